/*
 * Hosts five tab fragments in one container and a side panel that the more button shows or hides.
 * Each tab click starts a fresh FragmentTransaction and creates that tab's fragment on first use.
 * It then hides whichever fragment currentFragment points to, shows or adds the chosen one, and
 * records it as current, so tab fragments stay alive and keep their state while hidden. The same
 * branch restyles all five tab icons and labels so that only the chosen tab looks selected. Before
 * inflating the layout and wiring clicks, onCreate clears out any fragments restored into the
 * container.
 */
package com.rendadex.store.business.qianji

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.chat.gallery.CircleFragment
import app.chat.gallery.EmptyFragment
import app.chat.gallery.PlaceholderFragment
import app.chat.gallery.SystemMsgFragment
import app.chat.conversation.ConversationListFragment
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity

/**
 * onCreate attaches no fragment; the container is filled only when a tab is clicked.
 */
class QianJiActivity : BaseAppCompatActivity() {

    /**
     * Reassigned at the start of every tab branch and committed in that same branch, because a
     * committed transaction cannot be used again.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * The fragment currently shown in fragmentLayout, or null before the first tab click; the next
     * tab click hides it.
     */
    private var currentFragment: Fragment? = null
    private var fragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * Each tab has its own fragment field, created on the tab's first click and reused afterwards.
     * These fields start out null again when the activity is recreated, which is why onCreate
     * drops restored fragments.
     */
    private var systemFragment: EmptyFragment? = null

    private var friendFragment: ConversationListFragment? = null
    private var circleFragment: CircleFragment? = null
    private var dealerFragment: PlaceholderFragment? = null
    private var messageFragment: SystemMsgFragment? = null

    /**初始化标签*/
    private fun initTabs() {
        // All seven areas are registered here and told apart by their ids in onClick below.
        setOnClickListener(findViewById<LinearLayout>(R.id.moreLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.closeLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.systemLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.friendLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.circleLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.dealerLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.msgLayout))
    }

