/*
 * A singleton click listener whose onClick does nothing when clicked.
 */
package com.rendadex.store.business.event

import android.view.View

object EndTimeEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
