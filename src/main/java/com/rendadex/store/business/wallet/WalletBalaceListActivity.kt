/*
 * Shows a three-tab pager for balance records. onCreate binds the layout, inserts a status-bar
 * view at the top of the root and fills mList with three BalanceListFragment instances. It then
 * builds a FragmentStateAdapter over mList and links the pager to the TabLayout through a
 * TabLayoutMediator. mList must be filled before setupViewPager, because the adapter takes its
 * count and its fragments from mList. tabTitles needs at least as many entries as mList, since
 * titles are looked up by position.
 */
package com.rendadex.store.business.wallet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.R.id
import com.rendadex.store.R.layout
import com.rendadex.store.base.BaseAppCompatActivity
import app.base.BaseFragment
import com.rendadex.store.business.wallet.fragment.BalanceListFragment
import app.binding.TabPagerBinding
import com.rendadex.store.utils.StatusBarUtil

class WalletBalaceListActivity : BaseAppCompatActivity() {

    private lateinit var binding: TabPagerBinding


    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * The index in this list is the tab position; createFragment returns these instances rather
     * than new ones.
     */
    private val mList = mutableListOf<BaseFragment>()
    /**
     * Looked up by position in onConfigureTab, so its three entries line up with the three
     * fragments.
     */
    private val tabTitles = arrayOf("全部", "收入", "支出")

    companion object {
        /**
         * 页面启动方法
         * @param mContext
         * @param smsParams 参数
         */
        fun start(mContext: Context, smsParams: String) {
            val intent = Intent(mContext, WalletBalaceListActivity::class.java)
            intent.putExtra("params", smsParams)
            mContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding.bind(LayoutInflater.from(this).inflate(layout.activity_wallet_balace_list, null)).apply {
            // Index 0 puts the status-bar view before every other child of the root.
            root.addView(StatusBarUtil.createStatusBarView(this@WalletBalaceListActivity, R.color.white), 0)
        }
        setContentView(binding.root)
        addFragments()
        setupViewPager()
        setupTitleBar()
        loadData()
        bindListeners()
    }

    private fun addFragments() {
        // Each tab gets its own BalanceListFragment, created with no arguments.
        mList.add(BalanceListFragment())
        mList.add(BalanceListFragment())
        mList.add(BalanceListFragment())
    }

    private fun setupTitleBar() {
        val headContent = findViewById<RelativeLayout>(id.head_content)
        headContent.setBackgroundColor(Color.WHITE)

        val titleTv = findViewById<TextView>(id.titleTv)
        titleTv.text = "余额明细"

        findViewById<LinearLayout>(id.backLayout).setOnClickListener {
            onBackPressed()
        }

    }

    private fun setupViewPager() {
        binding.pager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int = mList.size

            // Hands back the instance already stored at this position in mList.
            override fun createFragment(position: Int): Fragment = mList[position]
        }

        // 设置Tab和ViewPager的联动
        tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.pager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = tabTitles[position]
            }
        }).apply {
            // The added listener does nothing. attach() then builds the tabs through
            // onConfigureTab and keeps tab and page selection in step. It must run after the
            // pager's adapter is set, which setupViewPager does above.
            binding.tabs.addOnTabSelectedListener(EmptyTabSelectedListener())
            attach()
        }
    }

    private fun loadData() {
    }

    private fun bindListeners() {
    }

}
