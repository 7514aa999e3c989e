/*
 * Confirms that an activity was published and offers a jump to its detail screen. The id extra
 * read in onCreate is passed on as the detail screen's "id" extra, and this screen then finishes
 * so that back does not return to it.
 */
package com.rendadex.store.business.publicevent.community

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_public_event_success.*

/**
 * 发布活动成功页面
 * */
class CommunityEventSuccessActivity : BaseAppCompatActivity() {

    // Set in onCreate before any click can reach onClick, which reads it for the jump.
    private lateinit var activityId: String

    private fun initActivityId() {
        activityId = intent.getStringExtra("id")
    }

    private fun bindClickListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(jumpLayout)
    }

    private fun initTitle() {
        titleTv.text = "发布活动"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.jumpLayout -> {
                val intent = Intent(mContext, CommunityDetailActivity::class.java)
                intent.putExtra("id", activityId)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_event_success)
        initTitle()
        initActivityId()
        bindClickListeners()
    }

}
