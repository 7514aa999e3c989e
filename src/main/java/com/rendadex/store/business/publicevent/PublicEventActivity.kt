/*
 * Hosts two pages in a ViewPager2 with matching tabs, a play list fragment at index 0 and a
 * community list fragment at index 1, plus one filter popup for each page. onCreate has to run its
 * steps in order: createFragments fills the fragment fields, initFragments copies them into mList
 * next to the tab titles, and initViewPager hands mList to the adapter. The page-change callback
 * keeps currentTab up to date, and the filter button uses it to pick which popup to show. A choice
 * in a popup highlights one option, stores a filter value in a field, and at once pushes the
 * current values into the matching fragment.
 */
package com.rendadex.store.business.publicevent

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.publicevent.canplay.ReleaseCanPlayActivity
import com.rendadex.store.business.publicevent.community.ReleaseCommunityActivity
import app.common.click.DebouncedClickListener
import app.publicevent.PublicEventFragment
import app.community.list.CommunityListFragment
import app.base.BaseFragment
import kotlinx.android.synthetic.main.activity_public_event.*

/**
 * 描述:共玩界面
 *
 */
class PublicEventActivity : BaseAppCompatActivity() {

    // Created once in createFragments (or found there among the pages the fragment manager
    // restored) and handed to the pager; filters are applied to these same instances, so they must
    // be the objects the adapter returns.
    private var canPlayFragment: PublicEventFragment? = null
    // Plays the same role for the second page. Its filter goes through refreshWithState instead of
    // filter.
    private var communityFragment: CommunityListFragment? = null

    // Built by initCanPlayPopup as the last step of onCreate, so it is still null while the
    // earlier steps run. onClick shows it when currentTab is 0.
    private var canPlayPopup: PopupWindow? = null
    // Built by initCommunityPopup, and onClick shows it for any currentTab other than 0. Its
    // dismiss listener also reaches into canPlayPopup.
    private var communityPopup: PopupWindow? = null

    // 当前的tab下标
    private var currentTab = 0

    // Holds the pages in tab order: the play fragment at index 0 and the community fragment at
    // index 1. This order must match tabTitles, because tab i takes tabTitles[i] while page i
    // comes from mList[i]. The adapter reads this list live each time it asks for the count or a
    // page.
    private var mList = ArrayList<BaseFragment>()
    // Tab labels, indexed by the same position as mList. The tab mediator reads them when it
    // configures each tab.
    private val tabTitles = ArrayList<String>()

    // Status filter for the play page. It starts empty, and the status options set it to "",
    // "NO_START", "ONGOING" or "END". It is sent together with canPlayType on every change, so
    // picking a status keeps the last chosen type.
    private var canPlayStatus = ""
    // Status filter for the community page, using the same four values as canPlayStatus. It is
    // sent alone through refreshWithState.
    private var communityStatus = ""
    // Type filter for the play page. It starts at 0, and the type options set it to 0, 2, 4 or 3.
    private var canPlayType = 0

    // The order of these steps matters. Fragments must exist before initFragments fills mList, and
    // mList must be filled before initViewPager attaches the adapter that sizes itself from it.
    // The community popup's dismiss listener uses canPlayPopup, which is built one step later.
    // That is harmless because a popup can only be shown and dismissed after onCreate returns.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_event)

