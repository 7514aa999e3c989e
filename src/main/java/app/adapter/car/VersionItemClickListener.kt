package app.adapter.car

import android.view.View
import h.d.a.a.f_2

/**
 * Row tap handler for VersionAdapter; its callback body is empty.
 */
class VersionItemClickListener : f_2.b() {
    override fun c(v: View?) {
    }
}
