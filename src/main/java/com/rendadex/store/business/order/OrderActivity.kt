package com.rendadex.store.business.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.order.OrderListFragment
import app.order.OrderReceiveFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_order.*

/**
 * 我收到的订单: store orders (OrderListFragment) and user orders (OrderReceiveFragment) in two
 * tabs. A "productId" extra (an event's car) is handed to both fragments, limiting the lists to it.
 */
class OrderActivity : BaseAppCompatActivity() {
    private val titles = arrayListOf("门店订单", "用户订单")
    private val fragments = arrayListOf<Fragment>(OrderListFragment(), OrderReceiveFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        titleTv.text = "我收到的订单"
        setOnClickListener(backLayout)
        fragments.forEach {
            it.arguments = Bundle().apply { putString("productId", intent.getStringExtra("productId")) }
        }
        mViewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        TabLayoutMediator(mTabLayout, mViewPager2) { tab, position -> tab.text = titles[position] }.attach()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }
}
