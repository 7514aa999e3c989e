/*
 * Lists friend search results, showing each FollowBean's avatar and nickname. A tap builds a
 * one-to-one chat description from that friend's uid and nickname and opens the chat screen with
 * it.
 */
package app.chat.conversation

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.FollowBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

class FriendSearchAdapter(private val context: Context, private val friends: List<FollowBean>) :
    RecyclerView.Adapter<FriendSearchAdapter.FriendViewHolder>() {
    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val bean = friends[position]
        // Loads the avatar URL and shows the error image if that load fails.
        ImageLoader.loadUrlWithErrorImage(bean.avatarImagePath, holder.avatar)
        holder.nickname.setText(bean.nickname)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_search_friend, parent, false)
        val viewHolder = FriendViewHolder(view)
        // The listener is attached once per holder and reads layoutPosition when tapped, so it
        // uses the row's current position rather than the one at creation.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val placeholderChatInfo = ChatInfo()
                // Marks the chat as one-to-one; the friend's uid becomes the conversation ID and
                // the nickname becomes the title.
                placeholderChatInfo.setType(V2TIMConversation.V2TIM_C2C)
                //设置会话ID
                placeholderChatInfo.setId(friends[viewHolder.layoutPosition].uid)
                //设置会话标题
                placeholderChatInfo.setChatName(friends[viewHolder.layoutPosition].nickname)

                val intent  =  Intent(context, ChatActivity::class.java)
                // The chat screen receives this object under the "chatInfo" key.
                intent.putExtra("chatInfo", placeholderChatInfo)
                context.startActivity(intent)
            }
        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.item_search_friend_head)
        val nickname: TextView = itemView.findViewById(R.id.item_search_friend_name)
    }
}
