/*
 * Displays a list of image URLs, loading each into its row through ImageLoader and reporting a
 * tapped image's URL to the listener. The list is the caller's own instance, so changes to it
 * appear once the caller notifies the adapter.
 */
package app.live.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;

import app.common.click.DebouncedClickListener;
import app.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播图片观看适配器
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public Context context;
    public List<String> images = new ArrayList<>();
    public OnImageClickListener listener;

    public ImageAdapter(Context context, List<String> images, OnImageClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The URL is captured for the click handler, so the listener gets the address of the image
        // this row showed when it was bound.
        String url = images.get(position);
        ImageLoader.loadUrl(url, holder.image);
        holder.image.setOnClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onDebouncedClick(View view) {
                listener.onImageClick(url);
            }
        });
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (null == images) return 0;
        return images.size();
    }

    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; onBindViewHolder only loads an image into it.
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
