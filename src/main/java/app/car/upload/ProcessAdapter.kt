/*
 * Shows the sub-processes of one timeline step, each as an image with a name. Tapping a row opens
 * a swipeable viewer over all of their images. The URL list is built once in init from processes,
 * in the same order, so a row's position is also its index into images.
 */
package app.car.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.common.util.ImageLoaderImpl
import com.lxj.xpopup.core.ImageViewerPopupView
import com.rendadex.store.R
import com.rendadex.store.entity.FactoryCarOrderProcessBean
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

class ProcessAdapter(var context: Context, var processes: List<FactoryCarOrderProcessBean>) :
    RecyclerView.Adapter<ProcessAdapter.ProcessViewHolder>() {

    /**
     * Kept parallel to processes but filled only in init, so changing or replacing processes later
     * leaves it out of step.
     */
    var images: ArrayList<String> = arrayListOf<String>()

    init {
        if (processes.isNotEmpty()) {
            for (process in processes) {
                images.add(process.processImage)
            }
        }
    }

    override fun getItemCount(): Int {
        return processes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ProcessViewHolder {
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_order_processes, parent, false)
        val holder = ProcessViewHolder(view)
        // The whole row opens the viewer, not just the image; layoutPosition, read at click time,
        // picks the starting image.
        holder.bigLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                XPopup.Builder(context)
                    .asImageViewer(
                        holder.processImage,
                        holder.layoutPosition,
                        images as List<Any>,
                        object : OnSrcViewUpdateListener {
                            override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                                // The tapped row's image stays the viewer's source view whatever
                                // page is showing.
                                popupView.updateSrcView(holder.processImage)
                            }
                        },
                        ImageLoaderImpl()
                    )
                    .show()
            }

        })
        return holder
    }

    override fun onBindViewHolder(holder: ProcessViewHolder, position: Int) {
        val process = processes[position]
        ImageLoader.loadUrl(process.processImage, holder.processImage)
        holder.typeText.text = process.processName
    }

    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val processImage: ImageView = itemView.findViewById<ImageView>(R.id.image_process)
        val bigLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.big_layout)

        init {
            // Looked up but not kept; the name is shown in typeText
            val nameText: TextView = itemView.findViewById<TextView>(R.id.view)
        }

        /**
         * Declared after the init block, so it is assigned after that lookup runs; initializers
         * and init blocks run in declaration order.
         */
        val typeText: TextView = itemView.findViewById<TextView>(R.id.type_text)
    }
}
