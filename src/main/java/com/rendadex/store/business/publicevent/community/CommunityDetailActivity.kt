/*
 * Shows one activity's details, fetched using the "id" extra, and lets the user join or leave the
 * activity and enter its group chat. onCreate attaches the two adapters to the shared userList and
 * picList before loadDetail runs, because the success callback refills those lists in place and
 * only notifies the adapters. The fetched bean is kept in detail, and every click action except
 * back does nothing until it is set. A join or leave request posts the inverse of joinStatus and,
 * on success, reloads the whole detail so the screen matches the server.
 */
package com.rendadex.store.business.publicevent.community

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.common.util.DateUtils2
import app.common.util.ImageLoader
import app.common.util.NumberFormatter
import app.community.list.CommunityPicAdapter
import app.community.list.CommunityUserAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogUtils
import app.login.OneClickLogin
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.entity.CommunityDetailBean
import com.rendadex.store.entity.CommunityDetailUserBean
import com.rendadex.store.entity.CommunityPicBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_community_detail.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 活动详情
 * */
class CommunityDetailActivity : BaseAppCompatActivity() {

    /**
     * Both adapters are created in initRecyclerViews, so they are null only before onCreate
     * reaches that step.
     */
    var userAdapter: CommunityUserAdapter? = null
    var picAdapter: CommunityPicAdapter? = null
    /**
     * Stays null until the first successful load and is replaced on every reload; onClick checks
     * it before acting.
     */
    var detail: CommunityDetailBean? = null

    private var activityId: String? = null
    /**
     * These lists are given to the adapters by reference, so loadDetail clears and refills them
     * rather than replacing them.
     */
    val userList: ArrayList<CommunityDetailUserBean> = ArrayList()
    val picList: ArrayList<CommunityPicBean> = ArrayList()

    private fun initActivityId() {
        // Read once in onCreate; loadDetail appends it to the request path, so it must be set
        // before loadDetail runs.
        activityId = intent.getStringExtra("id")
    }

    private fun bindClickListeners() {
        // These four views are the ones whose ids onClick handles.
        setOnClickListener(backLayout)
        setOnClickListener(moreTv)
        setOnClickListener(joinCircle)
        setOnClickListener(submitTv)
    }

    private fun initRecyclerViews() {
        userAdapter = CommunityUserAdapter(mContext, userList)
        // Joined users' heads scroll horizontally in a single row.
        communityDetailUserList.layoutManager = MyLinearLayoutManager(mContext, MyLinearLayoutManager.HORIZONTAL, false)
        communityDetailUserList.adapter = userAdapter

        picAdapter = CommunityPicAdapter(mContext, picList)
        communityDetailList.layoutManager = MyLinearLayoutManager(mContext)
        communityDetailList.adapter = picAdapter
    }

    private fun initTitle() {
        titleTv.text = "活动详情"
    }

    private fun openChat() {
        val info = ChatInfo()
        info.type = 2
        // The id and name come from detail; the only caller path goes through onClick, which has
        // already checked that detail is not null.
        info.id = detail?.groupChatId
        info.chatName = detail?.title
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", info)
        startActivity(intent)
    }

    private fun joinGroupChat() {
        // With no token the user is sent to the login flow and no join is attempted; they must tap
        // again after logging in.
        if (mSp.getToken().isNullOrEmpty()) {
            OneClickLogin.checkAndLogin(mContext);
            return
        }

        // The progress dialog is dismissed in both callbacks, so every outcome closes it.
        progress.show();
        val v2TIMManager = V2TIMManager.getInstance()
        v2TIMManager.joinGroup(detail?.groupChatId, null, object : V2TIMCallback {
            override fun onSuccess() {
                progress.dismiss()
                LogUtils.e("====加群成功====")
                openChat()
            }

            override fun onError(code: Int, desc: String?) {
                progress.dismiss()
                // Code 10013 opens the chat just as a successful join does, and 6014 sends the
                // user to the login check; any other code is only logged.
                when (code) {
                    10013 -> {
                        // 已经在群聊中
                        openChat()
                    }
                    6014 -> {
                        OneClickLogin.checkAndLogin(mContext);
                    }
                    else -> {

                    }
                }
                // This runs for every error code, including the ones handled above.
                LogUtils.e("====加群失败====" + code + desc)
            }
        })
    }