    /**on click*/
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeLayout -> finish()
            // The side panel and the two extra views change together. sideLayout's visibility
            // alone decides which way they go, so the three stay in step only while nothing else
            // changes one of them.
            R.id.moreLayout -> {
                if (findViewById<LinearLayout>(R.id.sideLayout).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.sideLayout).visibility = View.GONE
                    findViewById<View>(R.id.rightView).visibility = View.GONE
                    findViewById<View>(R.id.bottomView).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.sideLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.rightView).visibility = View.VISIBLE
                    findViewById<View>(R.id.bottomView).visibility = View.VISIBLE
                }
            }
            // Every tab branch follows the same steps; they differ only in the fragment field used
            // and in which icon and label get the checked style.
            R.id.systemLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (systemFragment == null) {
                    systemFragment = EmptyFragment()
                }
                // Hiding rather than removing keeps the previous fragment's view and state for
                // when its tab is chosen again. Clicking the active tab hides and then shows the
                // same fragment in one transaction, so it stays visible.
                currentFragment?.let { fragmentTransaction?.hide(it) }
                currentFragment = systemFragment!!
                // isAdded picks show for a fragment already in the container and add for its first
                // display. Adding an already added fragment again makes the FragmentManager throw.
                if (systemFragment!!.isAdded) {
                    fragmentTransaction?.show(systemFragment!!)
                } else {
                    fragmentTransaction?.add(
                        R.id.fragmentLayout, systemFragment!!
                    )
                }
                // commit is scheduled rather than immediate, so the fragment switch appears on a
                // later frame while the tab styling below changes at once.
                fragmentTransaction?.commit()

                // The selected tab gets its checked icon and text_orange, and each of the other
                // four goes back to its plain icon and black. Adding or renaming a tab means
                // updating all five branches.
                findViewById<ImageView>(R.id.systemIv).setImageResource(
                    R.drawable.square_checked_2x
                )
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_orange))
                findViewById<ImageView>(R.id.friendIv).setImageResource(
                    R.drawable.chat1_2x
                )
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.circleIv).setImageResource(
                    R.drawable.circle1_2x
                )
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(
                    R.drawable.merchant1_2x
                )
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.drawable.info1_2x)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            // This branch holds the conversation list tab and uses the same hide, show-or-add and
            // commit sequence as the system tab.
            R.id.friendLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (friendFragment == null) {
                    friendFragment = ConversationListFragment()
                }
                currentFragment?.let { fragmentTransaction?.hide(it) }
                currentFragment = friendFragment!!
                if (friendFragment!!.isAdded) {
                    fragmentTransaction?.show(friendFragment!!)
                } else {
                    fragmentTransaction?.add(
                        R.id.fragmentLayout, friendFragment!!
                    )
                }
                fragmentTransaction?.commit()

                findViewById<ImageView>(R.id.systemIv).setImageResource(R.drawable.square1_2x)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.friendIv).setImageResource(
                    R.drawable.chat_checked_2x
                )
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_orange))
                findViewById<ImageView>(R.id.circleIv).setImageResource(
                    R.drawable.circle1_2x
                )
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(
                    R.drawable.merchant1_2x
                )
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.drawable.info1_2x)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            // In the CircleFragment tab, only circleIv and circleTv receive the selected style.
            R.id.circleLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (circleFragment == null) {
                    circleFragment = CircleFragment()
                }
                currentFragment?.let { fragmentTransaction?.hide(it) }
                currentFragment = circleFragment!!
                if (circleFragment!!.isAdded) {
                    fragmentTransaction?.show(circleFragment!!)
                } else {
                    fragmentTransaction?.add(
                        R.id.fragmentLayout, circleFragment!!
                    )
                }
                fragmentTransaction?.commit()

                findViewById<ImageView>(R.id.systemIv).setImageResource(R.drawable.square1_2x)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.friendIv).setImageResource(
                    R.drawable.chat1_2x
                )
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.circleIv).setImageResource(R.drawable.circle_checked_2x)
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_orange))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(
                    R.drawable.merchant1_2x
                )
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.drawable.info1_2x)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            // The PlaceholderFragment tab is kept in dealerFragment and styled through dealerIv
            // and dealerTv.
            R.id.dealerLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (dealerFragment == null) {
                    dealerFragment = PlaceholderFragment()
                }
                currentFragment?.let { fragmentTransaction?.hide(it) }
                currentFragment = dealerFragment!!
                if (dealerFragment!!.isAdded) {
                    fragmentTransaction?.show(dealerFragment!!)
                } else {
                    fragmentTransaction?.add(
                        R.id.fragmentLayout, dealerFragment!!
                    )
                }
                fragmentTransaction?.commit()

                findViewById<ImageView>(R.id.systemIv).setImageResource(R.drawable.square1_2x)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.friendIv).setImageResource(
                    R.drawable.chat1_2x
                )
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.circleIv).setImageResource(
                    R.drawable.circle1_2x
                )
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(R.drawable.merchant_checked_2x)
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_orange))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.drawable.info1_2x)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            // The SystemMsgFragment tab is stored in messageFragment and styled through msgIv and
            // msgTv. It is separate from the system tab, which holds an EmptyFragment.
            R.id.msgLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (messageFragment == null) {
                    messageFragment = SystemMsgFragment()
                }
                currentFragment?.let { fragmentTransaction?.hide(it) }
                currentFragment = messageFragment!!
                if (messageFragment!!.isAdded) {
                    fragmentTransaction?.show(messageFragment!!)
                } else {
                    fragmentTransaction?.add(
                        R.id.fragmentLayout, messageFragment!!
                    )
                }
                fragmentTransaction?.commit()

                findViewById<ImageView>(R.id.systemIv).setImageResource(R.drawable.square1_2x)
                findViewById<TextView>(R.id.systemTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.friendIv).setImageResource(
                    R.drawable.chat1_2x
                )
                findViewById<TextView>(R.id.friendTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.circleIv).setImageResource(
                    R.drawable.circle1_2x
                )
                findViewById<TextView>(R.id.circleTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.dealerIv).setImageResource(
                    R.drawable.merchant1_2x
                )
                findViewById<TextView>(R.id.dealerTv).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                findViewById<ImageView>(R.id.msgIv).setImageResource(R.drawable.info_checked_2x)
                findViewById<TextView>(R.id.msgTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_orange))
            }
        }
    }

    /**on create*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager puts back the fragments that were in fragmentLayout,
        // but the tab fields are null again. If they stayed, the next tab click would add a second
        // instance on top of a restored one.
        if (savedInstanceState != null) {
            val restoredTransaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.filter { it.id == R.id.fragmentLayout }
                .forEach { restoredTransaction.remove(it) }
            // commitNow finishes the removal before setContentView runs and before any click can
            // begin a new transaction.
            restoredTransaction.commitNow()
        }
        // Inflated after the cleanup. initTabs looks up these views, so it has to follow
        // setContentView.
        setContentView(R.layout.activity_qian_ji)
        initTabs()
    }
}
