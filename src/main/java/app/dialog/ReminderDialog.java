/*
 * Prompts the user to enable message reminders. Three type buttons open ReminderActivity with a
 * "type" extra of 0, 1 or 2, and there is also a remind button and a later button. The type
 * buttons leave the dialog open. Remind saves "isReminder" as true and calls
 * LoginPageCallback.onConfirm. Later hands over to a ReminderChoiceDialog built with the same
 * context and callback, so the final answer comes from that second dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.business.my.ReminderActivity;

import app.common.util.PrefsManager;
import app.login.LoginPageCallback;

/**
 * description 开启消息提醒提示弹窗
 */

public class ReminderDialog extends Dialog implements View.OnClickListener{
    public TextView     typeZeroButton;
    public TextView     typeOneButton;
    public TextView     typeTwoButton;
    public TextView     remindButton;
    public TextView     laterButton;
    public Window window = null;
    public Context                context;
    public LoginPageCallback      listener;
    public PrefsManager           settings;

    public ReminderDialog(Context context, LoginPageCallback listener) {
        super(context, R.style.LoginDialog);
        settings = PrefsManager.getInstance();
        this.context = context;
        this.listener = listener;
        // Must run before onClick writes through settings.
        settings.init(context);
    }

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
        // A fresh Intent is built on every click; the three type cases differ only in the "type"
        // extra they attach.
        Intent intent = new Intent(context, ReminderActivity.class);
        switch (v.getId()){
            case R.id.type_zero_button:
                intent.putExtra("type", 0);
                // The dialog stays open after the activity starts, so the same choice is still
                // showing when the user comes back.
                context.startActivity(intent);
                break;
            case R.id.type_one_button:
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case R.id.type_two_button:
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case R.id.remind_button:
                settings.putBoolean("isReminder", true);
                // Here the callback runs before dismiss, the reverse of the order in
                // ReminderChoiceDialog.
                listener.onConfirm();
                this.dismiss();
                break;
            case R.id.later_button:
                // No preference is written and no callback runs on this path; both are left to the
                // follow-up dialog.
                this.dismiss();
                new ReminderChoiceDialog(context, listener).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder);
        typeZeroButton = (TextView) findViewById(R.id.type_zero_button);
        typeOneButton = (TextView) findViewById(R.id.type_one_button);
        typeTwoButton = (TextView) findViewById(R.id.type_two_button);
        remindButton = (TextView) findViewById(R.id.remind_button);
        laterButton = (TextView) findViewById(R.id.later_button);
        typeZeroButton.setOnClickListener(this);
        typeOneButton.setOnClickListener(this);
        typeTwoButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        adjustWindow();
        // Neither the back key nor an outside touch can close this dialog; remind and later are
        // the buttons that close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
