/*
 * Supplies one shared CacheResourcesEngine that turns a picture URL into the absolute path of
 * Glide's downloaded copy.
 */
package app.common.util;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * Gives PictureSelector the local file of a remote picture, downloaded into Glide's cache.
 */
public class CacheProviderFactory {
    private static final CacheResourcesEngine ENGINE = (context, url) -> {
        try {
            // submit().get() blocks the calling thread until the download ends. Any exception,
            // including an interrupted wait, yields "" instead of a path.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    };

    public static CacheResourcesEngine create() {
        return ENGINE;
    }
}
