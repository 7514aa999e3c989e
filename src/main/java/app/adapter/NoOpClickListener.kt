package app.adapter

import android.view.View

/**
 * Shared, stateless listener whose onClick ignores the clicked view, even null.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 不做任何操作
    }
}
