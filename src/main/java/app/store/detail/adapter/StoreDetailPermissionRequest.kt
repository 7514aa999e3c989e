/*
 * Holds the detail activity only weakly, so it can be collected while a request is pending;
 * proceed asks again for the shared permissions, and cancel reports denial.
 */
package app.store.detail.adapter

import androidx.core.app.ActivityCompat
import com.rendadex.store.business.store.StoreDetailActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class StoreDetailPermissionRequest(target: StoreDetailActivity) : PermissionRequest {
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        // Once the activity is gone, both methods return without doing anything.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, getPermissions(), 3)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraPermissionDenied()
    }
}
