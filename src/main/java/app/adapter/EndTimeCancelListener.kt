/*
 * No-op click listener used as the end time picker's cancel action.
 */
package app.adapter

import android.view.View

object EndTimeCancelListener : View.OnClickListener {
        override fun onClick(view: View?) {}
    }
