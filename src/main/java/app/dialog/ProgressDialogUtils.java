package app.dialog;

import com.rendadex.store.dialog.ProgressDialogActivity;

import h.d.a.a.a;

/**
 * Progress is shown as a separate activity, opened and closed by its class.
 */
public class ProgressDialogUtils {

    //关闭loading dialog
    public static void stopProgress() {
        a.f(ProgressDialogActivity.class);
    }

    //显示loading dialog
    public static void startProgress() {
        a.a(ProgressDialogActivity.class);
    }
}
