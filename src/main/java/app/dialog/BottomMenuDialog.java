/*
 * Bottom sheet that lists BottomMenuDataBean entries in a RecyclerView. The dialog passes itself
 * to BottomMenuAdapter as the click listener, so a tap on row n reaches onItemClick(n), which
 * forwards the index to OnItemSelectListener and closes. The cancel button only dismisses and
 * never notifies the listener. The list and adapter are built in onCreate from the items given to
 * the constructor.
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
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.entity.BottomMenuDataBean;
import com.rendadex.store.utils.MyLinearLayoutManager;

import java.util.List;

public class BottomMenuDialog extends Dialog implements BottomMenuAdapter.BottomMenuClickListener {

    public Context context;
    public List<BottomMenuDataBean> items;
    public BottomMenuAdapter adapter;

    public RecyclerView menuList;
    public Button cancelButton;
    public OnItemSelectListener listener;

    public BottomMenuDialog(Context context, List<BottomMenuDataBean> items, OnItemSelectListener listener) {
        super(context, R.style.Dialog);
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        listener.onItemSelected(position);
        this.dismiss();
    }

    /**
     * Runs after super.show(): full screen width, height wrapped to the content, gravity at the
     * bottom.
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
        this.setContentView(R.layout.dialog_bottom_menu);

        menuList = findViewById(R.id.list_menu);
        cancelButton = findViewById(R.id.btn_cancel);

        adapter = new BottomMenuAdapter(context, items, this);
        // The same context serves both the adapter and the layout manager.
        menuList.setLayoutManager(new MyLinearLayoutManager(context));
        menuList.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A touch outside the sheet cancels it, and like the cancel button it never calls the
        // listener.
        this.setCanceledOnTouchOutside(true);
        super.show();
        layoutWindow();
    }

    /**
     * 设置结果回调
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
