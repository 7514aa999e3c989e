/*
 * Second-step prompt about turning on message reminders, with a confirm button and a cancel
 * button. Confirm stores the "isReminder" flag as true through PrefsManager and then notifies the
 * LoginPageCallback. Cancel stores nothing and calls onCancel. Back key and outside touches are
 * disabled, so these two buttons are the user's only way to close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendadex.store.R;

import app.common.util.PrefsManager;
import app.login.LoginPageCallback;

/**
 * description 开启消息提醒提示弹窗
 */

public class ReminderChoiceDialog extends Dialog implements View.OnClickListener{
    public TextView     confirmButton;
    public TextView     cancelButton;
    public Window window = null;
    public Context                context;
    public LoginPageCallback      listener;
    public PrefsManager           settings;

    public ReminderChoiceDialog(Context context, LoginPageCallback listener) {
        super(context, R.style.LoginDialog);
        // The shared PrefsManager instance is initialised with this context here, before onClick
        // can write through it.
        settings = PrefsManager.getInstance();
        this.context = context;
        this.listener = listener;
        settings.init(context);
    }

    /**
     * Unlike the bottom sheets in this package, this is called before super.show().
     */
    public void adjustWindow(){
        window = getWindow() ; //得到对话框窗口
        //设置窗口的布局
        WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
        //设置窗口坐标
        lp.x = 0; //设置x坐标
        lp.y = 0; //设置y坐标
        window.setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_button:
                // The flag is written before dismiss and the callback, so the listener already
                // sees the saved preference.
                settings.putBoolean("isReminder", true);
                this.dismiss();
                listener.onConfirm();
                break;
            case R.id.cancel_button:
                this.dismiss();
                listener.onCancel();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder_choice);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        adjustWindow();
        // Neither the back key nor an outside touch can close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
