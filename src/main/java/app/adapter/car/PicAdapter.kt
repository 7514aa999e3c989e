/*
 * Shows one row per picture, loaded from its path, plus a trailing add tile while there are fewer
 * than 20 pictures. getItemCount decides whether that extra slot exists. onBindViewHolder and the
 * click handlers then treat position == data.size as the add tile. Taps go to the
 * PicActionListener. Delete changes the caller's list in place and then rebinds every row.
 */
package app.adapter.car

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.entity.PicBean
import com.blankj.utilcode.util.ClickUtils

class PicAdapter(private val mContext: Context,
                 private val data: ArrayList<PicBean>,
                 private val listener: PicActionListener) : RecyclerView.Adapter<PicAdapter.PicViewHolder>() {

    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_release_cars_image)
        val deleteView: LinearLayout = itemView.findViewById(R.id.item_release_cars_delete)
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        // Position equal to data.size can only be the extra slot from getItemCount. With 3
        // pictures, positions 0 to 2 are pictures and 3 is the add tile; with 20 pictures this
        // branch is never reached.
        if (position == data.size) {
            ImageLoader.loadResource(R.drawable.add_image, holder.imageView)
            holder.deleteView.visibility = View.GONE
        } else {
            val party = data[position]
            ImageLoader.loadUrl(party.path, holder.imageView)
            holder.deleteView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pic_item, parent, false)
        val holder = PicViewHolder(view)
        holder.imageView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                // layoutPosition is read at click time, so a recycled holder reports the row it
                // currently shows rather than the one it was created for.
                if (holder.layoutPosition == data.size) {
                    listener.onAddClick()
                } else {
                    listener.onItemClick(holder.layoutPosition)
                }
            }
        })
        holder.deleteView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                // Removes from the list the caller passed in, so the caller sees the deletion too;
                // the full rebind lets the add tile come back once the count drops below 20.
                data.removeAt(holder.layoutPosition)
                notifyDataSetChanged()
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        //不满20张时末尾多出一个添加按钮
        return if (data.size < 20) {
            // For example, 19 pictures give 20 rows, the last being the add tile, while 20
            // pictures also give 20 rows with no add tile.
            data.size + 1
        } else {
            data.size
        }
    }

    //点击事件接口
    interface PicActionListener {
        fun onAddClick()
        fun onItemClick(position:Int)
    }
}
