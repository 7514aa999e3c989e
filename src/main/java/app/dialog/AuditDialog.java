/*
 * Bottom-anchored dialog that collects an approve or reject decision plus a free-text reason and
 * hands both to an AuditCallback. The two option rows set result and swap their check icons.
 * Submit refuses to go on until one of them was chosen, then calls the callback and closes. The
 * views exist only after onCreate, so the click handlers depend on the dialog having been created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.store.R;

import com.blankj.utilcode.util.ClickUtils;

public class AuditDialog extends Dialog {

    public LinearLayout passOption, rejectOption;
    public ImageView closeIcon, passIcon, rejectIcon;
    public EditText reasonInput;
    public TextView submitView;
    /**
     * -1 means nothing chosen yet, and submit checks for it to block an empty decision; afterwards
     * only 1 or 0 is ever assigned.
     */
    public int result = -1; // 1：通过；0：拒绝
    public AuditCallback listener;

    public AuditDialog(Context context, AuditCallback listener) {
        super(context, R.style.Dialog);
        this.listener = listener;
    }

    /**
     * Click target for the pass row; the view argument is unused. Tapping reject afterwards
     * overwrites result, so the last tap wins.
     */
    private void selectPass(View view) {
        result = 1;
        passIcon.setImageResource(R.drawable.icon_selected1);
        rejectIcon.setImageResource(R.drawable.icon_unselected2);
    }

    private void selectReject(View view) {
        result = 0;
        passIcon.setImageResource(R.drawable.icon_unselected2);
        rejectIcon.setImageResource(R.drawable.icon_selected1);
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Called after super.show() so the window exists: it stretches the dialog to screen width,
     * sizes its height to the content and pins it to the bottom.
     */
    public final void layoutWindow() {
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (null != params) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_audit);

        closeIcon = findViewById(R.id.icon_close);
        submitView = findViewById(R.id.text_submit);
        passOption = findViewById(R.id.layout_option1);
        passIcon = findViewById(R.id.icon_option1);
        rejectOption = findViewById(R.id.layout_option2);
        rejectIcon = findViewById(R.id.icon_option2);
        reasonInput = findViewById(R.id.edit_reason);

        passOption.setOnClickListener(this::selectPass);
        rejectOption.setOnClickListener(this::selectReject);
        closeIcon.setOnClickListener(this::onCloseClick);
        // Debounced so a quick double tap does not deliver the result twice.
        submitView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (result == -1) {
                    ToastUtils.showShort("请选择审核结果");
                    return;
                } else {
                    // result == 1 turns the int into the callback's boolean. The reason is
                    // trimmed, so blank input arrives as an empty string. listener must be
                    // non-null here.
                    listener.onAuditResult(result == 1, reasonInput.getText().toString().trim());
                }
                // Reached only after the callback; the early return above keeps the dialog open
                // when no option was selected.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        this.setCanceledOnTouchOutside(true);
        super.show();
        layoutWindow();
    }

    /**
     * 设置结果回调
     */
    public interface AuditCallback {
        // 审核结果：true为审核通过，false为审核拒绝
        void onAuditResult(boolean success, String remark);
    }
}
