/*
 * Shows a row of effect choices, each an icon and a name, and marks one of them as selected. The
 * adapter uses the list object the caller passes in, so the caller can refill it and then call
 * selectPosition to redraw. A tap reports the position to the listener, records it as selected and
 * redraws every row.
 */
package app.live.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.entity.CheckVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜美颜适配器
 */

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {

    public Context context;
    public List<CheckVideoBean> items = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until a tap or selectPosition sets it.
     */
    public int selectedPosition = -1;
    public OnEffectSelectedListener listener;

    public EffectAdapter(Context context, List<CheckVideoBean> items, OnEffectSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        CheckVideoBean item = items.get(position);
        // item.image is a drawable resource id, not a URL.
        holder.icon.setImageResource(item.image);
        holder.nameText.setText(item.name);
        // Both branches set the colour and the mark because holders are reused; setting only the
        // selected case would leave a stale highlight on a recycled row.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.yellowColor));
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectedPosition changes, so during the callback the
                // previous selection is still stored.
                listener.onEffectSelected(position); // 切换效果的监听
                selectedPosition = position; // 更新选中的位置
                notifyDataSetChanged(); // 更新显示的数据
            }
        });
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_effect, parent, false);
        return new EffectHolder(view);
    }

    /**
     * Moves the highlight without a tap and without calling the listener; the whole list is
     * redrawn so both the old and the new row update.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        if (null == items) return 0;
        return items.size();
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(int position);
    }

    public class EffectHolder extends RecyclerView.ViewHolder {

        public FrameLayout container;
        public ImageView icon;
        public View selectedMark;
        public TextView nameText;

        public EffectHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_container);
            icon = itemView.findViewById(R.id.px_icon);
            selectedMark = itemView.findViewById(R.id.bg_yellow);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
