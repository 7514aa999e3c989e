/*
 * Shows tag strings in a RecyclerView, each row with a close icon. The adapter edits the caller's
 * ArrayList in place: tapping a row's close icon removes that entry, redraws every row and then
 * passes the row's position to the TagRemoveListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R

import java.util.ArrayList

class TagAdapter(private val context: Context, private val tags: ArrayList<String>, private val listener: TagRemoveListener) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.tagName.text = tag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.person_tag_item, parent, false)
        val holder = TagViewHolder(inflate)
        // The handler is set once per created holder and reads layoutPosition only when clicked,
        // so it follows whichever tag the recycled holder currently shows.
        holder.closeIcon.setOnClickListener {
            tags.removeAt(holder.layoutPosition)
            notifyDataSetChanged()
            listener.onTagClosed(holder.layoutPosition)
        }
        return holder
    }

    override fun getItemCount() = tags.size

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagName: TextView = itemView.findViewById(R.id.item_tag_name)
        val closeIcon: ImageView = itemView.findViewById(R.id.item_tag_close)
    }

    interface TagRemoveListener {
        fun onTagClosed(position: Int)
    }
}
