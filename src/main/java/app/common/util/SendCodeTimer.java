/*
 * Countdown timer bound to a TextView. While it runs, the view is disabled and unclickable and
 * shows the whole seconds left. When it finishes, the view is enabled again with the resend text.
 * Both callbacks set the same color and a 16dp text size, so only the text and the enabled state
 * change.
 */
package app.common.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rendadex.store.R;

public class SendCodeTimer extends CountDownTimer {

    public TextView textView;
    public Context context;

    public SendCodeTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_6161c8));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    @Override
    public void onTick(long l) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows "59s".
        textView.setText(l / 1000 + "s");
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_6161c8));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }
}
