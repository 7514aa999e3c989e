/*
 * Lists the stores bound to the current user, lets the user pick one and binds to it. On success
 * it opens BindUserInfoActivity with the server's reply and closes itself. The adapter reports a
 * pick over EventBus rather than through a callback. The activity therefore registers in onCreate
 * and unregisters in onDestroy, and selectStore holds the latest choice. applyTv opens
 * StoreApplyActivity without closing this screen.
 */
package com.rendadex.store.business.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dialog.ProgressDialogUtils
import app.login.StoreSelectAdapter
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.BindStoreBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.UserBindStoreBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.net.ServerUrl
import com.rendadex.store.utils.MyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_select_store.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 选择门店: the stores the user is bound to; the chosen one is bound and the user's details follow.
 * A user with no store applies for one.
 */
class SelectStoreActivity : BaseAppCompatActivity() {
    /**
     * The same list is given to StoreSelectAdapter, so filling it in place and notifying is enough
     * to redraw.
     */
    private val stores = ArrayList<UserBindStoreBean>()
    /**
     * Null until the adapter posts a pick; bindStore sends nothing while it is null.
     */
    private var selectStore: UserBindStoreBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_store)
        EventBus.getDefault().register(this)
        titleTv.text = "选择门店"
        setOnClickListener(backLayout)
        setOnClickListener(submitTv)
        setOnClickListener(applyTv)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = StoreSelectAdapter(mContext, stores)
        loadStores()
    }

    private fun loadStores() {
        OkGoUtil.get<BaseResponse<List<UserBindStoreBean>>>(ServerUrl.USER_BIND_STORE_LIST)
            .execute(object : JsonCallback<BaseResponse<List<UserBindStoreBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<UserBindStoreBean>>>) {
                    // Appended rather than replaced; loadStores runs once per onCreate, so the
                    // list starts empty.
                    response.body().data?.let { stores.addAll(it) }
                    mRecyclerView.adapter?.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<UserBindStoreBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun bindStore() {
        val store = selectStore
        if (store == null) {
            ToastUtils.showShort("请选择门店")
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("storeId", store.storeId)
        ProgressDialogUtils.startProgress()
        OkGoUtil.post<BaseResponse<BindStoreBean>>(ServerUrl.BIND_STORE).upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<BindStoreBean>>() {
                override fun onSuccess(response: Response<BaseResponse<BindStoreBean>>) {
                    ProgressDialogUtils.stopProgress()
                    val bindStore = response.body().data
                    // The store ID is saved to preferences before leaving so later screens see the
                    // bound store; the reply is also passed on whole as the data extra.
                    mSp.setStoreId(bindStore.storeId)
                    val intent = Intent(mContext, BindUserInfoActivity::class.java)
                    intent.putExtra("data", bindStore)
                    startActivity(intent)
                    // Finishing after startActivity removes this screen from the back stack, so
                    // pressing back on the next screen does not return here.
                    finish()
                }

                override fun onError(response: Response<BaseResponse<BindStoreBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * StoreSelectAdapter posts the tapped store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any other message on the default bus also arrives here and is ignored; a later pick
        // overwrites an earlier one.
        if ("com.select_store" == event.message) {
            selectStore = event.selectStore
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.submitTv -> bindStore()
            R.id.applyTv -> startActivity(Intent(mContext, StoreApplyActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate; without it the bus would keep a reference to this
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }
}
