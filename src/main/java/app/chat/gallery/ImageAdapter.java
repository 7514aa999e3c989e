/*
 * Shows a list of image URLs in a RecyclerView, one image per row, each loaded with an error image
 * as fallback.
 */
package app.chat.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;

import app.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public Context context;
    public List<String> urls = new ArrayList<>();

    public ImageAdapter(Context c,List<String> us) {
        context = c;
        // Keeps the caller's list itself in place of the empty default; a null list shows no rows.
        urls = us;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, int i) {
        ImageLoader.loadUrlWithErrorImage(urls.get(i), viewHolder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qianji_circle_detail_head, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called against it.
        return urls==null?0:urls.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. It caches the image view so
     * binding does not search the layout again.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivSameInterestAdapterIcon);
        }
    }
}
