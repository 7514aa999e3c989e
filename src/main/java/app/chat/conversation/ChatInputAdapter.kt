/*
 * Lays out the chat input extras as icon-and-label cells and turns a tap into an EventBus event
 * instead of a direct callback. Each click posts a MessageEvent tagged with a fixed key and the
 * tapped cell's position, so subscribers decide what the cell does by its index.
 */
package app.chat.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.ChatInputBean
import com.rendadex.store.entity.MessageEvent
import app.common.click.DebouncedClickListener
import app.common.util.ImageLoader
import org.greenrobot.eventbus.EventBus

class ChatInputAdapter(private var mContext: Context, private var items: ArrayList<ChatInputBean>) : RecyclerView.Adapter<ChatInputAdapter.ChatInputHolder>() {

    override fun onBindViewHolder(holder: ChatInputHolder, position: Int) {
        val itemBean = items[position]
        ImageLoader.loadResource(itemBean.image, holder.image)
        holder.name.text = itemBean.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatInputHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_input, parent, false)
        val holder = ChatInputHolder(view)
        // One listener is attached per created view and reads the holder's position at click time,
        // so recycled views report their current row.
        view.setOnClickListener(ChatInputClickListener(holder))
        return holder
    }

    override fun getItemCount(): Int = items.size

    class ChatInputHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.item_chat_input_image)
        val name = view.findViewById<TextView>(R.id.item_chat_input_name)
    }

    class ChatInputClickListener(val holder: ChatInputHolder) : DebouncedClickListener.ClickCallback() {
        override fun onDebouncedClick(view: View?) {
            // The position follows the list order, so a subscriber reading 2 gets the third entry.
            EventBus.getDefault().post(MessageEvent("com.chat_bottom_input", holder.layoutPosition))
        }
    }
}
