/*
 * Holds 17 drawable IDs in a fixed order. The order, not the names, ties each one to a filter, so
 * add or move entries only together with the filter list.
 */
package app.common.util;

import com.rendadex.store.R;

/**
 * The filter images LiveBeautyFragment hands to the live pusher, in the order of its filter list
 * after "none".
 */
public class FilterResources {
    public static final int[] resIds = {
            R.drawable.filter_biaozhun, R.drawable.filter_yinghong, R.drawable.filter_yunshang,
            R.drawable.filter_chunzhen, R.drawable.filter_bailan, R.drawable.filter_yuanqi,
            R.drawable.filter_chaotuo, R.drawable.filter_xiangxu, R.drawable.filter_meibai,
            R.drawable.filter_langman, R.drawable.filter_qingxin, R.drawable.filter_weimei,
            R.drawable.filter_fennen, R.drawable.filter_huaijiu, R.drawable.filter_landiao,
            R.drawable.filter_qingliang, R.drawable.filter_rixi
    };
}
