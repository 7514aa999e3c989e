/*
 * Runs location permission checks for StoreApplyActivity under request code 2.
 * requestLocationWithPermissionCheck runs requestLocation directly, shows a rationale or asks the
 * system. The system's answer must be passed to onRequestPermissionsResult, which runs
 * requestLocation only when all were granted. Otherwise it tells a plain denial from
 * never-ask-again by whether a rationale would still be shown.
 */
package app.login

import androidx.core.app.ActivityCompat
import com.rendadex.store.business.register.StoreApplyActivity
import permissions.dispatcher.PermissionUtils

private val LOCATION_PERMISSIONS = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

fun getLocationPermissions() = LOCATION_PERMISSIONS

fun StoreApplyActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // Other request codes are ignored, so 2 must match the code used by both request calls.
        2 -> when {
            PermissionUtils.verifyPermissions(*grantResults) -> requestLocation()
            // Denied.
            PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS) -> onLocationPermissionDenied()
            // Neverask.
            else -> onLocationNeverAskAgain()
        }
    }
}

/**
 * Runs the location feature if permitted, otherwise shows the rationale or requests the permissions.
 */
fun StoreApplyActivity.requestLocationWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(this,*LOCATION_PERMISSIONS) -> requestLocation()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS) -> onLocationRationale(StoreApplyPermissionRequest(this))
        else -> ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 2)
    }
}
