/*
 * Returns the whole named asset as one string, decoded as UTF-8 by
 * ResourceUtils.readAssets2String.
 */
package app.common.util;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;

/**
 * Reads a text file from the app's assets (such as address.json, the province / city / district tree);
 * "" when it can't be read.
 */
public class AssetReader {

    public static String readAsset(Context context, String fileName) {
        return ResourceUtils.readAssets2String(fileName, "UTF-8");
    }
}
