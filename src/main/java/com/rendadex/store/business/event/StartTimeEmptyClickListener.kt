/*
 * A singleton click listener whose onClick ignores every click received.
 */
package com.rendadex.store.business.event

import android.view.View

object StartTimeEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
