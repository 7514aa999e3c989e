/*
 * Shared click listener object that takes a click and does nothing with it.
 */
package com.rendadex.store.business.register

import android.view.View

internal object StoreDepositInfoApplyNoOpClickListenerTwo : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
