/*
 * Shows community members as rows of avatar and nickname and opens a chat with the tapped member,
 * unless that member is the current user. The list is used only for reading, never changed here. A
 * click looks up its item from the holder's position at click time, not at bind time. The
 * preferences manager is initialised in init, before any click compares its uid.
 */
package app.community.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.common.util.PrefsManager
import com.rendadex.store.R
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.CommunityDetailUserBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.blankj.utilcode.util.ClickUtils

/**
 * 社群内部人员列表适配器
 */
class CommunityMemberAdapter(mContext: Context, data: List<CommunityDetailUserBean>) : RecyclerView.Adapter<CommunityMemberAdapter.MemberViewHolder>() {
    private var context = mContext
    private var data: List<CommunityDetailUserBean> = data

    private var mSp = PrefsManager.getInstance()

    init {
        // Must run before a click handler reads mSp.uid.
        mSp.init(context)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val item = data[position]
        ImageLoader.loadUrlWithErrorImage(item.head, holder.avatar)
        holder.nickname.text = item.nickName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false)
        val holder = MemberViewHolder(view)
        //整条条目点击事件
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {

                // layoutPosition is read at click time, so the item matches the row's current
                // place in the list.
                val item = data[holder.layoutPosition]
                // Tapping yourself does nothing; any other member starts a chat.
                if(item.uid == mSp.uid){
                    //如果点击的是当前用户,则不发起跳转
                    return
                }
                //构建聊天信息
                val chatInfo = ChatInfo()
                chatInfo.id = item.uid
                chatInfo.type = 1
                chatInfo.chatName = item.nickName
                val intent = Intent(context, ChatActivity::class.java)
                // The chat screen receives the built ChatInfo under the "chatInfo" key.
                intent.putExtra("chatInfo", chatInfo)
                context.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int = data.size

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.item_kan_friend_order_list_head)
        val nickname: TextView = itemView.findViewById(R.id.item_kan_friend_order_list_name)
    }
}
