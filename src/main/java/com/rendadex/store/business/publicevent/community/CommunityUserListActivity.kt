/*
 * Shows the paged member list of one community and lets the user join its group chat. onCreate
 * reads the intent extras, wires the refresh, load-more and click listeners, builds the adapter
 * over userList and requests page 1. A refresh resets currentPage to 1 and load-more increments
 * it; loadUserList then fetches that page, replaces or extends userList, and turns load-more on or
 * off from the page count. The join button checks for a token, joins the group through the IM SDK,
 * and then opens ChatActivity for that group.
 */
package com.rendadex.store.business.publicevent.community

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.community.list.CommunityMemberAdapter
import app.login.OneClickLogin
import com.blankj.utilcode.util.LogUtils
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.CommunityDetailUserBean
import com.rendadex.store.entity.ListBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * The activity is passed as the listener for both gestures, so pull-to-refresh comes back into
 * onRefresh and pull-up comes back into onLoadMore.
 */
class CommunityUserListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    /**bean*/
    private var pageBean: ListBean<List<CommunityDetailUserBean>>? = null

    /**adapter*/
    private var adapter: CommunityMemberAdapter? = null

    private var communityId: String? = null
    private var groupChatId: String? = null
    private var circleName: String? = null

    /**用户列表*/
    private var userList: ArrayList<CommunityDetailUserBean> = ArrayList()

    /**当前第几页*/
    private var currentPage = 1

    /**读取打开页意图数据*/
    private fun readIntentExtras() {
        // A missing extra stays null. communityId goes into the request path and groupChatId into
        // the join call.
        communityId = intent.getStringExtra("id")
        groupChatId = intent.getStringExtra("groupChatId")
        circleName = intent.getStringExtra("circleName")
    }

    /**设置监听*/
    private fun setListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.addCommunity))
        // The view is looked up as nullable and called through ?., so a layout without
        // mRefreshLayout simply has no paging gestures.
        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    /**初始化适配器*/
    private fun initRecyclerView() {
        adapter = CommunityMemberAdapter(mContext, userList)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    /**初始化头部信息*/
    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "橙友列表"
    }

    /**
     * Builds a group ChatInfo from the extras and opens ChatActivity with it; this runs after a
     * successful join and also on error code 10013.
     */
    private fun openChat() {
        val chatInfo = ChatInfo()
        chatInfo.type = V2TIMConversation.V2TIM_GROUP //会话类型
        chatInfo.id = groupChatId //会话 ID（如果是群聊，则为群 ID）
        chatInfo.chatName = circleName //会话名称
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)
    }

    /**join group*/
    private fun joinGroup3() {
        // Without a saved token, the login flow starts instead and no join is attempted.
        if (TextUtils.isEmpty(mSp.token)) {
            OneClickLogin.checkAndLogin(mContext)
            return
        }
        // Both callbacks dismiss this dialog, so every result of the join hides it again.
        progress.show()
        V2TIMManager.getInstance().joinGroup(
            groupChatId,
            null,
            object : V2TIMCallback {
                override fun onSuccess() {
                    progress.dismiss()
                    LogUtils.e("====加群成功====")
                    openChat()
                }

                // Codes other than the two handled below only reach the log, and the user stays on
                // this screen.
                override fun onError(code: Int, desc: String?) {
                    progress.dismiss()
                    // 6014 跳转登录，10013 直接进入会话
                    when (code) {
                        6014 -> {
                            OneClickLogin.checkAndLogin(mContext)
                        }
                        10013 -> {
                            openChat()
                        }
                    }
                    LogUtils.e("====加群失败====$code$desc")
                }
            })
    }

    /**get user list*/
    private fun loadUserList() {
        OkGoUtil.get<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>("http://api.example/api/activity/v1/activityService/joinedUser/list/$communityId")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>) {
                    pageBean =
                        response.body().data
                    // Page 1 comes from onCreate or a refresh, so the old rows are dropped and the
                    // refresh animation is ended; any later page only ends the load-more animation
                    // and is appended.
                    if (currentPage == 1) {
                        userList.clear()
                        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    // A page with null records adds nothing, but the adapter is still notified; on
                    // page 1 this leaves the list empty after the clear.
                    pageBean?.records?.let { userList.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    // A response without data or pages turns load-more off. It is also turned off
                    // once the current page reaches the
                    // page count: with pages = 3, page 3 disables it and pages 1 and 2 keep it on.
                    if (currentPage >= (pageBean?.pages ?: 0)) {
                        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setEnableLoadMore(
                            false
                        )
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.setEnableLoadMore(
                            true
                        )
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>) {
                    // On failure the running animation is stopped. The list stays as it was,
                    // and a failed load-more moves currentPage back so the same page is asked for again.
                    if (currentPage == 1) {
                        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout?>(R.id.mRefreshLayout)?.finishLoadMore()
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

            })
    }


    /**on refresh*/
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the next response clear userList before it adds rows, instead of
        // appending them.
        currentPage = 1
        loadUserList()
    }

    /**on click*/
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addCommunity -> joinGroup3()
            R.id.backLayout -> finish()
        }
    }

    /**on create*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_user_list)
        initTitle()
        readIntentExtras()
        setListeners()
        initRecyclerView()
        // Runs with currentPage at 1, so the first response fills the empty list and decides
        // whether load-more is on.
        loadUserList()
    }

    /**on load more*/
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is advanced before the request. If the request fails, onError moves it
        // back: from page 2, a failed load goes to 3 and back to 2, so the next pull asks for page
        // 3 again.
        currentPage++
        loadUserList()
    }

}
