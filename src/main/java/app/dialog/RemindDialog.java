/*
 * Confirmation dialog with an optional message and a remind toggle. Close dismisses; the toggle
 * flips the remind flag and its icon; confirm calls RemindCallback and then stores the flag under
 * "isRemind" through PrefsManager. The constructor initialises PrefsManager with the context;
 * field initialisers run before the constructor body, so preferences is already assigned even
 * though it is declared at the end of the class. The message and the views are applied in
 * onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.PrefsManager;

import com.rendadex.store.R;

import com.blankj.utilcode.util.ClickUtils;

public class RemindDialog extends Dialog {

    public TextView titleView, closeView, confirmView;
    public LinearLayout remindLayout;
    public ImageView remindIcon;
    public String message;
    public RemindCallback callback;
    /**
     * Starts false, and each tap flips it, so an even number of taps leaves it false. It is saved
     * only when confirm is tapped and a callback is present.
     */
    public boolean remind = false;

    public RemindDialog(Context context, String message, RemindCallback callback) {
        super(context, R.style.Dialog);
        this.message = message;
        this.callback = callback;
        preferences.init(context);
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
        this.setContentView(R.layout.dialog_remind);

        TextView headerView = findViewById(R.id.text_head);
        titleView = findViewById(R.id.text_title);
        closeView = findViewById(R.id.text_close);
        remindLayout = findViewById(R.id.layout_remind);
        remindIcon = findViewById(R.id.icon_remind);
        confirmView = findViewById(R.id.text_confirm);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the preference write is skipped too, but the dialog still
                // closes.
                if (null != callback) {
                    callback.onConfirm();
                    preferences.putBoolean("isRemind", remind);
                }
                dismiss();
            }
        });
        // Debounced so a fast double tap does not flip the flag twice and end where it started.
        remindLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (remind) {
                    remind = false;
                    remindIcon.setImageResource(R.drawable.icon_no);
                } else {
                    remind = true;
                    remindIcon.setImageResource(R.drawable.icon_yes);
                }
            }
        });

        // INVISIBLE rather than GONE keeps the title's space, so the dialog keeps the same height
        // when there is no message.
        if (TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(message);
        }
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
    public interface RemindCallback {
        // 确认
        void onConfirm();
    }

    public PrefsManager preferences = PrefsManager.getInstance();
}
