/*
 * Shows community users' avatars and opens a chat with the tapped user. The preferences manager is
 * fetched and initialised once per adapter so that click handlers can compare each user's uid with
 * the stored uid. A tap on one's own avatar is ignored. Any other tap builds chat info from that
 * user and starts the chat screen.
 */
package app.community.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.common.util.PrefsManager
import com.rendadex.store.R
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.CommunityDetailUserBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.blankj.utilcode.util.ClickUtils

class CommunityUserAdapter(var context: Context, var users: List<CommunityDetailUserBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sp: PrefsManager

    init {
        sp = PrefsManager.getInstance()
        sp.init(context)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * This check passes for every holder this adapter creates, since onCreateViewHolder returns
     * only UserHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserHolder) {
            ImageLoader.loadUrl(users[position].head, holder.headView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_community_user_item, parent, false)
        val holder = UserHolder(view)
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // The position is read at click time because holders are reused for other users as
                // the list scrolls.
                val bean = users[holder.layoutPosition]
                if (bean.uid == sp.uid) {
                    return
                }
                val chatInfo = ChatInfo()
                chatInfo.setId(bean.uid)
                // The chat info carries the uid, the type value 1 and the nickname, and is passed
                // to ChatActivity under the "chatInfo" extra.
                chatInfo.setType(1)
                chatInfo.setChatName(bean.nickName)
                //开始聊天
                val intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                context.startActivity(intent)
            }
        })
        return holder
    }

    class UserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headView: ImageView = itemView.findViewById(R.id.item_community_detail_user_head)

    }
}
