/*
 * Debounced click listener for customer rows whose handler does nothing.
 */
package app.adapter.customer

import android.view.View
import com.blankj.utilcode.util.ClickUtils

class CustomerClickListener : ClickUtils.OnDebouncingClickListener() {
    override fun onDebouncingClick(v: View?) {
    }
}
