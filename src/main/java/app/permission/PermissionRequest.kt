package app.permission

import com.rendadex.store.MainActivity
import java.lang.ref.WeakReference

/**
 * Deferred request handed to showPermissionRationale; calling proceed issues the same request as
 * the direct path.
 */
class PermissionRequest(target: MainActivity) : o.a.a {
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        // The activity is held weakly; if it is already gone, proceed does nothing.
        val target = weakTarget.get() ?: return
        f.j.a.a.q(target, PERMISSIONS, REQUEST_PERMISSION)
    }
}
