/*
 * Renders the instant-messaging conversation list and opens a chat screen when a row is tapped.
 * Binding fills avatar, display name, last-message time and a one-line preview derived from the
 * last message's element type, with bracketed placeholders for non-text content. The click
 * handler, set once per created view, looks up the conversation by the holder's current position,
 * builds a ChatInfo carrying the peer or group id and type, and passes it to ChatActivity under
 * the extra key chatInfo.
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
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import com.rendadex.store.R
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import app.common.click.DebouncedClickListener

/**
 * 聊天会话列表适配器
 */
class ConversationAdapter(private var context: Context, private var conversations: ArrayList<V2TIMConversation>) : RecyclerView.Adapter<ConversationAdapter.ConversationHolder>() {

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {
        val itemBean = conversations[position]

        // 加载头像
        ImageLoader.loadUrlWithErrorImage(itemBean.faceUrl, holder.avatar)

        // 名称
        holder.nameView.text = itemBean.showName

        // 时间
        if (conversations[position].lastMessage == null) {
            // A conversation with no last message shows blank time and preview; returning early
            // also keeps the code below from dereferencing it.
            holder.timeView.text = ""
            holder.msgView.text = ""
            return
        }
        // The timestamp is in seconds and the formatter takes milliseconds, so 90 becomes 90000.
        holder.timeView.text = DateUtils2.formatHourMinute(conversations[position].lastMessage.timestamp * 1000)

        // 消息
        when (conversations[position].lastMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                // Text messages show their text as is, without a bracketed tag.
                holder.msgView.text = conversations[position].lastMessage.textElem.text
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                holder.msgView.text = "[图片]"
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                holder.msgView.text = "[语音]"
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> {
                holder.msgView.text = "[视频]"
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                if (conversations[position].lastMessage.customElem.extension != null) {
                    // The extension bytes are decoded with the platform default charset and
                    // compared to fixed tags; any other value leaves the preview text as it was.
                    when (String(conversations[position].lastMessage.customElem.extension)) {
                        "LOCATION" -> {
                            holder.msgView.text = "[位置]"
                        }
                        "CARD" -> {
                            holder.msgView.text = "[个人名片]"
                        }
                        "NONE" -> {
                            holder.msgView.text = "[未知消息]"
                        }
                    }
                } else {
                    holder.msgView.text = "[未知消息]"
                }
            }
            else -> {
                holder.msgView.text = "[未知消息]"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false)
        val holder = ConversationHolder(view)

        // 点击监听
        view.setOnClickListener(object : DebouncedClickListener.ClickCallback() {
            override fun onDebouncedClick(view: View?) {
                // layoutPosition is read at click time, so the row tapped is the one currently
                // shown.
                val itemBean = conversations[holder.layoutPosition]

                val info = ChatInfo()
                // Only one-to-one and group conversations set id and type; any other type leaves
                // the ChatInfo defaults.
                when (itemBean.type) {
                    V2TIMConversation.V2TIM_C2C -> {
                        info.id = itemBean.userID
                        info.type = V2TIMConversation.V2TIM_C2C
                    }
                    V2TIMConversation.V2TIM_GROUP -> {
                        info.id = itemBean.groupID
                        info.type = V2TIMConversation.V2TIM_GROUP
                    }
                }
                info.chatName = itemBean.showName

                val intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("chatInfo", info)
                context.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return conversations.size
    }

    class ConversationHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All four views must exist in item_conversation, since the holder looks them up once at
         * creation.
         */
        val avatar: ImageView = view.findViewById(R.id.item_qianji_chat_list_image)
        val nameView: TextView = view.findViewById(R.id.item_qianji_chat_list_name)
        val timeView: TextView = view.findViewById(R.id.item_qianji_chat_list_time)
        val msgView: TextView = view.findViewById(R.id.item_qianji_chat_list_msg)
    }
}
