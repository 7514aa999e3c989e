/*
 * No-op click listener used as the start time picker's cancel action.
 */
package app.adapter

import android.view.View

object StartTimeCancelListener : View.OnClickListener {
        override fun onClick(view: View?) {}
    }
