/*
 * Glide-backed image loader handed to the XPopup library. It shows an image in a view, and it
 * fetches an image as a local file through Glide's download cache.
 */
package app.common.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.rendadex.store.R;

import java.io.File;

public class ImageLoaderImpl implements XPopupImageLoader {
    @Override
    public void loadImage(int placeholderResourceId, @NonNull Object first, @NonNull ImageView imageView) {
        Glide.with(imageView)
                .load(first)
                .apply(new RequestOptions().override(Integer.MIN_VALUE).placeholder(R.mipmap.pic_default).error(R.mipmap.pic_default))
                .into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object data) {
        try {
            RequestBuilder<File> request = Glide.with(context).downloadOnly();
            request.load(data);
            // submit().get() blocks the calling thread until the download completes or fails. Any
            // exception, including interruption, is printed and turned into a null file.
            return request.submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
