/*
 * Feeds a banner carousel of factory car models: the banner library calls onCreateHolder to
 * inflate item_factory_banner into a FactoryCarHolder, then onBindView fills the image, title and
 * factory name from each FactoryCarListBean. Tapping an item opens FactoryCarDetailActivity for
 * that car, so the adapter keeps the Context it was built with in order to start the activity.
 */
package app.car.first;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.business.factory.FactoryCarDetailActivity;
import com.rendadex.store.entity.FactoryCarListBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import app.common.click.DebouncedClickListener;
import app.common.util.ImageLoader;

import java.util.List;

/**
 * 型号 item 的 Adapter
 */
public class FactoryCarAdapter extends BannerAdapter<FactoryCarListBean, FactoryCarAdapter.FactoryCarHolder> {

    /**
     * Kept for the click handler, which builds the detail Intent from it and starts the activity
     * through it.
     */
    public Context context;

    public FactoryCarAdapter(Context context, List<FactoryCarListBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public FactoryCarHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new FactoryCarHolder(BannerUtils.getView(parent, R.layout.item_factory_banner));
    }

    @Override
    public void onBindView(FactoryCarHolder holder, FactoryCarListBean data, int position, int size) {
        ImageLoader.loadUrl(data.carImage, holder.carImage);
        // Series and model are joined with one space, so series "A" and model "B" show as "A B".
        holder.carTitle.setText(data.carSeries + " " + data.carModel);
        holder.factoryName.setText(data.factoryAbbreviations);
        // A new handler is set on every bind, so a reused holder always opens the car it now
        // shows, not the one it held before.
        holder.container.setOnClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(context, FactoryCarDetailActivity.class);
                // The detail screen receives the car's productId under the extra key "id".
                intent.putExtra("id", data.productId);
                context.startActivity(intent);
            }
        });
    }

    public class FactoryCarHolder extends RecyclerView.ViewHolder {

        public ImageView carImage;
        public TextView carTitle;
        public TextView factoryName;
        public LinearLayout container;

        public FactoryCarHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so onBindView only sets their content.
            container = itemView.findViewById(R.id.factory_car_container);
            carImage = itemView.findViewById(R.id.factory_car_img);
            carTitle = itemView.findViewById(R.id.factory_car_title);
            factoryName = itemView.findViewById(R.id.factory_name);
        }
    }

}
