package app.common.util;

import android.widget.ImageView;

import com.rendadex.store.R;
import com.rendadex.store.app.StoreApplication;

/**
 * Every load goes through the application context, so requests are not tied to any activity's
 * lifecycle and keep running after the screen closes.
 */
public class ImageLoader {
    public static void loadResource(int id, ImageView imageview) {
        // The same drawable is passed to both builder calls so one image shows while loading and
        // when loading fails.
        h.e.a.q.h_2 opt = new h.e.a.q.h_2()
                .T(R.mipmap.pic_default)
                .h(R.mipmap.pic_default);
        h.e.a.b.t(StoreApplication.Companion.instance().getApplicationContext())
                .v(id)
                .a(opt)
                .w0(imageview);
    }

    /**
     * The caller's res is used both while loading and on failure.
     */
    public static void loadUrlWithPlaceholder(String url, int res, ImageView imageview) {
        h.e.a.q.h_2 opt = new h.e.a.q.h_2()
                .T(res)
                .h(res);
        h.e.a.b.t(StoreApplication.Companion.instance().getApplicationContext())
                .x(url)
                .a(opt)
                .w0(imageview);
    }

    public static void loadUrl(String url, ImageView imageview) {
        h.e.a.q.h_2 opt = new h.e.a.q.h_2()
                .T(R.mipmap.pic_default)
                .h(R.mipmap.pic_default);

        h.e.a.b.t(StoreApplication.Companion.instance().getApplicationContext())
                .x(url)
                .a(opt)
                .w0(imageview);

    }

    /**
     * Shows the error image both while loading and on failure, not the default picture.
     */
    public static void loadUrlWithErrorImage(String url, ImageView imageview) {
        h.e.a.q.h_2 opt = new h.e.a.q.h_2()
                .T(R.mipmap.pic_error)
                .h(R.mipmap.pic_error);

        h.e.a.b.t(StoreApplication.Companion.instance().getApplicationContext())
                .x(url)
                .a(opt)
                .w0(imageview);

    }
}
