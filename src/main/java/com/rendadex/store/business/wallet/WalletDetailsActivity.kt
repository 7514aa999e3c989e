/*
 * Hosts a two-tab wallet screen: a TabLayout linked to a ViewPager2 whose pages are a
 * WalletRefreshFragment and a WalletFragment. initData must run before initViewPager, because the
 * adapter and the tab titles read the fragments and tabTitles lists that it fills. Both lists are
 * filled in the same order, so index 0 pairs the first title with the first fragment. The
 * selection listener is registered before the mediator attaches and styles each tab's custom view.
 * An optional WalletBalanceBean from the Intent is kept in the public walletBalance field.
 */
package com.rendadex.store.business.wallet

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.wallet.fragment.WalletFragment
import app.wallet.fragment.WalletRefreshFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.WalletBalanceBean

/**
 * 钱包
 */
class WalletDetailsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_details)
        initTitleBar()
        initData()
        initTabListener()
        initViewPager()
    }

    /**
     * 余额数据
     */
    var walletBalance: WalletBalanceBean? = null

    /**
     * Parallel to tabTitles: position i in one list matches position i in the other.
     */
    private var fragments = ArrayList<BaseFragment>()
    private var tabTitles = ArrayList<String>()
    private lateinit var personalFragment: WalletRefreshFragment
    private lateinit var companyFragment: WalletFragment

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        val balance = intent.getSerializableExtra("WalletBalance")
        if (balance != null) {
            // A non-null extra of another Serializable type makes this cast throw.
            walletBalance = balance as WalletBalanceBean
        }
        tabTitles.add("个人")
        tabTitles.add("公司")
        personalFragment = WalletRefreshFragment()
        companyFragment = WalletFragment()
        fragments.apply {
            add(personalFragment)
            add(companyFragment)
        }
    }

    /**
     * 初始化tab点击监听
     */
    private fun initTabListener() {
        findViewById<TabLayout>(R.id.tb_wallet_details).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The colours are applied to the tab's custom view, which exists only after the
                // mediator calls setCustomView; the safe calls skip tabs that lack one.
                val view = tab?.customView
                val textView = view?.findViewById<TextView>(R.id.tv_tab_title)
                textView?.setTextColor(getColor(R.color.color_343434))
                val viewById = view?.findViewById<View>(R.id.view_tab_indicator)
                viewById?.setBackgroundResource(R.drawable.bg_fedd3a_168dp)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                val textView = view?.findViewById<TextView>(R.id.tv_tab_title)
                textView?.setTextColor(getColor(R.color.color_ABABAB))
                val indicator = view?.findViewById<View>(R.id.view_tab_indicator)
                // Resource id 0 removes the indicator background from the unselected tab.
                indicator?.setBackgroundResource(0)

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.titleTv).text = "我的钱包"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener {
            finish()
        }
    }

    private fun initViewPager() {
        findViewById<ViewPager2>(R.id.vp_wallet_details).apply {
            // createFragment returns the instances already built in initData rather than new ones,
            // and the item count follows the list size, which is 2 here.
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position] as Fragment
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
        }
        TabLayoutMediator(
            // TabLayout
            findViewById<TabLayout>(R.id.tb_wallet_details),
            // ViewPager2
            findViewById<ViewPager2>(R.id.vp_wallet_details),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setCustomView(R.layout.layout_tab_indicator)
                val view = tab.customView
                val textView = view?.findViewById<TextView>(R.id.tv_tab_title)
                if (tab.customView != null && textView != null) {
                    textView.text = tabTitles[position]
                }
                // Requests selection only for the first tab while the tabs are being configured.
                if (position == 0) {
                    tab.select()
                }
            }
        ).attach()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }
}
