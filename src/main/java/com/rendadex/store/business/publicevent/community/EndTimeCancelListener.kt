/*
 * Provides a shared click handler that takes no action on any click.
 */
package com.rendadex.store.business.publicevent.community

import android.view.View

object EndTimeCancelListener : View.OnClickListener{
    override fun onClick(v: View?) {
    }
}
