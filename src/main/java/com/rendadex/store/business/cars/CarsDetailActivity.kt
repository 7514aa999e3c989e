/*
 * Loads one car source by the id in the launching intent and shows its pictures, config versions,
 * tags, prices, location and dealer, then decides which action bars to show. onCreate registers
 * for EventBus, reads the id, wires clicks, builds the version list and only then fetches, so the
 * list adapter exists before the response arrives. The success callback stores carDetail, which
 * every click branch reads, so clicks made before it arrives find null fields. Taking the car off
 * sale posts a refresh message and closes the screen, and that same message makes onMessageEvent
 * fetch the detail again. Banner page changes keep the "n/total" counter in step with pictures.
 */
package com.rendadex.store.business.cars

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.adapter.car.BannerImageAdapter
import app.adapter.car.VersionAdapter
import app.common.util.DensityUtil
import app.common.util.ImageLoader
import app.common.util.TopOffsetDecoration
import app.dialog.ConfirmDialog
import app.dialog.PayDialog
import app.dialog.ProgressDialogUtils
import app.dialog.SimpleShareDialog
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.pay.PayActivity
import com.rendadex.store.business.qianji.chat.ChatActivity
import com.rendadex.store.business.release.ReleaseCarsActivity
import com.rendadex.store.business.store.StoreDetailActivity
import com.rendadex.store.entity.CarsDetailBean
import com.rendadex.store.entity.CarsOrderPayBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.VersionBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.utils.MyLinearLayoutManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_cars_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 车源详情
class CarsDetailActivity : BaseAppCompatActivity(), OnPageChangeListener {
    /**
     * Used as the path segment in both the detail and sold-out URLs, and passed on to the edit
     * screen.
     */
    private var carId: String? = null
    /**
     * Null until the first successful load, and replaced on each reload. The click branches in
     * onClick read it through safe calls.
     */
    var carDetail: CarsDetailBean? = null

    /**
     * Built once in initRecyclerView around versionList, so that list is refilled in place rather
     * than reassigned.
     */
    private var adapter: VersionAdapter? = null

