/*
 * Runs the camera and audio permission flow for the detail activity, ending in startLivePusher, a
 * rationale request, or denial handling.
 */
package app.store.detail.adapter

import android.Manifest
import androidx.core.app.ActivityCompat
import com.rendadex.store.business.store.StoreDetailActivity
import permissions.dispatcher.PermissionUtils

private val permissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
)

/**
 * Request code 3 here must match the check in onRequestPermissionsResult and the code in
 * StoreDetailPermissionRequest.
 */
fun StoreDetailActivity.successPermissionWithPermissionCheck() {
    when {
        // 已拥有权限，直接开启
        PermissionUtils.hasSelfPermissions(this, *permissions) -> startLivePusher()
        // 用户曾拒绝过但没选“不再询问”，说明需要解释用途
        PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> proceedPermissionRequest(
            StoreDetailPermissionRequest(this)
        )
        // 第一次申请
        else -> ActivityCompat.requestPermissions(this, permissions, 3)
    }
}

/**
 * This is an extension with its own signature, not an override, so it runs only where it is called
 * with the result's code and grants.
 */
fun StoreDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode != 3) return
    // Every grant result must be granted, so if either permission is refused the flow goes to the
    // denied branches.
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        // 权限已授全
        startLivePusher()
    } else {
        // 已选“不再询问”时提示，否则按拒绝处理
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            showNeverAskAgainDialog()
        } else {
            onCameraPermissionDenied()
        }
    }
}

/**
 * Gives StoreDetailPermissionRequest the same private array, so both request paths ask for
 * identical permissions.
 */
fun getPermissions(): Array<String> = permissions
