package app.permission

import androidx.core.app.ActivityCompat
import com.rendadex.store.MainActivity
import java.lang.ref.WeakReference

/**
 * Deferred request handed to showRecord; calling proceed issues the same request as
 * the direct path.
 */
class PermissionRequest(target: MainActivity) : permissions.dispatcher.PermissionRequest {
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        // The activity is held weakly; if it is already gone, proceed does nothing.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.deniedRecord()
    }
}
