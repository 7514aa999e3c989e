package app.dialog;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.rendadex.store.R;

import h.o.b.a;

/**
 * A single shared popup; each showLoading replaces the reference, so dismissLoading closes only
 * the latest one.
 */
public class LoadingDialogUtils {

    public static LoadingPopupView loadingPopup;

    //关闭loading dialog
    public static void dismissLoading() {
        // Throws if called before any showLoading.
        loadingPopup.x();
    }

    //显示loading dialog
    public static void showLoading(Context context) {
        loadingPopup = new a.a_2(context)
                .e(null, R.layout.loading_text);
        loadingPopup.P();
    }
}
