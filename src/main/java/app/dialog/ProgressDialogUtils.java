/*
 * Shows and hides progress by starting and finishing ProgressDialogActivity through ActivityUtils,
 * so progress appears as a separate screen rather than a dialog window.
 */
package app.dialog;

import com.rendadex.store.dialog.ProgressDialogActivity;

import com.blankj.utilcode.util.ActivityUtils;

public class ProgressDialogUtils {

    //显示loading dialog (opens ProgressDialogActivity)
    public static void startProgress() {
        ActivityUtils.startActivity(ProgressDialogActivity.class);
    }

    //关闭loading dialog (finishes ProgressDialogActivity)
    public static void stopProgress() {
        ActivityUtils.finishActivity(ProgressDialogActivity.class);
    }
}
