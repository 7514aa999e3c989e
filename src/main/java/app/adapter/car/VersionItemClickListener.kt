/*
 * Debounced click listener for version rows whose handler does nothing.
 */
package app.adapter.car

import android.view.View
import com.blankj.utilcode.util.ClickUtils

class VersionItemClickListener : ClickUtils.OnDebouncingClickListener() {
    override fun onDebouncingClick(v: View?) {
    }
}
