/*
 * Shows a two-tab screen in which each tab is a ZalleTiaFragment created with its own integer,
 * paged by a ViewPager2 and labelled by a TabLayoutMediator. onCreate runs the setup in a fixed
 * order: the fragments must exist before initTabData copies them into the fragments list, and that
 * list and titles must be filled before initViewPager attaches the adapter and mediator, which
 * read both by position. onClick finishes the activity when the view with id backLayout is
 * clicked.
 */
package com.rendadex.store.business.zalletia

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.zalletia.ZalleTiaFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity

class MyZalleTiaActivity : BaseAppCompatActivity() {
    var firstFragment: ZalleTiaFragment? = null
    var secondFragment: ZalleTiaFragment? = null
    /**
     * fragments and titles are matched by index; titles always gets two entries, while fragments
     * gets only the fragments that are non-null, and the pager's page count comes from fragments
     * alone.
     */
    var fragments: ArrayList<BaseFragment> = arrayListOf()
    val titles: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_my_seek_car)
        this.initTitle()
        this.initBackButton()
        this.initFragments()
        this.initTabData()
        this.initViewPager()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> this.finish()
        }
    }

    /**
     * 初始化Title
     */
    fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "寻车报价"
    }


    fun initBackButton() {
        val backLayout = findViewById<LinearLayout>(R.id.backLayout)
        this.setOnClickListener(backLayout)
    }



    fun initFragments() {
        // Position 1 backs the first tab and 2 the second; the values are passed to
        // ZalleTiaFragment as they stand.
        firstFragment = ZalleTiaFragment.newInstance(1)
        secondFragment = ZalleTiaFragment.newInstance(2)
    }


    fun initTabData() {
        // Clearing first means a second call rebuilds both lists instead of appending duplicates.
        titles.clear()
        fragments.clear()
        titles.add("寻车")
        titles.add("报价")
        if (firstFragment != null) {
            fragments.add(firstFragment!!)
        }

        if (secondFragment != null) {
            fragments.add(secondFragment!!)
        }
    }

    fun initViewPager() {
        val viewPager = findViewById(R.id.mViewPager2) as ViewPager2
        val adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Returns the instance already stored at this index, so page 0 is firstFragment
                // and page 1 is secondFragment.
                return fragments[position] as Fragment
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        viewPager.adapter = adapter

        // attach() creates one tab per adapter item and labels tab n with titles[n], so titles
        // must have at least as many entries as fragments.
        TabLayoutMediator(findViewById<TabLayout>(R.id.mTabLayout), viewPager,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = titles[position]
                    }
                }).attach()

    }
}