    private fun loadDetail() {
        // startProgress is called before the request and stopProgress in both callbacks; this
        // pairing is kept the same in joinActivity.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<CommunityDetailBean>>("http://api.example/api/activity/v1/activityService/detail/" + activityId)
            .execute(object : JsonCallback<BaseResponse<CommunityDetailBean>>() {
                override fun onError(response: Response<BaseResponse<CommunityDetailBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<CommunityDetailBean>>) {
                    ProgressDialogUtils.stopProgress()
                    detail = response.body().data
                    ImageLoader.loadUrl(detail?.poster, bigImage)

                    nameTv.text = detail?.title
                    circleNameTv.text = detail?.title

                    // Only costTypeId 1 shows the free label; any other value, including null,
                    // shows the formatted cost per person.
                    if (detail?.costTypeId == 1) {
                        payTypeTv.text = "免费"
                    } else {
                        payTypeTv.text = NumberFormatter.formatDouble(detail?.cost) + "¥/人"
                    }

                    // typeId 1 means online; any other value, including null, falls to the offline
                    // label.
                    if (detail?.typeId == 1) {
                        eventTypeTv.text = "线上活动"
                    } else {
                        eventTypeTv.text = "线下活动"
                    }

                    // The start and end times are joined with a dash, each formatted as month, day
                    // and time.
                    timeTv.text =
                        DateUtils2.formatMonthDayTime(detail?.startTime) + "—" + DateUtils2.formatMonthDayTime(
                            detail?.endTime
                        )

                    // The row's visibility depends only on detailAddress, while addressTv below is
                    // filled either way.
                    if (TextUtils.isEmpty(detail?.detailAddress)) {
                        addressLayout.visibility = View.GONE
                    } else {
                        addressLayout.visibility = View.VISIBLE
                    }

                    if (TextUtils.isEmpty(detail?.gatherDetailAddress)) {
                        gatherAddressLayout.visibility = View.GONE
                    } else {
                        gatherAddressLayout.visibility = View.VISIBLE
                    }

                    addressTv.text =
                        detail?.province + " " + detail?.city + " " + detail?.detailAddress
                    gatherAddressTv.text =
                        detail?.gatherProvince + " " + detail?.gatherCity + " " + detail?.gatherDetailAddress

                    contentTv.text = detail?.detail

                    // Clearing first stops a reload after joinActivity from duplicating the
                    // pictures; a null list leaves the list empty.
                    picList.clear()
                    if (null != detail?.supplementPicList) {
                        picList.addAll(detail?.supplementPicList!!)
                    }
                    picAdapter?.notifyDataSetChanged()

                    userList.clear()
                    // An empty or null list hides both the label and the row, and the adapter is
                    // still notified so heads from an earlier load disappear.
                    if (detail?.joinedUserHeadList.isNullOrEmpty()) {
                        friendTv.visibility = View.GONE
                        userLayout.visibility = View.GONE
                    } else {
                        friendTv.visibility = View.VISIBLE
                        userLayout.visibility = View.VISIBLE
                        userList.addAll(detail?.joinedUserHeadList!!)
                    }
                    userAdapter?.notifyDataSetChanged()

                    // joinStatus 0 shows the join label; any other value shows the joined label
                    // and style.
                    if (detail?.joinStatus == 0) {
                        submitTv.text = "立即加入"
                        submitTv.setBackgroundResource(R.drawable.bg_backgroud_ff7c64b60)
                    } else {
                        submitTv.text = "已加入"
                        submitTv.setBackgroundResource(R.drawable.bg_main_12dp_cor)
                    }
                }
            })
    }

    private fun joinActivity() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("productId", detail?.productId)
            // The requested status is the opposite of the current one: joinStatus 0 sends 1
            // (join), and joinStatus 1 sends 0 (leave).
            jsonObject.put("status", if (detail?.joinStatus == 0) 1 else 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<Boolean>>("http://api.example/api/activity/v1/activityService/join/activity")
            .upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogUtils.stopProgress()
                    val data = response.body().data
                    // On true the detail is fetched again so the button, the member row and
                    // joinStatus are all refreshed; on false only a short failure toast is shown.
                    if (data) {
                        loadDetail()
                    } else {
                        ToastUtils.showShort("失败")
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.moreTv -> {
                // Before the first load finishes, this tap does nothing.
                if (null != detail) {
                    val intent = Intent(mContext, CommunityUserListActivity::class.java)
                    intent.putExtra("id", detail?.productId)
                    intent.putExtra("groupChatId", detail?.groupChatId)
                    intent.putExtra("circleName", detail?.title)
                    startActivity(intent)
                }
            }
            R.id.joinCircle -> {
                if (null != detail) {
                    joinGroupChat()
                }
            }
            R.id.submitTv -> {
                if (null != detail) {
                    // Leaving needs confirmation, so joinActivity runs from the dialog's confirm
                    // callback; joining posts straight away.
                    if (detail?.joinStatus == 1) {
                        val dialog = ConfirmDialog(mContext, "是否要退出此活动？") {
                            joinActivity()
                        }
                        dialog.show()
                    } else {
                        joinActivity()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_detail)
        // initActivityId and initRecyclerViews must come before loadDetail, so the request has its
        // id and the lists already have adapters when the response arrives.
        initTitle()
        initActivityId()
        bindClickListeners()
        initRecyclerViews()
        loadDetail()
    }

}
