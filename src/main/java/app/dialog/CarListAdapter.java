/*
 * RecyclerView adapter for the cars of a live session. Each row shows the series image, the name
 * and an optional price, and exposes one of two action buttons chosen by the car's type. Taps on
 * those buttons report the bound position to OnCarActionListener, leaving the caller to map it
 * back to its own list. The constructor stores the caller's list reference, so the owner changes
 * that list and calls notifyDataSetChanged to refresh.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ImageLoader;

import com.rendadex.store.R;
import com.rendadex.store.entity.LiveCarListBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.CarViewHolder> {

    public Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    public List<LiveCarListBean> cars = new ArrayList<>();
    public OnCarActionListener listener;


    public CarListAdapter(Context context, List<LiveCarListBean> cars, OnCarActionListener listener) {
        this.context = context;
        this.cars = cars;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, final int position) {
        LiveCarListBean car = cars.get(position);
        ImageLoader.loadUrlWithPlaceholder(car.seriesImage, R.drawable.car_default_image, holder.image);
        holder.nameText.setText(car.seriesName);
        // An empty or null price hides both the label and the value instead of showing a bare
        // label.
        if (TextUtils.isEmpty(car.price)) {
            holder.priceLabel.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceLabel.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(car.price);
        }
        // type 0 shows only statusView and type 1 shows only offerView, so each row offers a
        // single action.
        switch (car.type) {
            case 0:
                holder.offerView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.offerView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                break;
        }
        // Listeners are set again on every bind, replacing the previous ones, and they capture the
        // position this row was bound at. Debouncing absorbs rapid repeat taps.
        holder.offerView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                listener.onSelect(position);
            }
        });
        holder.statusView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                listener.onRemove(position);
            }
        });
    }

    @NonNull
    @Override
    public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_car, parent, false);
        return new CarViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view simply shows no rows.
        return cars == null ? 0 : cars.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so each bind only sets
     * values. priceLabel and priceText are shown or hidden together.
     */
    public class CarViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText, priceLabel, priceText, offerView, statusView;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_car);
            nameText = itemView.findViewById(R.id.text_name);
            priceLabel = itemView.findViewById(R.id.text_price);
            priceText = itemView.findViewById(R.id.text_value);
            offerView = itemView.findViewById(R.id.button_offer);
            statusView = itemView.findViewById(R.id.button_status);
        }
    }

    /**
     * Both callbacks receive the adapter position from the bind; the implementer resolves it
     * against the list it gave the adapter.
     */
    public interface OnCarActionListener {
        void onSelect(int position);

        void onRemove(int position);
    }
}
