/*
 * Shows a list of image URLs, each loaded into one holder's ImageView. Tapping an image opens a
 * swipeable full-screen viewer over the whole list. The click listener is attached once per holder
 * at creation time. It reads the holder's current position only when it fires, so it still opens
 * the right image after the holder is rebound to another item.
 */
package app.car.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.common.util.ImageLoaderImpl
import com.lxj.xpopup.core.ImageViewerPopupView
import com.rendadex.store.R
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

class CarImageAdapter(var context: Context, var images: List<String>) :
    RecyclerView.Adapter<CarImageAdapter.ImageViewHolder>() {

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ImageViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_car_image, parent, false)
        val holder = ImageViewHolder(view)
        // Debounced, so a quick double tap opens one viewer rather than two.
        holder.imageView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                XPopup.Builder(context)
                    .asImageViewer(holder.imageView, holder.layoutPosition, images, object : OnSrcViewUpdateListener {
                        override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                            // Whatever page the viewer has moved to, the tapped holder's ImageView
                            // is kept as the viewer's source view.
                            popupView.updateSrcView(holder.imageView)
                        }
                    }, ImageLoaderImpl())
                    .show()
            }

        })
        return holder
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        ImageLoader.loadUrl(images[position], holder.imageView)
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.car_image)
    }
}
