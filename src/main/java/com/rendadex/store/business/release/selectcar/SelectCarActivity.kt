/*
 * Lets the user pick a car brand from a list with an alphabetical side bar for jumping through it.
 * onCreate registers on EventBus, wires the close button and the side bar, attaches the adapter to
 * the shared brands list and then requests the brands. A successful response refills that list in
 * place, rebuilds the side bar letters and resizes the bar to fit them. Touching a letter scrolls
 * to the first brand with that letter. The screen finishes when the "com.select_car_model" event
 * arrives, which SelectModelActivity posts once a model is confirmed.
 */
package com.rendadex.store.business.release.selectcar

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.selectcar.adapter.CarBrandAdapter
import app.dialog.ProgressDialogUtils
import app.common.util.DensityUtil
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.CarBrandBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_select_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeSet

/**
 * 选择品牌
 */
class SelectCarActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener {

    private var adapter: CarBrandAdapter? = null
    private var layoutManager: MyLinearLayoutManager? = null
    /**
     * The adapter gets this same list instance, so loadBrands must clear and refill it rather than
     * assign a new list.
     */
    private var brands = arrayListOf<CarBrandBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_car)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        bindListeners()
        // The adapter is created before the request starts, so the success callback's adapter!!
        // finds it.
        initRecyclerView()
        loadBrands()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Closes this screen as well when SelectModelActivity confirms a model.
        if ("com.select_car_model" == messageEvent.message) {
            finish()
        }
    }

    /**
     * 拉取品牌列表
     */
    private fun loadBrands() {
        ProgressDialogUtils.startProgress()
        val url = "http://backend.example/api/car/v1/brand"
        OkGoUtil.get<BaseResponse<List<CarBrandBean>>>(url).params("count", -1).execute(object : JsonCallback<BaseResponse<List<CarBrandBean>>>() {
            override fun onError(response: Response<BaseResponse<List<CarBrandBean>>>) {
                ProgressDialogUtils.stopProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<CarBrandBean>>>) {
                ProgressDialogUtils.stopProgress()
                val baseResponse = response.body() as (BaseResponse<Any>)
                // When data is null, the list and the side bar keep their current contents.
                baseResponse.data?.also {
                    (it as List<*>).also { brandList ->
                        brands.clear()
                        brands.addAll(brandList as List<CarBrandBean>)
                        adapter!!.notifyDataSetChanged()
                    }
                    // A TreeSet drops duplicate letters and sorts them in String order. For
                    // example, brands lettered B, A, B give a side bar of [A, B].
                    val brandLetters = TreeSet<String>()
                    brands.forEach {
                        brandLetters.add(it.letters)
                    }
                    // The old letters are cleared first, so a repeated load does not keep letters
                    // that have disappeared.
                    mSideBar.brandLetters.clear()
                    mSideBar.brandLetters.addAll(brandLetters)
                    // 侧边栏高度按字母个数计算
                    val params = mSideBar.layoutParams as FrameLayout.LayoutParams
                    // The bar gets 23 dp per distinct letter, converted to px. For example, 5
                    // letters give 115 dp, and no letters give a height of 0.
                    params.height = DensityUtil.dp2px(mContext, 23f) * brandLetters.size
                    mSideBar.layoutParams = params
                    mSideBar.invalidate()
                }
            }
        })
    }

    /**
     * 绑定监听
     */
    private fun bindListeners() {
        setOnClickListener(closeLayout)
        mSideBar.setOnTouchingLetterChangedListener(this)
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        layoutManager = MyLinearLayoutManager(mContext)
        adapter = CarBrandAdapter(mContext, brands)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
    }

    /**
     * 滚动到所选字母的第一个品牌
     */
    override fun onTouchingLetterChanged(s: String?) {
        // Finds the first brand whose letters equals the touched letter. If nothing matches,
        // including when s is null, position stays -1 and nothing scrolls.
        var position = -1
        for (index in 0 until brands.size) {
            if (brands[index].letters == s) {
                position = index
                break
            }
        }
        if (position >= 0) {
            val first = layoutManager!!.findFirstVisibleItemPosition()
            val end = layoutManager!!.findLastVisibleItemPosition()
            // A target at or above the first visible row is scrolled to directly.
            if (position <= first) {
                mRecyclerView.scrollToPosition(position)
            } else if (position <= end) {
                val child = mRecyclerView.getChildAt(position - first)
                val childTop = child.top
                mRecyclerView.smoothScrollBy(0, childTop)
            } else {
                // A target below the screen aims end - first rows past it, clamped to the last
                // index. For example, first=0, end=9 and position=20 give 29, or size-1 if the
                // list is shorter.
                var scrollTo = position + (end - first)
                if (scrollTo >= brands.size) {
                    scrollTo = brands.size - 1
                }
                mRecyclerView.scrollToPosition(scrollTo)
            }
        }
    }

    /**
     * Only closeLayout is handled; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeLayout -> {
                finish()
            }
        }
    }
}
