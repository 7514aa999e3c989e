/*
 * Binds share options to grid cells, each with an icon and a label, and forwards a tap to
 * OnShareClickListener with the option's integer type. The dialogs that use it own the option list
 * and decide what each type does. The adapter only maps each position to a bean and its bean to a
 * view.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.entity.ShareDialogBean;

import app.common.util.ImageLoader;

import app.common.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享选项适配器
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    public Context context;
    /**
     * The empty initial list is always replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero items.
     */
    public List<ShareDialogBean> shares = new ArrayList<>();
    public OnShareClickListener listener;

    public ShareAdapter(Context context , List<ShareDialogBean> shares, OnShareClickListener listener) {
        this.context = context;
        this.shares = shares;
        this.listener = listener;
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.share_item, viewGroup , false);
        ShareViewHolder holder = new ShareViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder shareViewHolder, int i) {
        ShareDialogBean shareDialogBean = shares.get(i);
        ImageLoader.loadResource(shareDialogBean.url, shareViewHolder.icon);
        shareViewHolder.label.setText(shareDialogBean.text);
        // Set again on every bind, so a recycled holder reports the type of the bean now at its
        // position.
        shareViewHolder.container.setOnClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onDebouncedClick(View v) {
                // Called without a null check, so a listener must be supplied to the constructor.
                listener.onShareSelected(shareDialogBean.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shares == null ? 0 : shares.size();
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView label;
        public ShareViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.share_contaienr);
            icon = itemView.findViewById(R.id.share_icon);
            label = itemView.findViewById(R.id.share_label);
        }
    }

    public interface OnShareClickListener {
        void onShareSelected(int type);
    }
}
