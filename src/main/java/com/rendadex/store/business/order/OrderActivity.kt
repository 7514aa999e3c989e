/*
 * Pairs a top TabLayout with a two-page ViewPager2 of order lists and adds a row of state tabs
 * that filters the list fragments. The productId extra goes into both fragments' arguments before
 * the adapter is set, so each page starts scoped to it. Selecting a state finds the attached
 * fragments in the activity's fragment manager and passes each one the matching state code.
 */
package com.rendadex.store.business.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.order.OrderListFragment
import app.order.OrderReceiveFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_order.*

/**
 * 我收到的订单: store orders (OrderListFragment) and user orders (OrderReceiveFragment) in two
 * tabs. A "productId" extra (an event's car) is handed to both fragments, limiting the lists to it;
 * the state tabs filter both lists (both pages are kept alive for that).
 */
class OrderActivity : BaseAppCompatActivity() {
    private val titles = arrayListOf("门店订单", "用户订单")
    private val storeOrders = OrderListFragment()
    private val userOrders = OrderReceiveFragment()
    private val fragments = arrayListOf<Fragment>(storeOrders, userOrders)
    private val stateTitles = arrayListOf("全部", "待支付", "支付中", "支付完成", "订单完成")
    // Indexed in step with stateTitles: position 0 (全部) maps to null, meaning no filter, and
    // position 2 (支付中) maps to PAYMENT_ING, so both lists must keep the same order and length.
    private val states = arrayListOf(null, "WAIT_FOR_PAYMENT", "PAYMENT_ING", "PAYMENT_FINISH", "FINISH")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        titleTv.text = "我收到的订单"
        setOnClickListener(backLayout)
        fragments.forEach {
            // Set before the pager creates any page; when the extra is absent, putString stores
            // null under productId.
            it.arguments = Bundle().apply { putString("productId", intent.getStringExtra("productId")) }
        }
        mViewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the instances held above rather than new ones, so the fragments later
                // found in the fragment manager are these same objects.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        mViewPager2.offscreenPageLimit = 1
        TabLayoutMediator(mTabLayout, mViewPager2) { tab, position -> tab.text = titles[position] }.attach()
        stateTitles.forEach { mStateTabLayout.addTab(mStateTabLayout.newTab().setText(it)) }
        mStateTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val attached = supportFragmentManager.fragments
                // Only fragments already attached are filtered; a page the pager has not yet
                // created would start unfiltered.
                attached.filterIsInstance<OrderListFragment>().forEach { it.filterByState(states[tab.position]) }
                attached.filterIsInstance<OrderReceiveFragment>().forEach { it.filterByState(states[tab.position]) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }
}
