/*
 * Drives MainActivity's request for recording and storage permissions.
 * successPermissionWithPermissionCheck succeeds at once if all are held. Otherwise it either shows
 * a rationale through showRecord or asks the system with REQUEST_PERMISSION.
 * onRequestPermissionsResult turns the answer into successPermission, neverAskRecord or
 * deniedRecord.
 */
package app.permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.rendadex.store.MainActivity
import permissions.dispatcher.PermissionUtils

internal val PERMISSIONS = arrayOf(
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)
internal const val REQUEST_PERMISSION = 1

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_PERMISSION -> {
            // Succeeds only if every entry in grantResults is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                successPermission()
            } else {
                // After a denial, no rationale being needed is taken to mean the user chose not to
                // be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                    neverAskRecord()
                } else {
                    deniedRecord()
                }
            }
        }
        else -> {
        }
    }
}

fun MainActivity.successPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        successPermission()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            // The PermissionRequest lets the rationale UI either proceed with the same system
            // request or cancel, which ends in deniedRecord.
            showRecord(PermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION)
        }
    }
}
