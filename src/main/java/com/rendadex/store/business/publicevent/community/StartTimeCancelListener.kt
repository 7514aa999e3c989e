/*
 * Provides a shared click handler that ignores every click it receives.
 */
package com.rendadex.store.business.publicevent.community

import android.view.View

object StartTimeCancelListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
