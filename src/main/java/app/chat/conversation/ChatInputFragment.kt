/*
 * Supplies the extra input panel for the chat screen: a four-column grid of album, camera and
 * location entries. The fixed list is filled before the adapter is built, and the adapter holds
 * the same list object.
 */
package app.chat.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.store.R
import com.rendadex.store.entity.ChatInputBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment

class ChatInputFragment : BaseInputFragment() {
    // 数据源
    private var items: ArrayList<ChatInputBean> = arrayListOf()
    private var adapter: ChatInputAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_group_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadItems()
        setupRecyclerView()
    }

    /**
     * 加载数据
     */
    fun loadItems() {
        // Clearing first keeps the list at exactly three entries if this runs again, since the
        // adapter shares this list.
        items.clear()
        items.add(ChatInputBean(R.drawable.ic_chat_album, "相册"))
        items.add(ChatInputBean(R.drawable.ic_chat_photograph, "拍照"))
        items.add(ChatInputBean(R.drawable.ic_chat_location, "位置"))
    }

    /**
     * 绑定RecyclerView
     */
    private fun setupRecyclerView() {
        // Without an attached activity the adapter stays null and the grid shows nothing.
        adapter = activity?.let { ChatInputAdapter(it, items) }
        // With three entries the grid fills one row, leaving the fourth cell empty.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