        bindClickListeners()
        createFragments()
        initFragments()
        initViewPager()
        initCommunityPopup()
        initCanPlayPopup()
    }

    /**
     * 创建Fragment实例对象
     */
    private fun createFragments() {
        // After the activity is recreated, the fragment manager may already hold restored pages.
        // Reusing the first fragment of each type keeps one object per page, so filter calls reach
        // the page that is on screen. On a fresh start no match is found, and new instances are
        // created.
        canPlayFragment = supportFragmentManager.fragments.filterIsInstance<PublicEventFragment>().firstOrNull() ?: PublicEventFragment()
        communityFragment = supportFragmentManager.fragments.filterIsInstance<CommunityListFragment>().firstOrNull() ?: CommunityListFragment()
    }

    /**
     * 绑定按钮点击事件
     */
    private fun bindClickListeners(){
        // Each view is registered through setOnClickListener, and onClick later dispatches on the
        // view id.
        setOnClickListener(backLayout)
        setOnClickListener(screenTv)
        setOnClickListener(releaseEventTv)
        setOnClickListener(releaseCanPlayTv)
    }

    /**
     * 初始化Fragment实例对象
     */
    private fun initFragments() {
        // Both lists are cleared first, so a second call rebuilds them instead of appending
        // duplicates.
        tabTitles.clear()
        mList.clear()

        tabTitles.add("会玩")
        tabTitles.add("社群活动")

        // createFragments has already set both fields, so this adds exactly two pages, in the same
        // order as the two titles above.
        canPlayFragment?.apply { mList.add(this) }
        communityFragment?.apply { mList.add(this) }
    }

    private fun initViewPager() {
        // createFragment returns the stored instance from mList instead of building a new one.
        // That makes the object the pager shows the same one that refreshCanPlayFragment and
        // refreshCommunityFragment call into. getItemCount is mList.size, which is 2 after
        // initFragments.
        mViewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle){
            override fun createFragment(position: Int): Fragment {
                return mList[position] as Fragment
            }

            override fun getItemCount(): Int {
                return mList.size
            }
        }

        // Every position other than 0 is mapped to 1. With two pages, currentTab therefore always
        // equals the selected position. For example, swiping to the community page sets currentTab
        // to 1, and the next tap on the filter button opens communityPopup.
        mViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    currentTab = 0
                } else {
                    currentTab = 1
                }
            }
        })

        // The mediator creates one tab per adapter item and labels tab i with tabTitles[i], so
        // tabTitles needs at least getItemCount entries. The tabs are only created and linked to
        // the pager once attach() is called.
        TabLayoutMediator(mTabLayout, mViewPager2, object : TabLayoutMediator.TabConfigurationStrategy{
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = tabTitles[position]
            }
        }).attach()
    }

    /**
     * 初始化社群活动的PopupWindow
     */
    private fun initCommunityPopup() {
        // The layout is inflated with no parent because the PopupWindow below becomes its host.
        // Its four options behave as a single-choice group: a click paints the chosen one red with
        // a red border, paints the other three gray, stores its status, and refreshes the
        // community page.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_community_screen, null, false)
        val tvAll = contentView.findViewById<View>(R.id.tvAll) as TextView
        val tvNoStart = contentView.findViewById<View>(R.id.tvNoStart) as TextView
        val tvOngoing = contentView.findViewById<View>(R.id.tvOngoing) as TextView
        val tvEnd = contentView.findViewById<View>(R.id.tvEnd) as TextView

        // The all option stores an empty status. The other three store "NO_START", "ONGOING" and
        // "END" in that order.
        tvAll.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                tvAll.setBackgroundResource(R.drawable.red_rectangle_boder)

                tvNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvNoStart.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvOngoing.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvEnd.setBackgroundResource(R.drawable.gray_rectangle_boder)

                // The popup is not dismissed here, so the user can switch options while it stays
                // open. Only the close area or the popup's own dismissal closes it.
                communityStatus = ""
                refreshCommunityFragment()
            }
        })

        // Picking this option sets communityStatus to "NO_START", and the fragment then receives
        // refreshWithState("NO_START").
        tvNoStart.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                tvNoStart.setBackgroundResource(R.drawable.red_rectangle_boder)

                tvOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvOngoing.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvEnd.setBackgroundResource(R.drawable.gray_rectangle_boder)

                communityStatus = "NO_START"
                refreshCommunityFragment()
            }
        })

        tvOngoing.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvNoStart.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                tvOngoing.setBackgroundResource(R.drawable.red_rectangle_boder)

                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvEnd.setBackgroundResource(R.drawable.gray_rectangle_boder)

                communityStatus = "ONGOING"
                refreshCommunityFragment()
            }
        })

        tvEnd.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvNoStart.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                tvOngoing.setBackgroundResource(R.drawable.gray_rectangle_boder)

                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                tvEnd.setBackgroundResource(R.drawable.red_rectangle_boder)

                communityStatus = "END"
                refreshCommunityFragment()
            }
        })

        // Closing through this view also fires the OnDismissListener set below, so the play popup
        // is dismissed as well.
        contentView.findViewById<View>(R.id.closeLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                communityPopup?.dismiss()
            }
        })

        // 初始化PopupWindow
        communityPopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The fourth constructor argument makes the popup focusable. Together with a background
        // drawable, this lets a touch outside the popup or the back key dismiss it.
        communityPopup?.apply { setBackgroundDrawable(ColorDrawable())}
        // This flag lets touches outside the popup window reach it, so that such a touch dismisses
        // it.
        communityPopup?.apply { isOutsideTouchable = true }
        communityPopup?.apply {
            // Closing the community popup also dismisses the play popup. By the time any popup can
            // be dismissed, onCreate has finished and initCanPlayPopup has set canPlayPopup.
            setOnDismissListener(object : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    // 关闭时同时关闭会玩的PopupWindow
                    canPlayPopup!!.dismiss()
                }
            })
        }
    }

    /**
     * 初始化会玩的PopupWindow
     */
    private fun initCanPlayPopup() {
        // This popup has two independent single-choice groups, one for type and one for status. A
        // click repaints only its own group, so one type and one status can be highlighted at the
        // same time. Every click sends both stored values.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_public_event_screen, null, false)
        // The view ids and stored numbers pair as follows: tvType0 stores 0, tvType2 stores 2,
        // tvType4 stores 4 and tvType3 stores 3.
        val typeAll = contentView.findViewById<View>(R.id.tvType0) as TextView
        val typeIn = contentView.findViewById<View>(R.id.tvType2) as TextView
        val typeOut = contentView.findViewById<View>(R.id.tvType4) as TextView
        val typeTour = contentView.findViewById<View>(R.id.tvType3) as TextView

        val statusAll = contentView.findViewById<View>(R.id.tvStatusAll) as TextView
        val statusNoStart = contentView.findViewById<View>(R.id.tvStatusNoStart) as TextView
        val statusOngoing = contentView.findViewById<View>(R.id.tvStatusOngoing) as TextView
        val statusEnd = contentView.findViewById<View>(R.id.tvStatusEnd) as TextView

        typeAll.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                typeAll.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                typeAll.setBackgroundResource(R.drawable.red_rectangle_boder)

                typeIn.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeIn.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeOut.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeOut.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeTour.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeTour.setBackgroundResource(R.drawable.gray_rectangle_boder)

                // After the type is stored, refreshCanPlayFragment sends it together with whatever
                // status was chosen last.
                canPlayType = 0
                refreshCanPlayFragment()
            }
        })

        typeIn.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                typeAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeIn.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                typeIn.setBackgroundResource(R.drawable.red_rectangle_boder)

                typeOut.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeOut.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeTour.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeTour.setBackgroundResource(R.drawable.gray_rectangle_boder)

                // Trace: with status left at its initial empty value, this click sends filter("",
                // 2). If "END" was chosen earlier, it sends filter("END", 2).
                canPlayType = 2
                refreshCanPlayFragment()
            }
        })

        typeOut.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                typeAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeIn.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeIn.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeOut.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                typeOut.setBackgroundResource(R.drawable.red_rectangle_boder)

                typeTour.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeTour.setBackgroundResource(R.drawable.gray_rectangle_boder)

                // This click sets canPlayType to 4. The status group's highlight is left as it
                // was.
                canPlayType = 4
                refreshCanPlayFragment()
            }
        })

        typeTour.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                typeAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeIn.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeIn.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeOut.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                typeOut.setBackgroundResource(R.drawable.gray_rectangle_boder)

                typeTour.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                typeTour.setBackgroundResource(R.drawable.red_rectangle_boder)

                // This is the tvType3 option, so it stores 3 even though it is the fourth type
                // option in the group.
                canPlayType = 3
                refreshCanPlayFragment()
            }
        })

        // The status group uses the same four values as the community popup. Choosing here changes
        // only canPlayStatus and keeps canPlayType.
        statusAll.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                statusAll.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                statusAll.setBackgroundResource(R.drawable.red_rectangle_boder)

                statusNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusNoStart.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusOngoing.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusEnd.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusEnd.setBackgroundResource(R.drawable.gray_rectangle_boder)

                canPlayStatus = ""
                refreshCanPlayFragment()
            }
        })

        statusNoStart.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                statusAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                statusNoStart.setBackgroundResource(R.drawable.red_rectangle_boder)

                statusOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusOngoing.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusEnd.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusEnd.setBackgroundResource(R.drawable.gray_rectangle_boder)

                // Trace: after picking the tvType4 option and then this one,
                // refreshCanPlayFragment sends filter("NO_START", 4).
                canPlayStatus = "NO_START"
                refreshCanPlayFragment()
            }
        })

        statusOngoing.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                statusAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusNoStart.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                statusOngoing.setBackgroundResource(R.drawable.red_rectangle_boder)

                statusEnd.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusEnd.setBackgroundResource(R.drawable.gray_rectangle_boder)

                // This click sets canPlayStatus to "ONGOING" and re-sends the current type along
                // with it.
                canPlayStatus = "ONGOING"
                refreshCanPlayFragment()
            }
        })

        statusEnd.setOnClickListener(object : DebouncedClickListener.ClickCallback(){
            override fun onDebouncedClick(v: View) {
                statusAll.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusAll.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusNoStart.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusNoStart.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusOngoing.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555))
                statusOngoing.setBackgroundResource(R.drawable.gray_rectangle_boder)

                statusEnd.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                statusEnd.setBackgroundResource(R.drawable.red_rectangle_boder)

                // This click sets canPlayStatus to "END" and re-sends the current type along with
                // it.
                canPlayStatus = "END"
                refreshCanPlayFragment()
            }
        })

        // This close view closes only this popup. The community popup's listener is not involved.
        contentView.findViewById<View>(R.id.closeLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                canPlayPopup?.dismiss()
            }
        })

        // 初始化PopupWindow
        canPlayPopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The empty background, together with the focusable flag set in the constructor, lets
        // outside touches and the back key close this popup.
        canPlayPopup?.apply { setBackgroundDrawable(ColorDrawable())}
        canPlayPopup?.apply { isOutsideTouchable = true }
        canPlayPopup?.apply {
            setOnDismissListener(object : PopupWindow.OnDismissListener{
                override fun onDismiss() {
                    canPlayPopup!!.dismiss()
                }
            })
        }
    }

    // Both play filters are always sent together, so neither is lost when only one of them
    // changes. Until a fragment is assigned, the safe call does nothing.
    private fun refreshCanPlayFragment() {
        canPlayFragment?.filter(canPlayStatus, canPlayType)
    }

    // Sends only the status, because the community page has no type filter.
    private fun refreshCommunityFragment() {
        communityFragment?.refreshWithState(communityStatus)
    }

    // Handles the four views that bindClickListeners registered. The two release screens are
    // started without finish(), so pressing back from them returns here.
    override fun onClick(v: View?) {
        when (v?.id) {
            // 返回键
            R.id.backLayout -> finish()
            // 筛选按钮点击
            R.id.screenTv -> {
                // The popup is chosen from currentTab and anchored below titleLayout. Because its
                // width is MATCH_PARENT, it spans the screen. If onPageSelected has not reported a
                // change, the value is still the initial 0, so the play popup opens.
                if (currentTab == 0) {
                    // 显示会玩类型的下拉
                    canPlayPopup?.showAsDropDown(titleLayout)
                } else {
                    // 显示社群活动的下拉
                    communityPopup?.showAsDropDown(titleLayout)
                }
            }
            // 发布社群活动
            R.id.releaseEventTv -> startActivity(Intent(mContext, ReleaseCommunityActivity::class.java))
            // 发布会玩
            R.id.releaseCanPlayTv -> startActivity(Intent(mContext, ReleaseCanPlayActivity::class.java))
            else -> {}
        }
    }
}
