/*
 * Bottom dialog that lists the cars of one live session, fetched from the server by liveId, and
 * lets the user filter them by series name and send a status request for a car. Two lists share
 * the work: allCars holds the last full server result and cars is the list the adapter shows, so
 * filtering rebuilds cars from allCars without a network call. A tap on either row action sends a
 * PUT for that car, and on success the whole list is fetched again, which also drops any active
 * filter. onCreate looks up the views, then wires the listeners and the list, and loading starts
 * in onStart once a liveId is present.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DensityUtil;
import app.common.util.TopOffsetDecoration;

import com.rendadex.store.R;
import com.rendadex.store.entity.LiveCarListBean;
import com.rendadex.store.net.BaseResponse;
import com.rendadex.store.net.ErrorBackUtil;
import com.rendadex.store.net.JsonCallback;
import com.rendadex.store.net.OkGoUtil;
import com.rendadex.store.utils.MyLinearLayoutManager;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CarSearchDialog extends Dialog implements View.OnClickListener, CarListAdapter.OnCarActionListener, TextView.OnEditorActionListener {

    /**
     * filterLayout toggles whether searchInput is shown; emptyView takes the place of carList when
     * there is nothing to list.
     */
    public LinearLayout closeView, emptyView, filterLayout;
    public TextView countText;
    public EditText searchInput;
    public ImageView filterIcon;
    public RecyclerView carList;
    public CarListAdapter adapter;

    /**
     * This same instance is handed to the adapter, so it is always cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    public List<LiveCarListBean> cars = new ArrayList<>();
    /**
     * Unfiltered copy of the last successful load. filterCars always searches this list, so a
     * second search starts from the full set rather than from the previous result.
     */
    public List<LiveCarListBean> allCars = new ArrayList<>();
    /**
     * Whether the search box is shown; it flips on each tap of filterLayout.
     */
    public boolean filterOpen;
    public Context context;
    public String liveId;

    public CarSearchDialog(Context context, String liveId) {
        super(context, R.style.Dialog);
        this.context = context;
        this.liveId = liveId;
    }

    @Override
    public void onSelect(int position) {
        setCarStatus(cars.get(position).id);
    }

    @Override
    public void onRemove(int position) {
        setCarStatus(cars.get(position).id);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before closing. getCurrentFocus can return null when no view has
        // focus, and the catch lets the dismissal go ahead in that case.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        super.dismiss();
    }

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

    /**
     * GET by liveId. onSuccess clears and refills both lists together so they stay in step, and
     * null or empty data switches to the empty view. The count label and adapter are refreshed in
     * either case. A term left in the search box is not reapplied, so every load shows the full
     * list.
     */
    public final void loadCars() {
        OkGoUtil.<BaseResponse<List<LiveCarListBean>>>get("https://app-api.example/api/live/v1/liveCar/" + liveId)
                .execute(new JsonCallback<BaseResponse<List<LiveCarListBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<LiveCarListBean>>> response) {
                        cars.clear();
                        allCars.clear();
                        if (null == response.body().data || response.body().data.size() == 0) {
                            carList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            cars.addAll(response.body().data);
                            allCars.addAll(response.body().data);
                            carList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        // The count reflects cars after the refill, for example 3 when the server
                        // returned three cars and 0 for empty data.
                        countText.setText("车型（" + cars.size() + "）");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<LiveCarListBean>>> response) {
                        // On failure both lists and the views keep their previous contents; only
                        // the error message is reported.
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * PUT with liveId and the car id in the path. Success triggers loadCars, so row states and the
     * count come back from the server instead of being changed locally.
     */
    public final void setCarStatus(String id) {
        OkGoUtil.<BaseResponse<String>>put("https://app-api.example/api/live/v1/liveCar/kanche/" + liveId + "/" + id)
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        loadCars();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }

                });
    }

    public final void bindListeners() {
        closeView.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
    }

    /**
     * Must run after findViews because it uses carList. The decoration is given 10 dp converted to
     * pixels for the device's density.
     */
    public final void initList() {
        adapter = new CarListAdapter(this.context, cars, this);
        carList.setLayoutManager(new MyLinearLayoutManager(this.context));
        carList.addItemDecoration(new TopOffsetDecoration(DensityUtil.dp2px(this.context, 10.0F)));
        carList.setAdapter(adapter);
    }

    public final void findViews() {
        closeView = findViewById(R.id.layout_close);
        countText = findViewById(R.id.text_count);
        filterLayout = findViewById(R.id.layout_filter);
        filterIcon = findViewById(R.id.icon_filter);
        searchInput = findViewById(R.id.edit_search);
        emptyView = findViewById(R.id.layout_empty);
        carList = findViewById(R.id.list_car);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_close:
                this.dismiss();
                break;
            case R.id.layout_filter:
                // Hiding the search box only changes visibility; the typed text and the current
                // filter stay in effect until the next search or load.
                filterOpen = !filterOpen;
                if (filterOpen) {
                    searchInput.setVisibility(View.VISIBLE);
                    filterIcon.setImageResource(R.drawable.icon_filter_selected);
                } else {
                    searchInput.setVisibility(View.GONE);
                    filterIcon.setImageResource(R.drawable.icon_filter);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_car_list);

        findViews();
        bindListeners();
        initList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // 搜素
            String license = searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(license)) {
                filterCars(license);
            } else {
                loadCars();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog starts, so reopening fetches the list again; with no
        // liveId nothing loads and the list keeps its old contents.
        if (!TextUtils.isEmpty(this.liveId)) {
            loadCars();
        }
    }

    /**
     * Case-insensitive substring match on seriesName over allCars, with the matches copied into
     * cars in place. For example, with names "BMW X5" and "Audi A4" and key "x", only "BMW X5"
     * remains and the count label shows 1. seriesName must be non-null for every car.
     */
    public final void filterCars(String key) {
        List<LiveCarListBean> filterCars = new ArrayList<>();
        for (LiveCarListBean car : allCars) {
            // Both the name and the query are upper-cased, so the match ignores case: "bmw"
            // matches "BMW X5" and "Bmw".
            int index = car.seriesName.toUpperCase().indexOf(key.toUpperCase());
            if (index != -1) {
                filterCars.add(car);
            }
        }
        cars.clear();
        if (filterCars.size() == 0) {
            carList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            cars.addAll(filterCars);
            carList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        countText.setText("车型（" + cars.size() + "）");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // Outside touches do not close this dialog; the close row and the back key still do.
        this.setCanceledOnTouchOutside(false);
        super.show();
        layoutWindow();
    }
}
