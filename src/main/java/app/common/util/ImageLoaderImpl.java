package app.common.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

import java.io.File;

/**
 * Binds requests to the ImageView itself rather than a context, and shows the default picture
 * while loading and on failure.
 */
public class ImageLoaderImpl implements h.o.b.e.j_2 {
    @Override
    public void a(int placeholderResourceId, @NonNull Object first, @NonNull ImageView imageView) {
        h.e.a.b.u(imageView)
                .w(first)
                .a(new h.e.a.q.h_2().R(Integer.MIN_VALUE).T(R.mipmap.pic_default).h(R.mipmap.pic_default))
                .w0(imageView);
    }

    @Override
    public File b(@NonNull Context context, @NonNull Object data) {
        try {
            h.e.a.h_2<File> request = h.e.a.b.t(context).p();
            request.C0(data);
            return request.G0().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