    /**
     * Feeds the banner adapter and supplies the total in the page counter, so it must hold the
     * current pictures whenever a page is selected.
     */
    val pictures: ArrayList<String> = ArrayList()
    /**
     * Besides filling the list, its emptiness decides whether ordering opens PayDialog or goes
     * straight to PayActivity.
     */
    private var versionList: ArrayList<VersionBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cars_detail)
        // Paired with the unregister in onDestroy, and needed so onMessageEvent receives refresh
        // messages.
        EventBus.getDefault().register(this)

        // initRecyclerView must run before loadCarDetail, otherwise adapter would still be null
        // when the response is handled and the list refresh would be skipped silently.
        loadCarId()
        bindClickListeners()
        initRecyclerView()
        loadCarDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadCarId() {
        // getStringExtra returns null when the extra is absent.
        carId = intent.getStringExtra("id")
    }

    /**
     * Every view wired here has a matching id branch in onClick.
     */
    private fun bindClickListeners() {
        setOnClickListener(backIv)
        setOnClickListener(shareIv)
        setOnClickListener(downTv)
        setOnClickListener(editTv)
        setOnClickListener(dealerLayout)
        setOnClickListener(downOrderLayout)
        setOnClickListener(phoneLayout)
        setOnClickListener(chatLayout)
    }

    private fun initRecyclerView() {
        adapter = VersionAdapter(mContext, versionList)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // Adds an 8dp top offset to separate the version items.
        mRecyclerView.addItemDecoration(
            TopOffsetDecoration(
                DensityUtil.dp2px(
                    mContext,
                    8f
                )
            )
        )
        mRecyclerView.adapter = adapter
    }

    // 查询车源详情
    private fun loadCarDetail() {
        // Both callbacks stop this progress indicator, whichever way the request ends.
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<CarsDetailBean>>("http://api.example/api/store/v1/store/carSource/carDetail/$carId")
            .execute(object : JsonCallback<BaseResponse<CarsDetailBean>>() {
                override fun onError(response: Response<BaseResponse<CarsDetailBean>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(response: Response<BaseResponse<CarsDetailBean>>) {
                    ProgressDialogUtils.stopProgress()
                    carDetail = response.body().data
                    // Clears before refilling so a reload replaces the pictures instead of
                    // appending duplicates.
                    pictures.clear()
                    carDetail?.carModelPicture?.let { pictures.addAll(it) }
                    // The counter starts on the first page, e.g. 4 pictures give "1/4", and it is
                    // hidden when there are none.
                    if (pictures.size != 0) {
                        bannerNumTv.visibility = View.VISIBLE
                        bannerNumTv.text = "1/${pictures.size}"
                    } else {
                        bannerNumTv.visibility = View.GONE
                    }
                    // banner
                    (mBanner as Banner<String, BannerImageAdapter>).setAdapter(BannerImageAdapter(mContext, pictures))
                    mBanner.addBannerLifecycleObserver(this@CarsDetailActivity)
                    // Page changes call onPageSelected below, which rewrites the counter.
                    mBanner.addOnPageChangeListener(this@CarsDetailActivity)

                    // Refilled in place because the adapter holds this same list, then notified so
                    // it redraws.
                    versionList.clear()
                    carDetail?.configEditionDTOList?.let { versionList.addAll(it) }
                    adapter?.notifyDataSetChanged()

                    ImageLoader.loadUrlWithErrorImage(carDetail?.avatar, headIv)
                    nameTv.text = carDetail?.nickname
                    phoneTv.text = carDetail?.mobileSen
                    titleTv.text = "${carDetail?.carSeriesName} ${carDetail?.carModelName}"
                    // Prices are shown in units of 万, e.g. a storePrice of 12.5 reads "门店价12.5万".
                    priceTv.text = "门店价${carDetail?.storePrice}万"
                    moneyTv.text = "指导价${carDetail?.guidePrice}万"
                    // Fills up to three tag slots. A list with more than three tags matches no
                    // when branch, so the slots keep their previous visibility and text.
                    if (carDetail?.carTagList != null && carDetail?.carTagList!!.isNotEmpty()) {
                        when (carDetail?.carTagList!!.size) {
                            1 -> {
                                oneTagTv.visibility = View.VISIBLE
                                twoTagTv.visibility = View.GONE
                                threeTagTv.visibility = View.GONE
                                oneTagTv.text = carDetail?.carTagList!![0]
                            }
                            2 -> {
                                oneTagTv.visibility = View.VISIBLE
                                twoTagTv.visibility = View.VISIBLE
                                threeTagTv.visibility = View.GONE
                                oneTagTv.text = carDetail?.carTagList!![0]
                                twoTagTv.text = carDetail?.carTagList!![1]
                            }
                            3 -> {
                                oneTagTv.visibility = View.VISIBLE
                                twoTagTv.visibility = View.VISIBLE
                                threeTagTv.visibility = View.VISIBLE
                                oneTagTv.text = carDetail?.carTagList!![0]
                                twoTagTv.text = carDetail?.carTagList!![1]
                                threeTagTv.text = carDetail?.carTagList!![2]
                            }
                        }
                    } else {
                        oneTagTv.visibility = View.GONE
                        twoTagTv.visibility = View.GONE
                        threeTagTv.visibility = View.GONE
                    }
                    outerColorTv.text = carDetail?.carOuterColor
                    innerColorTv.text = carDetail?.carInnerColor
                    carTypeTv.text = carDetail?.carSourceTypeName
                    // The location row is hidden when province is null or empty. Otherwise city is
                    // appended with no separator, e.g. "浙江省" and "杭州市" give "浙江省杭州市".
                    if (TextUtils.isEmpty(carDetail?.province)) {
                        addressLayout.visibility = View.GONE
                    } else {
                        addressLayout.visibility = View.VISIBLE
                        addressTv.text = "${carDetail?.province}${carDetail?.city}"
                    }
                    frontMoneyTv.text = "${carDetail?.subscription}元"
                    msgTv.text = carDetail?.carRemark
                    dealerNameTv.text = carDetail?.storeInternalVO?.storeName
                    // Without a province only the detail address is shown. Otherwise province,
                    // city, area and detail address are joined with no separators.
                    if (TextUtils.isEmpty(carDetail?.storeInternalVO?.province)) {
                        dealerAddressTv.text = carDetail?.storeInternalVO?.detailaddress
                    } else {
                        dealerAddressTv.text =
                            "${carDetail?.storeInternalVO?.province}${carDetail?.storeInternalVO?.city}${carDetail?.storeInternalVO?.area}${carDetail?.storeInternalVO?.detailaddress}"
                    }

                    // 是否本车源
                    if (carDetail?.isBelongStore == true) {
                        // Own car source: shows the bottom button bar and the order flow text, and
                        // hides ordering.
                        bottomBtnLayout.visibility = View.VISIBLE
                        orderFlowLayout.visibility = View.VISIBLE
                        downOrderLayout.visibility = View.GONE
                        orderFlowTv.text = carDetail?.orderFlowConfig
                    } else {
                        bottomBtnLayout.visibility = View.GONE
                        orderFlowLayout.visibility = View.GONE
                        // Another store's source is not orderable when its storeId equals the
                        // saved store id. Otherwise ordering appears only when openBorderFlow is
                        // exactly 1.
                        if (carDetail?.storeId == mSp.storeId) {
                            downOrderLayout.visibility = View.GONE
                        } else {
                            // 跨店显示
                            if (carDetail?.openBorderFlow == 1) {
                                downOrderLayout.visibility = View.VISIBLE
                            } else {
                                downOrderLayout.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.backIv -> finish()
            R.id.shareIv -> {
                // Uses the page title as the share title. The image is the first picture, or null
                // when there are none.
                SimpleShareDialog(
                    mContext,
                    "${carDetail?.carSeriesName} ${carDetail?.carModelName}",
                    "这里有精品门店和海量车源，快来一起看看！",
                    carDetail?.carModelPicture?.firstOrNull(),
                    carDetail?.shareUrl
                ).show()
            }
            R.id.downTv -> {
                // Taking the car off sale runs only after the user confirms.
                ConfirmDialog(mContext, "确认下架车源",
                    object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            requestSoldOut()
                        }
                    }).show()
            }
            R.id.editTv -> { // 编辑
                startActivity(
                    Intent(
                        mContext,
                        ReleaseCarsActivity::class.java
                    ).putExtra("id", carId).putExtra("data", carDetail)
                )
            }
            R.id.dealerLayout -> { // 门店信息
                startActivity(Intent(mContext, StoreDetailActivity::class.java).putExtra("id", carDetail?.storeId))
            }
            R.id.phoneLayout -> {
                // Dials the full mobile, while phoneTv shows mobileSen. Nothing happens while the
                // detail or number is missing. ACTION_DIAL only opens the dialer with the number
                // filled in and does not place the call.
                val phone = carDetail?.mobile
                // 用intent启动拨打电话
                if (carDetail != null && !TextUtils.isEmpty(phone)) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$phone")
                    mContext.startActivity(intent)
                }
            }
            R.id.chatLayout -> { // 聊天
                // Type 1 with the store's uid as the chat id, and the car's nickname as the chat
                // name.
                val chatInfo = ChatInfo()
                chatInfo.setType(1)
                chatInfo.setId(carDetail?.storeInternalVO?.uid)
                chatInfo.setChatName(carDetail?.nickname)
                startActivity(Intent(mContext, ChatActivity::class.java).putExtra("chatInfo", chatInfo))
            }
            R.id.downOrderLayout -> { // 下定
                // Returns from onClick when no detail has loaded yet.
                if (carDetail == null) {
                    return
                } else {
                    if (versionList.isNotEmpty()) {
                        // 弹框直接下单支付
                        versionDialog = PayDialog(mContext, versionList, carDetail?.subscription, carDetail?.snapshotId)
                        versionDialog?.show()
                    } else {
                        // 直接调起微信支付
                        val bean = CarsOrderPayBean()
                        bean.num = 1
                        bean.payType = "WECHAT_APP"
                        bean.productId = carDetail?.productId
                        bean.productSnapshotId = carDetail?.snapshotId
                        mContext.startActivity(Intent(mContext, PayActivity::class.java).putExtra("data", bean).putExtra("money", carDetail?.subscription))
                    }
                }

            }
        }
    }

    /**
     * Declared after onClick. Kotlin allows a property to be declared anywhere in the class body.
     */
    private var versionDialog: PayDialog? = null

    // 下架
    private fun requestSoldOut() {
        ProgressDialogUtils.startProgress()
        // Uses PUT on the same carId used by the detail request.
        OkGoUtil.put<BaseResponse<String>>("http://api.example/api/store/v1/store/carSource/soldOut/$carId")
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogUtils.stopProgress()
                    ToastUtils.showShort("车源下架成功")
                    // This message string must match the one onMessageEvent checks for a refresh
                    // to happen.
                    EventBus.getDefault().post(MessageEvent("com.down_cars_refresh_list"))
                    finish()
                }
            })
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where loadCarDetail touches the
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.down_cars_refresh_list" -> {
                // Any matching message re-fetches the detail and rebuilds the whole screen.
                loadCarDetail()
            }
        }
    }

    // banner
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // position is zero-based, e.g. position 2 of 5 pictures shows "3/5".
        bannerNumTv.text = "${(position + 1)}/${pictures.size}"
    }

    /**
     * Left empty. It exists only because OnPageChangeListener requires it.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }
}
