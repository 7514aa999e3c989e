package app.adapter.customer

import android.view.View
import h.d.a.a.f_2

/**
 * Row tap handler for CustomerAdapter; its callback body is empty.
 */
class CustomerClickListener : f_2.b() {
    override fun c(v: View?) {
    }
}
