/*
 * Shows the signed-in user's conversations in a paged list that merges in live updates from the IM
 * SDK. On view creation it looks up the views, registers the conversation listener and load-more
 * handler, and then fetches the joined groups. Only after that fetch succeeds does it request
 * conversations, 50 at a time from the nextSeq cursor. Every page and every pushed update goes
 * through mergeConversations. That method keeps conversations of type 1, and any others whose
 * group is in groupList, then updates mConversationList in place and refreshes the adapter.
 */
package app.chat.conversation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.util.BottomOffsetDecoration
import app.common.util.DensityUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.business.qianji.chat.SearchFriendActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.Collections

class ConversationListFragment : BaseFragment(), OnLoadMoreListener {
    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var linearLayout: LinearLayout? = null
    private var adapter: ConversationAdapter? = null
    /**
     * Backing list for the adapter; entries are unique by conversationID because
     * mergeConversations replaces matches instead of appending them.
     */
    protected var mConversationList: ArrayList<V2TIMConversation> = ArrayList()
    /**
     * Paging cursor sent to getConversationList; it starts at 0 and only onLoadMore advances it,
     * from the last result.
     */
    private var nextSeq: Long = 0
    /**
     * Most recent page result; onLoadMore reads isFinished and nextSeq from it to decide whether
     * to fetch another page.
     */
    private var conversationResult: V2TIMConversationResult? = null
    /**
     * Groups whose conversations may be shown; it is rebuilt on each successful joined-group fetch
     * and read by mergeConversations.
     */
    var groupList = ArrayList<V2TIMGroupInfo>()

    /**
     * Gate for loadConversations; it becomes true only in the joined-group success callback.
     */
    private var isJoinedGroupAllLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tui_conversation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pushed updates are merged with sort set to true, so a changed conversation moves to its
     * place by last-message time.
     */
    private val conversationListener: V2TIMConversationListener =
        object : V2TIMConversationListener() {
            override fun onNewConversation(conversationList: List<V2TIMConversation>?) {
                conversationList?.let { mergeConversations(it, true) }
            }

