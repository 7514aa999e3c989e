/*
 * Lets the user pick a product version from a list, then opens PayActivity with an order built
 * from that pick. The constructor starts a CarsOrderPayBean that holds only the snapshot id.
 * VersionAdapter reports each pick through onItemSelected, which fills in the product, SKU,
 * quantity and pay type. The pay button sends that order and the money string as Intent extras and
 * closes the dialog; the close button only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.entity.CarsOrderPayBean;
import com.rendadex.store.entity.VersionBean;
import com.rendadex.store.utils.MyLinearLayoutManager;

import app.common.util.BottomOffsetAdapterDecoration;
import app.common.util.DensityUtil;

import java.util.List;

public class PayDialog extends Dialog implements View.OnClickListener, VersionAdapter.VersionSelectListener {
    public RecyclerView recyclerView;
    public ImageView    closeButton;
    public TextView     payButton;
    public VersionAdapter adapter;
    public Context context;

    public List<VersionBean> versions;
    public String money;
    /**
     * Created once per dialog and changed in place by every selection, so the last selected
     * version wins.
     */
    public CarsOrderPayBean order;

    public PayDialog(Context context, List<VersionBean> versions, String money, String productSnapshotId) {
        super(context, R.style.LoginDialog);
        this.versions = versions;
        this.context = context;
        this.money = money;

        order = new CarsOrderPayBean();
        order.productSnapshotId = productSnapshotId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);

        // findViews has to run first, because the other two steps dereference the views it looks
        // up.
        findViews();
        bindClickListeners();
        setupRecyclerView();
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        super.show();
        adjustWindow();
    }

    public final void adjustWindow() {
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

    public final void bindClickListeners() {
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    public final void setupRecyclerView() {
        // The dialog passes itself as the selection listener, which is how picks reach
        // onItemSelected.
        adapter = new VersionAdapter(context, versions, this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.addItemDecoration(new BottomOffsetAdapterDecoration(DensityUtil.dp2px(context, 0.5f)));
        recyclerView.setAdapter(adapter);
    }

    public final void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        closeButton = (ImageView) findViewById(R.id.close_button);
        payButton = (TextView) findViewById(R.id.pay_button);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            dismiss();
        } else if (v.getId() == R.id.pay_button) {
            // The order is sent as it stands at click time; if no version has been picked yet, it
            // carries only productSnapshotId. The money string is passed on exactly as the
            // constructor received it.
            Intent intent = new Intent(context , PayActivity.class);
            intent.putExtra("data", order);
            intent.putExtra("money", money);
            context.startActivity(intent);
            dismiss();
        }
    }

    @Override
    public void onItemSelected(int selectedIndex) {
        // Quantity is fixed at one and pay type at "WECHAT_APP", whichever version is chosen.
        order.num = 1;
        order.payType = "WECHAT_APP";
        // selectedIndex is used directly as an index into versions, so it must lie in 0..size-1,
        // or get throws IndexOutOfBoundsException.
        order.productId = versions.get(selectedIndex).productId;
        order.productSkuId = versions.get(selectedIndex).id;
    }
}
