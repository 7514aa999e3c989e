package app.permission

import android.Manifest
import com.rendadex.store.MainActivity

/**
 * Requested together: one grant callback covers all three, and the same array is reused for every
 * check and request below.
 */
internal val PERMISSIONS = arrayOf(
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)
internal const val REQUEST_PERMISSION = 1

/**
 * Only results tagged with REQUEST_PERMISSION are handled; any other request code falls through
 * and is ignored.
 */
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_PERMISSION -> {
            if (o.a.b.e(*grantResults)) {
                successPermission()
            } else {
                if (!o.a.b.d(this, *PERMISSIONS)) {
                    showPermissionSettingsDialog()
                } else {
                    onRecordPermissionDenied()
                }
            }
        }
        else -> {
        }
    }
}

/**
 * The request code sent here must equal the one matched in onRequestPermissionsResult, so both
 * sides use the shared constant.
 */
fun MainActivity.successPermissionWithPermissionCheck() {
    if (o.a.b.b(this, *PERMISSIONS)) {
        successPermission()
    } else {
        if (o.a.b.d(this, *PERMISSIONS)) {
            showPermissionRationale(PermissionRequest(this))
        } else {
            f.j.a.a.q(this, PERMISSIONS, REQUEST_PERMISSION)
        }
    }
}
