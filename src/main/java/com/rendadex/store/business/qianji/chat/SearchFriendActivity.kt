/*
 * Lets the user search their followers or fans by keyword and shows the matches in a list.
 * Pressing the keyboard's search action hides the keyboard and sends a GET request with the
 * trimmed text as the "key" parameter, with a progress dialog shown meanwhile. A result with data
 * refills the shared list and shows the list in place of the button layout. Blank input or a null
 * result shows the buttons and hides the list.
 */
package com.rendadex.store.business.qianji.chat

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.lzy.okgo.model.Response
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.FollowBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager

import app.chat.conversation.FriendSearchAdapter
import app.dialog.ProgressDialogUtils
import app.common.util.BottomOffsetDecoration
import app.common.util.DensityUtil

import kotlinx.android.synthetic.main.activity_search_friend_layout.*

import java.util.ArrayList

/**
 * 搜索好友
 */
class SearchFriendActivity : BaseAppCompatActivity(), TextView.OnEditorActionListener {
    private var adapter: FriendSearchAdapter? = null
    /**
     * The same list instance is given to FriendSearchAdapter at setup and is only refilled in
     * place by searchFriends, never reassigned.
     */
    private var followList = ArrayList<FollowBean>()

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {

            }
        }
    }

    /**
     * The layout must be set first, because initRecyclerView and setClickListeners reach views
     * from it through the synthetic properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_friend_layout)
        initRecyclerView()
        setClickListeners()
    }

    private fun setClickListeners() {
        setOnClickListener(friendLayout)
        setOnClickListener(groupLayout)
        searchEt.setOnEditorActionListener(this)
    }

    private fun initRecyclerView() {
        adapter = FriendSearchAdapter(mContext, followList)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(BottomOffsetDecoration(DensityUtil.dp2px(mContext, 10F)))
        mRecyclerView.adapter = adapter
    }

    /**
     * Only the search action is handled and consumed by returning true; any other action returns
     * false so the default handling runs. Input of "   " trims to empty, so no request is sent and
     * the buttons come back.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput()
            val searchName = searchEt.text.toString()
            if (!TextUtils.isEmpty(searchName.trim())) {
                searchFriends()
            } else {
                btnLayout.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
            }
            return true
        }
        return false
    }

    private fun searchFriends() {
        // The progress dialog opened here is closed in both onError and onSuccess, so every
        // outcome dismisses it.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<List<FollowBean>>>("http://api.service.example/api/customer/v1/userFans/followFans")
            .params("key", searchEt.text.toString().trim())
            .execute(object : JsonCallback<BaseResponse<List<FollowBean>>>() {
                override fun onError(response: Response<BaseResponse<List<FollowBean>>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                // A null data field shows the buttons, but a non-null empty list takes the first
                // branch and shows an empty list.
                override fun onSuccess(response: Response<BaseResponse<List<FollowBean>>>) {
                    ProgressDialogUtils.stopProgress()
                    val data = response.body().data
                    if (data != null) {
                        btnLayout.visibility = View.GONE
                        mRecyclerView.visibility = View.VISIBLE
                        // Clearing and refilling keeps the instance the adapter was built with, so
                        // notifyDataSetChanged shows the new rows.
                        followList.clear()
                        followList.addAll(data)
                        adapter!!.notifyDataSetChanged()
                    } else {
                        btnLayout.visibility = View.VISIBLE
                        mRecyclerView.visibility = View.GONE
                    }
                }

            })
    }
}