            override fun onConversationChanged(conversationList: List<V2TIMConversation>?) {
                conversationList?.let { mergeConversations(it, true) }
            }
        }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchLayout -> startActivity(Intent(mContext, SearchFriendActivity::class.java))
        }
    }


    /**
     * The order matters: setupListeners uses mRefreshLayout and linearLayout, which
     * initRecyclerView looks up, and loading starts only after both are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        setupListeners()
        loadJoinedGroups()
    }


    private fun loadJoinedGroups() {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(infoList: List<V2TIMGroupInfo>?) {
                // Set before loadConversations is called below, or that call would return without
                // making a request.
                isJoinedGroupAllLoaded = true
                groupList.clear()
                if (infoList != null && infoList.isNotEmpty()) {
                    for (v2TIMGroupInfo in infoList) {
                        // An empty or null group ID is kept; otherwise any ID containing "_CIRCLE"
                        // is dropped, so "abc_CIRCLE" is excluded and "abc" is kept.
                        if (TextUtils.isEmpty(v2TIMGroupInfo.groupID)) {
                            groupList.add(v2TIMGroupInfo)
                        } else if (!v2TIMGroupInfo.groupID.contains("_CIRCLE")) {
                            groupList.add(v2TIMGroupInfo)
                        }
                    }
                }

                // 获取到所有群再加载聊天列表
                loadConversations()
            }

            // The flag stays false here, so no conversation page is ever requested after this
            // failure.
            override fun onError(code: Int, desc: String?) {
                ToastUtils.showShort("服务器维护，请稍后再试！")
            }
        })
    }

    private fun setupListeners() {
        V2TIMManager.getConversationManager().setConversationListener(conversationListener)
        // Pull-to-refresh is turned off; the list grows only through load-more paging.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setOnLoadMoreListener(this)
        bindClickListener(linearLayout)
    }

    //初始化聊天列表UI
    private fun initRecyclerView() {
        mRecyclerView = requireView().findViewById(R.id.mRecyclerView)
        mRefreshLayout = requireView().findViewById<View>(R.id.mRefreshLayout) as SmartRefreshLayout?
        linearLayout = requireView().findViewById(R.id.searchLayout)

        adapter = ConversationAdapter( appContext, mConversationList)
        mRecyclerView?.layoutManager = LinearLayoutManager( appContext)
        mRecyclerView?.addItemDecoration(
            BottomOffsetDecoration(
                DensityUtil.dp2px(
                     appContext,
                    10f
                )
            )
        )
        mRecyclerView?.adapter = adapter
    }

    //拉去消息列表
    private fun loadConversations() {
        // 必须确保群列表加载完成之后才能加载会话列表
        if (!isJoinedGroupAllLoaded) {
            return
        }

        // Requests up to 50 conversations starting at the current nextSeq.
        V2TIMManager.getConversationManager().getConversationList(
            nextSeq,
            50,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                    conversationResult = v2TIMConversationResult
                    // finishLoadMore gets false when the result is null or finished, and true when
                    // more pages remain.
                    if (conversationResult == null || conversationResult!!.isFinished) {
                        mRefreshLayout?.finishLoadMore(false)
                    } else {
                        mRefreshLayout?.finishLoadMore(true)
                    }
                    val conversationList = v2TIMConversationResult!!.conversationList
                    // Page results are merged without sorting, so new entries are appended in the
                    // order the SDK returned them.
                    mergeConversations(conversationList, false)
                }

                override fun onError(code: Int, desc: String?) {
                    // Ends the load-more animation so the footer does not stay spinning after an
                    // error.
                    mRefreshLayout?.finishLoadMore()
                    LogUtils.e("=====code===== $code ====desc====== $desc")
                    //服务器维护，请稍后再试！
                    ToastUtils.showShort(   "服务器维护，请稍后再试！")
                }
            })
    }

    //合并具体的消息
    protected fun mergeConversations(
        conversations: List<V2TIMConversation>,
        sort: Boolean
    ) {
        var conversations = conversations
        val filterList: MutableList<V2TIMConversation> =
            ArrayList()
        for (item in conversations) {
            // Type 1 conversations always pass; any other type passes only when its groupID equals
            // the ID of a group in groupList.
            if (item.type == 1) {
                filterList.add(item)
            } else {
                for (group in groupList) {
                    if (item.groupID == group.groupID) {
                        filterList.add(item)
                    }
                }
            }
        }
        conversations = filterList
        val size = conversations.size
        // Replace-or-append by conversationID: with [A, B] shown and [B', C] incoming, the result
        // is [A, B', C]. Each incoming item scans the whole current list.
        for (i in 0 until size) {
            val conversation = conversations[i]
            var isHit = false
            val footSize = mConversationList.size
            for (j in 0 until footSize) {
                // 已经存在，替换原有的
                if (mConversationList[j]
                        .conversationID == conversation.conversationID
                ) {
                    mConversationList[j] = conversation
                    isHit = true
                    break
                }
            }
            // 不存在直接添加到最后
            if (!isHit) {
                mConversationList.add(conversation)
            }
        }
        // Only listener updates ask for sorting; paged loads keep their arrival order.
        if (sort) {
            Collections.sort(mConversationList, ConversationTimeComparator())
        }
        adapter?.notifyDataSetChanged()
    }

    // 按最后一条消息的时间倒序排列
    internal class ConversationTimeComparator : Comparator<V2TIMConversation> {
        /**
         * Sorts newest first; a missing last message counts as time 0 and sinks to the end. For
         * timestamps 100 and 200, compare(100, 200) gives 200.compareTo(100) = 1, so 200 comes
         * first.
         */
        override fun compare(o1: V2TIMConversation?, o2: V2TIMConversation?): Int {
            val timeStamp1 = o1?.lastMessage?.timestamp ?: 0L
            val timeStamp2 = o2?.lastMessage?.timestamp ?: 0L
            return timeStamp2.compareTo(timeStamp1)
        }
    }

    /**
     * Fetches another page only when a previous result exists and is not finished, moving nextSeq
     * to that result's cursor first.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (conversationResult != null && !conversationResult!!.isFinished) {
            nextSeq = conversationResult!!.nextSeq
            loadConversations()
        }

    }


}
