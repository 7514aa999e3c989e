/*
 * Runs the location permission flow for ChatActivity. A request goes straight to requestLocation
 * when permission is already held, shows the activity's rationale with a retry handle, or asks the
 * system. The activity must pass its permission results to onRequestPermissionsResult, which
 * handles request code 0 and routes a grant, a denial or never-ask-again back to the activity.
 */
package app.chat.conversation;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rendadex.store.business.qianji.chat.ChatActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 聊天相关权限处理。
 */
public final class ChatPermissions {

    /**
     * Coarse and fine are checked and requested together; the has-permission check passes only
     * when all of them are granted.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static void requestLocationPermission(@NonNull ChatActivity target) {
        // 检查是否具有权限
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            // 如果具有权限, 直接执行
            target.requestLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            // 是否需要展示权限提示, 是的话, 调用 ChatActivity.showLocationRationale 显示提示
            target.showLocationRationale(new RetryPermissionRequest(target));
        } else {
            // Code 0 is also the code the retry path uses, and the only one
            // onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, 0);
        }
    }

    public static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // True only when every requested permission came back granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限被授予, 调用 requestLocation
                    target.requestLocation();
                } else {
                    // After a denial, a rationale no longer being offered means the user chose not
                    // to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        // 用户选择"拒绝后不再提醒"
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handed to showLocationRationale so the rationale UI can retry or give up later. The weak
     * reference keeps the pending request from holding the activity, and both methods do nothing
     * once the activity has been collected.
     */
    public static final class RetryPermissionRequest implements PermissionRequest {
        public final WeakReference<ChatActivity> activityRef;

        public RetryPermissionRequest(@NonNull ChatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ChatActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, ChatPermissions.getLocationPermissions(), 0);
        }

        @Override
        public void cancel() {
            ChatActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onLocationDenied();
        }
    }
}
