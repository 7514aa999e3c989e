/*
 * Shows a full-width list of car colors anchored to the bottom of the screen and hands the checked
 * ones to a callback. The constructor only stores the list, context and listener. onCreate, which
 * Android runs on the first show(), inflates the layout, gives the list to a CarColorAdapter and
 * wires both buttons. Confirming collects every bean whose isCheck flag is set, passes them to
 * OnColorConfirmListener, then dismisses. The close button dismisses without any callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.entity.CarColorBean;
import com.rendadex.store.utils.MyLinearLayoutManager;

import app.common.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarColorDialog extends Dialog {

    public RecyclerView recyclerView;
    public ImageView closeButton;
    public TextView confirmButton;
    public CarColorAdapter adapter;
    public Context context;

    /**
     * The confirm handler scans this same list, so it reports whatever isCheck state the beans
     * hold at the moment of the click.
     */
    public List<CarColorBean> colors;
    public OnColorConfirmListener listener;

    public CarColorDialog(@NonNull Context context, List<CarColorBean> colors, OnColorConfirmListener listener) {
        super(context, R.style.LoginDialog);
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_color);
        closeButton = (ImageView) findViewById(R.id.close_dialog_button);
        recyclerView = (RecyclerView) findViewById(R.id.color_list);
        confirmButton = (TextView) findViewById(R.id.color_confirm_button);

        adapter = new CarColorAdapter(context, colors);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onDebouncedClick(View v) {
                // The result keeps the order of colors; if nothing is checked, the listener is
                // still called, with an empty list.
                List<CarColorBean> checkColors = new ArrayList<>();
                for (CarColorBean colorBean : colors) {
                    if (colorBean.isCheck) {
                        checkColors.add(colorBean);
                    }
                }
                // Called without a null check, so the listener given to the constructor must be
                // non-null.
                listener.onColorsConfirmed(checkColors);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // An outside tap dismisses the dialog; the back key does too, since cancelable is left at
        // its default of true.
        setCanceledOnTouchOutside(true);
        super.show();
        // Applied after super.show(), by which point onCreate has run and the window holds its
        // content, so these sizes are the last ones set.
        adjustWindowToBottom();
    }

    /**
     * Stretches the window to full screen width, lets its height follow the content and pins it to
     * the bottom edge; does nothing if the window or its attributes are null.
     */
    public final void adjustWindowToBottom() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Receives the checked beans only through the confirm button; the close button and cancelling
     * never call it.
     */
    public interface OnColorConfirmListener {
        void onColorsConfirmed(List<CarColorBean> colors);
    }
}
