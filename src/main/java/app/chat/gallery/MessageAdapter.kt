/*
 * Binds a list of system messages into rows, one row per entry. Each holder finds its content and
 * time text views once, and a bind copies a message's content and createdTime into them. The list
 * is read at bind time, so whoever changes it must notify the adapter afterwards.
 */
package app.chat.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.store.R
import com.rendadex.store.entity.SystemMsgBean

import app.chat.gallery.MessageAdapter.MessageViewHolder

class MessageAdapter(val context: Context, val messages: ArrayList<SystemMsgBean>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>(){

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

        val message = messages[position]

        holder.content.text = message.content
        holder.time.text = message.createdTime
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {

        val rootView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        // The row count follows the list size, so an empty list shows no rows.
        return messages.size
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val content : TextView
        val time : TextView

        init {
            content = itemView.findViewById(R.id.item_qianji_msg)
            time    = itemView.findViewById(R.id.item_qianji_time)
        }
    }
}
