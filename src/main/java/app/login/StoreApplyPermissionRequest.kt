/*
 * Rationale handle given to StoreApplyActivity. Proceeding requests the location permissions again
 * with request code 2. A weak reference keeps the activity collectible, so both actions do nothing
 * once it is gone.
 */
package app.login

import com.rendadex.store.business.register.StoreApplyActivity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class StoreApplyPermissionRequest(target : StoreApplyActivity) : PermissionRequest {

    private val activityRef = WeakReference(target)

    override fun proceed() { activityRef.get()?.let { ActivityCompat.requestPermissions(it, getLocationPermissions(), 2) } }

    /**
     * Declining the rationale counts as a plain denial.
     */
    override fun cancel() { activityRef.get()?.onLocationPermissionDenied() }
}
