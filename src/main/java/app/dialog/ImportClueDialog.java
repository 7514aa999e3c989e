/*
 * Dialog with three exits. Close only dismisses; confirm notifies OnConfirmListener and then
 * dismisses; the import link opens ImportClueExampleActivity from the stored context before
 * dismissing. After super.show(), layoutWindow widens the window to full width with content height
 * and leaves gravity as the theme sets it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.business.customer.ImportClueExampleActivity;

public class ImportClueDialog extends Dialog {

    /**
     * Used to build the Intent and start the example activity.
     */
    public Context context;
    public LinearLayout closeLayout;
    public TextView importView, confirmView;
    public OnConfirmListener listener;

    public ImportClueDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
    }

    public final void layoutWindow() {
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (null != params) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_import_clue);
        closeLayout = findViewById(R.id.layout_close);
        confirmView = findViewById(R.id.text_confirm);
        importView = findViewById(R.id.text_import);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is invoked before dismiss and must be non-null, because there is no
                // check.
                listener.onConfirm();
                dismiss();
            }
        });

        importView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes once the activity is launched, so returning from the example
                // screen does not bring it back.
                Intent intent = new Intent(context, ImportClueExampleActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // An outside touch cancels the dialog without calling the listener.
        this.setCanceledOnTouchOutside(true);
        super.show();
        layoutWindow();
    }

    /**
     * 设置结果回调
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
