/*
 * Feeds a list of picture URLs to a banner carousel. Each page is a full-size ImageView built in
 * code, and binding a page loads that page's URL into its view through ImageLoader.
 */
package app.adapter.car

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages that each show one picture, loaded from its URL.
 */
class BannerImageAdapter(private val mContext: Context, data: List<String>) :
    BannerAdapter<String, BannerImageAdapter.ImageHolder>(data) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * The view is built without a layout file. MATCH_PARENT on both sides makes it fill the banner
     * page, and CENTER_CROP fills that page without stretching the picture, cropping whatever
     * overflows.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        ImageLoader.loadUrl(data, holder.imageView)
    }
}
