/*
 * Static helper holding one shared XPopup loading popup: showLoading builds and shows a new one,
 * replacing the reference, and dismissLoading closes the most recent.
 */
package app.dialog;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.rendadex.store.R;

public class LoadingDialogUtils {

    public static LoadingPopupView loadingPopup;

    //关闭loading dialog
    public static void dismissLoading() {
        loadingPopup.dismiss();
    }

    //显示loading dialog
    public static void showLoading(Context context) {
        loadingPopup = new XPopup.Builder(context)
                .asLoading(null, R.layout.loading_text);
        loadingPopup.show();
    }
}
