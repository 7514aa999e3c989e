/*
 * Static Glide helpers that load a resource or URL into an ImageView. Each one shows one drawable
 * both while loading and on failure. Every request is started with the application context taken
 * from StoreApplication, so it follows the application's lifecycle and not that of the screen
 * holding the view.
 */
package app.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rendadex.store.R;
import com.rendadex.store.app.StoreApplication;

public class ImageLoader {
    /**
     * Loads a drawable resource id, with the default picture as both placeholder and error image.
     */
    public static void loadResource(int id, ImageView imageview) {
        RequestOptions opt = new RequestOptions()
                .placeholder(R.mipmap.pic_default)
                .error(R.mipmap.pic_default);
        Glide.with(StoreApplication.Companion.instance().getApplicationContext())
                .load(id)
                .apply(opt)
                .into(imageview);
    }

    /**
     * The caller chooses the single resource used both while loading and on failure.
     */
    public static void loadUrlWithPlaceholder(String url, int res, ImageView imageview) {
        RequestOptions opt = new RequestOptions()
                .placeholder(res)
                .error(res);
        Glide.with(StoreApplication.Companion.instance().getApplicationContext())
                .load(url)
                .apply(opt)
                .into(imageview);
    }

    public static void loadUrl(String url, ImageView imageview) {
        RequestOptions opt = new RequestOptions()
                .placeholder(R.mipmap.pic_default)
                .error(R.mipmap.pic_default);

        Glide.with(StoreApplication.Companion.instance().getApplicationContext())
                .load(url)
                .apply(opt)
                .into(imageview);

    }

    /**
     * The error picture is also the placeholder, so it shows while the URL is still loading.
     */
    public static void loadUrlWithErrorImage(String url, ImageView imageview) {
        RequestOptions opt = new RequestOptions()
                .placeholder(R.mipmap.pic_error)
                .error(R.mipmap.pic_error);

        Glide.with(StoreApplication.Companion.instance().getApplicationContext())
                .load(url)
                .apply(opt)
                .into(imageview);

    }
}
