package app.login

import com.rendadex.store.business.register.StoreApplyActivity

/**
 * Coarse and fine location are requested together and checked as one group.
 */
private val LOCATION_PERMISSIONS = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

fun getLocationPermissions() = LOCATION_PERMISSIONS

/**
 * Only request code 2 is handled; results for any other code are ignored.
 */
fun StoreApplyActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // All results granted starts location; otherwise showing a rationale means a plain denial,
        // and not showing one means never-ask-again.
        2 -> when {
            o.a.b.e(*grantResults) -> requestLocation()
            // Denied.
            o.a.b.d(this, *LOCATION_PERMISSIONS) -> onLocationPermissionDenied()
            // Neverask.
            else -> onLocationNeverAskAgain()
        }
    }
}

/**
 * Runs the location feature if permitted, otherwise shows the rationale or requests the permissions.
 */
fun StoreApplyActivity.successPermissionWithPermissionCheck() {
    when {
        o.a.b.b(this,*LOCATION_PERMISSIONS) -> requestLocation()
        o.a.b.d(this, *LOCATION_PERMISSIONS) -> onLocationRationale(StoreApplyPermissionRequest(this))
        else -> f.j.a.a.q(this, LOCATION_PERMISSIONS, 2)
    }
}
