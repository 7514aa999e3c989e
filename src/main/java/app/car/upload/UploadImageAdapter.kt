/*
 * Shows picked pictures in a grid and adds a trailing "add" cell while fewer than five pictures
 * are held. getItemCount and onBindViewHolder share one rule: the position equal to pictures.size
 * is the add cell. Deleting removes the entry from the list the caller passed in and rebinds
 * everything. Add and picture taps go to the listener.
 */
package app.car.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.entity.PicBean
import com.blankj.utilcode.util.ClickUtils

class UploadImageAdapter(mContext: Context, data: ArrayList<PicBean>, listener: OnUploadActionListener) : RecyclerView.Adapter<UploadImageAdapter.UploadViewHolder>() {
    private var context = mContext
    private var pictures = data
    private var listener = listener

    override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
        // With 3 pictures, positions 0 to 2 show images and position 3 is the add cell. With 5
        // pictures the count is 5, so no position equals the size and no add cell appears.
        if (position == pictures.size) {
            holder.imageView.visibility = View.GONE
            holder.addView.visibility = View.VISIBLE
            holder.deleteView.visibility = View.GONE
        } else {
            ImageLoader.loadUrl(pictures[position].path, holder.imageView)
            holder.imageView.visibility = View.VISIBLE
            holder.addView.visibility = View.GONE
            holder.deleteView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_image_upload, parent, false)
        val holder = UploadViewHolder(view)
        holder.imageView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                listener.onImageClick(holder.layoutPosition)
            }
        })

        holder.addView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                listener.onAddClick()
            }
        })

        holder.deleteView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                // This mutates the caller's ArrayList itself. notifyDataSetChanged rebinds every
                // cell, which brings the add cell back when the count drops below five.
                pictures.removeAt(holder.layoutPosition)
                notifyDataSetChanged()
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        // With 4 pictures there are 5 items (4 images plus the add cell). With 5 pictures there
        // are also 5 items, with no add cell.
        return if (pictures.size < 5) pictures.size + 1 else pictures.size
    }

    class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_picture)
        val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
        val addView: ImageView = itemView.findViewById(R.id.iv_add)
    }

    /**
     * onImageClick receives the adapter position, which for an image cell is also its index in the
     * pictures list.
     */
    interface OnUploadActionListener {
        fun onAddClick()
        fun onImageClick(position: Int)
    }
}
