/*
 * Shared click listener object that takes a click and does nothing with it.
 */
package com.rendadex.store.business.release

import android.view.View

internal object ReleaseCarsNoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
