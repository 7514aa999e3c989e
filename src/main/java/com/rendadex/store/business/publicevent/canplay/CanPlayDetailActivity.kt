/*
 * Shows one item's detail screen: it reads the id from the launching intent, fetches the detail
 * record for that id and fills the header views from its state and typeId. Below the header, two
 * AccountingListFragment pages for the same id sit in a ViewPager2 with matching tabs. The
 * fragments must be created before the page list is built, and the list must be built before the
 * adapter is attached. Pull-to-refresh and an EventBus message both reload the two pages. Other
 * actions wait until the detail has loaded: joining the group chat, and ending the item with a PUT
 * that closes the screen on success.
 */
package com.rendadex.store.business.publicevent.canplay

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import app.login.OneClickLogin
import app.order.accounting.AccountingListFragment
import app.common.util.DateUtils2
import app.common.util.NumberFormatter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.CanPlayDetailBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CanPlayDetailActivity : BaseAppCompatActivity(), OnRefreshListener {

    /**
     * Stays null until loadDetail succeeds, and onClick uses that null to ignore the join and
     * finish buttons before data arrives.
     */
    private var detailBean: CanPlayDetailBean?= null
    /**
     * Used twice: appended to the detail request path and sent as the productId parameter when
     * ending.
     */
    private lateinit var id: String//会玩id

    /**
     * The pages are kept in fields as well as in mList, so refresh calls reach the same instances
     * that the adapter shows.
     */
    private var firstFragment: AccountingListFragment?= null
    private var secondFragment: AccountingListFragment?= null
    /**
     * Index i here pairs with tabTitles[i]; both lists must keep the same size and order for the
     * tabs to label the right page.
     */
    private val mList = ArrayList<BaseFragment>()//内容
    private val tabTitles = ArrayList<String>()//标题

    /**
     * Must run before createFragments and loadDetail, since both read id.
     */
    private fun readItemIdFromIntent() {
        id = intent.getStringExtra("id")
    }
    private fun bindClickListeners() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.joinCircle))
        // Only pull-down refresh is used; load-more is turned off so the layout never waits for a
        // paging callback.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        setOnClickListener(findViewById<TextView>(R.id.finishTv))
    }
    /**
     * Clearing first keeps a repeat call from adding duplicates. If createFragments has not run,
     * both fields are null, mList stays empty and the pager shows no pages while two titles
     * remain.
     */
    private fun initTabsAndFragments() {
        tabTitles.clear()
        mList.clear()

        tabTitles.add("待核算")
        tabTitles.add("已完成")
        firstFragment?.let { mList.add(it) }
        secondFragment?.let { mList.add(it) }
    }

    private fun createFragments() {
        firstFragment = AccountingListFragment.getInstance(0, id)
        secondFragment = AccountingListFragment.getInstance(1, id)
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.titleTv).text = "详情"
    }

    /**
     * The order of the init calls matters: id before the fragments, the fragments before mList,
     * and mList before the adapter, whose getItemCount reads mList.size.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_can_play_detail)
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while the
        // activity exists.
        EventBus.getDefault().register(this)

        initTitle()
        readItemIdFromIntent()
        bindClickListeners()
        createFragments()
        initTabsAndFragments()
        setupViewPager()

        loadDetail()

    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Matches on the exact message string; any other MessageEvent is ignored.
        if ("com.refresh_can_play_list" == event.message) {
            this.firstFragment?.refresh()
            this.secondFragment?.refresh()
        }
    }

    private fun setupViewPager() {
        findViewById<ViewPager2>(R.id.mViewPager2).apply {
            // With only two pages, a limit of 2 keeps both fragments alive, so a refresh reaches
            // the hidden page as well.
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(this@CanPlayDetailActivity.supportFragmentManager, lifecycle) {

                override fun createFragment(position: Int): Fragment {
                    // Returns the existing instance from mList instead of building a new one, so
                    // the adapter and the fields point at the same fragment.
                    return this@CanPlayDetailActivity.mList[position]
                }
                override fun getItemCount(): Int {
                    return mList.size
                }
            }
        }
        // Tab text comes from tabTitles by position, so tab 0 and page 0 both come from index 0 of
        // their lists.
        TabLayoutMediator(findViewById(R.id.mTabLayout), findViewById<ViewPager2>(R.id.mViewPager2), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = tabTitles[position]
            }
        }).attach()
    }

    /**
     * 进群聊天
     */
    private fun openChat() {
        // Type 2 and the groupChatId from the loaded detail are the ones joinGroup used, so the
        // chat opens on the group that was just joined.
        val chatInfo = ChatInfo().apply {
            type = 2
            id = detailBean?.groupChatId
            chatName = detailBean?.title
        }
        val intent = Intent(getMContext(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)
    }

    /**
     * 群聊id  加群
     */
    private fun joinGroup() {
        // An empty token sends the user into the one-click login flow and skips the join.
        if (TextUtils.isEmpty(getMSp().getToken())) {
            /*一键登录 */
            OneClickLogin.checkAndLogin(getMContext())
            return
        } else {
            //加群
            getProgress().show()
            V2TIMManager.getInstance().joinGroup(detailBean?.groupChatId, null, object : V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    getProgress().dismiss()
                    // Only the two listed codes lead to an action; every other error is just
                    // logged after the dialog closes.
                    when (code) {
                        6014 -> OneClickLogin.checkAndLogin(getMContext()) //未登录
                        10013                 -> openChat() //您已经是群成员
                        else -> Unit
                    }
                    LogUtils.e("====加群失败====" + code + desc)
                }
                override fun onSuccess() {
                    getProgress().dismiss()
                    LogUtils.e("====加群成功====")
                    openChat()
                }
            })
        }
    }

    /**
     * 加载会玩详情
     */
    private fun loadDetail() {
        // The id is appended straight to the path, so the request depends on readItemIdFromIntent
        // having run.
        OkGoUtil.get<BaseResponse<CanPlayDetailBean>>("http://api.example/api/innovation/v1/innovationAccept/my/details/" + id).execute(object : JsonCallback<BaseResponse<CanPlayDetailBean>>() {
            override fun onError(response: Response<BaseResponse<CanPlayDetailBean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
            override fun onSuccess(response: Response<BaseResponse<CanPlayDetailBean>>) {
                detailBean = response.body().data
                // NO_START and ONGOING share the in-progress styling. A null or unknown state
                // leaves typeTv and finishTv as the layout defines them.
                when (detailBean?.state) {
                    "NO_START",
                    "ONGOING" -> {
                        findViewById<TextView>(R.id.typeTv).text = "进行中"
                        findViewById<TextView>(R.id.typeTv).setTextColor(ContextCompat.getColor(getMContext(), R.color.color_orange))
                        findViewById<TextView>(R.id.finishTv).text = "结束本次会玩"
                        findViewById<TextView>(R.id.finishTv).setTextColor(getColor(R.color.color_orange))
                        findViewById<TextView>(R.id.finishTv).setBackgroundResource(R.drawable.shape_white_orange_solid_19radius)
                    }
                    "END" -> {
                        findViewById<TextView>(R.id.typeTv).text = "已结束"
                        findViewById<TextView>(R.id.typeTv).setTextColor(ContextCompat.getColor(getMContext(), R.color.color_main_assist_green))
                        findViewById<TextView>(R.id.finishTv).text = "已结束"
                        findViewById<TextView>(R.id.finishTv).setTextColor(getColor(R.color.color_gray))
                        findViewById<TextView>(R.id.finishTv).setBackgroundResource(R.drawable.shape_gray_solid_19radius)
                    }
                }

                // These four fields are set for every successful response, whatever the state or
                // typeId.
                findViewById<TextView>(R.id.submitTimeTv).text = DateUtils2.formatDateTimeSlash(detailBean?.effectiveStartTime)
                findViewById<TextView>(R.id.nameTv).text = detailBean?.title
                findViewById<TextView>(R.id.circleNameTv).text = detailBean?.title
                findViewById<TextView>(R.id.timeTv).text = DateUtils2.formatMonthDay(detailBean?.startTime) +" - "+ DateUtils2.formatMonthDay(detailBean?.endTime)

                // typeId chooses between the two-cell and three-cell layout. For example, typeId 2
                // shows twoLayout with commission per piece and the creativity total. Types 3 and
                // 4 fill threeLayout the same way, with commission per order, scheme total and
                // deadline in days. Type 1 shows threeLayout but sets none of its texts. Any other
                // value leaves both layouts untouched.
                when (detailBean?.typeId) {
                    1 -> {
                        findViewById<LinearLayout>(R.id.twoLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.threeLayout).visibility = View.VISIBLE
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.twoLayout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.threeLayout).visibility = View.GONE
                        findViewById<TextView>(R.id.twoOneTv).text = "\u00a5"+detailBean?.let { NumberFormatter.formatFloatCount(it.commission) } +"/个"
                        findViewById<TextView>(R.id.twoOneMsgTv).text = "佣金"
                        findViewById<TextView>(R.id.twoTwoTv).text = detailBean?.creativityTotal.toString() +"个"
                        findViewById<TextView>(R.id.twoTwoMsgTv).text = "创意数"
                    }
                    3 -> {
                        findViewById<LinearLayout>(R.id.twoLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.threeLayout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.threeOneTv).text = "\u00a5"+detailBean?.let { NumberFormatter.formatFloatCount(it.commission) } +"/单"
                        findViewById<TextView>(R.id.threeOneMsgTv).text = "佣金"
                        findViewById<TextView>(R.id.threeTwoTv).text = detailBean?.schemeTotal.toString() +"个"
                        findViewById<TextView>(R.id.threeTwoMsgTv).text = "方案数"
                        findViewById<TextView>(R.id.threeThreeTv).text = detailBean?.deadLine.toString()+"天"
                        findViewById<TextView>(R.id.threeThreeMsgTv).text = "工期"
                    }
                    4 -> {
                        findViewById<LinearLayout>(R.id.twoLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.threeLayout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.threeOneTv).text = "\u00a5"+detailBean?.let { NumberFormatter.formatFloatCount(it.commission) } +"/单"
                        findViewById<TextView>(R.id.threeOneMsgTv).text = "佣金"
                        findViewById<TextView>(R.id.threeTwoTv).text = detailBean?.schemeTotal.toString() +"个"
                        findViewById<TextView>(R.id.threeTwoMsgTv).text = "方案数"
                        findViewById<TextView>(R.id.threeThreeTv).text = detailBean?.deadLine.toString()+"天"
                        findViewById<TextView>(R.id.threeThreeMsgTv).text = "工期"
                    }
                }
            }
        })
    }

    /**
     * 结束本次会玩
     */
    private fun endPlay() {
        // The progress indicator is stopped in both callbacks, so it ends however the request
        // finishes.
        ProgressDialogUtils.startProgress()
        OkGoUtil.put<BaseResponse<Boolean>>("http://api.example/api/innovation/v1/innovationAccept/update/shut").apply {
            // The item is identified by sending the screen's id under the productId key.
            this.params("productId", id)
        }.execute(object : JsonCallback<BaseResponse<Boolean>>() {
            override fun onError(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogUtils.stopProgress()
                ToastUtils.showShort("结束会玩成功")
                // On success the activity closes instead of reloading, so the detail and its lists
                // are not refreshed here.
                finish()
            }
        })
    }

    /**
     * The refresh indicator is finished at once rather than after the pages reload. The header
     * detail is not fetched again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        firstFragment?.refresh()
        secondFragment?.refresh()
        refreshLayout.finishRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            // Taps are dropped until the detail has loaded, because joinGroup needs its
            // groupChatId.
            R.id.joinCircle -> if (detailBean != null) joinGroup()
            R.id.finishTv -> {
                // Asks for confirmation only when the detail is loaded and the state is not END,
                // which matches the ended styling set in loadDetail.
                if (detailBean != null && detailBean?.state != "END") {
                    ConfirmDialog(getMContext(), "是否要结束？", "结束后所有渠道将无法提交信息！ 请谨慎操作", object :
                        ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            endPlay()
                        }
                    }).show()
                }
            }
        }
    }
}
