/*
 * Quick-publish screen with two fragment pages in a ViewPager2: a car listing page at index 0 and
 * an event editing page at index 1. Two tab views switch the pages and keep their selected states
 * in step with the pager. While alive, the activity is registered on EventBus and closes itself
 * when a finish-car or refresh-event message arrives. Activity results are passed on to every
 * fragment the support fragment manager holds. onCreate fills the fragment list before attaching
 * the adapter, so the pager never sees an empty list.
 */
package com.rendadex.store.business.release

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.utils.StatusBarUtil

import app.base.BaseFragment
import app.store.core.databinding.ActivityFastReleaseBinding
import app.adapter.EventEditFragment
import app.adapter.ReleaseCarFragment

import kotlinx.android.synthetic.main.activity_fast_release.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 快速发布界面
 */
class FastReleaseActivity : BaseAppCompatActivity() {
    private lateinit var binding : ActivityFastReleaseBinding
    /**
     * List order fixes page positions. The tab handlers hardcode 0 and 1, so reordering this list
     * would make the tabs open the wrong pages.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so the status-bar view can be inserted at index 0 of the root
        // before the root becomes the content view.
        binding=ActivityFastReleaseBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_fast_release,null))
        binding.root.addView(StatusBarUtil.createStatusBarView(this, R.color.white), 0)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        initTitle()
        initView()
        initFragments()
        initViewPager()
    }

    /**
     * 添加Fragment,必须按照顺序添加
     */
    private fun initFragments() {
        fragments.add(ReleaseCarFragment())
        fragments.add(EventEditFragment())
    }

    private fun initViewPager() {
        binding.fastReleaseViewPage.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun createFragment(position: Int): Fragment {
                // Hands back the same pre-built instance for a position rather than creating a new
                // fragment on each call.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
    }

    private fun initTitle() {
        titleTv.text = "快速发布"
    }

    private fun initView() {
        backLayout.setOnClickListener {
            finish()
        }
        // The car tab starts selected to match the pager's initial item 0.
        binding.fastReleaseCar.isSelected = true
        binding.fastReleaseCar.setOnClickListener {
            binding.fastReleaseActive.isSelected = false
            binding.fastReleaseCar.isSelected = true
            binding.fastReleaseViewPage.currentItem = 0
        }
        binding.fastReleaseActive.setOnClickListener {
            binding.fastReleaseActive.isSelected = true
            binding.fastReleaseCar.isSelected = false
            binding.fastReleaseViewPage.currentItem = 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * fragment回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val manager = supportFragmentManager
        // This local list shadows the field. It comes from the fragment manager, not from the
        // pager's own list.
        val fragments = manager.fragments
        for (i in fragments.indices) {
            val fragment = fragments.get(i)
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 消息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // ThreadMode.MAIN delivers this on the UI thread. Either key closes the screen, and all
        // other messages are ignored.
        if ("com.finish_release_car" == messageEvent.message || "com.refresh_event_detail" == messageEvent.message) {
            finish()
        }
    }
}
