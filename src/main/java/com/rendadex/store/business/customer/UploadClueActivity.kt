/*
 * Collects a sales lead (name, phone, intended car, expected purchase time) and posts it as JSON
 * to the clue upload endpoint. The car is set from an EventBus message with the select-car tag,
 * while a tap on carLayout opens SelectCarActivity. The time comes from a bottom menu dialog built
 * over timeOptions. Both values are kept in fields that submitClue reads. EventBus registration in
 * onCreate is paired with unregistering in onDestroy. On success the activity posts a refresh
 * event for the customer list and finishes; errors go to ErrorBackUtil.
 */
package com.rendadex.store.business.customer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.BottomMenuDialog
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.release.selectcar.SelectCarActivity
import com.rendadex.store.entity.BottomMenuDataBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.SelectCarBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import androidx.core.content.ContextCompat
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 上传线索
 */
class UploadClueActivity : BaseAppCompatActivity() {

    /**
     * Built once in onCreate; its item callback writes both the visible label and expectedTime.
     */
    private var timeDialog: BottomMenuDialog? = null
    /**
     * In each entry, msg is the label shown in the dialog and id is the string sent as
     * expectedPurchaseTime.
     */
    private var timeOptions: java.util.ArrayList<BottomMenuDataBean> = arrayListOf()
    /**
     * Null until an item is picked; submitClue refuses to send while it is empty.
     */
    private var expectedTime: String? = null         //预计购车时间
    /**
     * Null until a matching event arrives; its brand, series and model names and ids fill the
     * purpose fields of the request.
     */
    private var selectedCar:SelectCarBean? = null     //意向车型

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_clue)
        EventBus.getDefault().register(this)
        initTitle()
        initListeners()
        // The options are filled before the dialog is created from the same list.
        initTimeOptions()
        initTimeDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only events whose message equals this tag change the car; other MessageEvents on the bus
        // are ignored here.
        if ("com.select_car_model" == event.message) {
            selectedCar = event.selectCar
            // The label joins brand, series and model with single spaces, e.g. brand A, series B
            // and model C show as "A B C".
            findViewById<TextView>(R.id.carTv).text =
                selectedCar?.brandName + " " + selectedCar?.seriesName + " " + selectedCar?.modelName
            // Switching to c333333 marks the field as filled in.
            findViewById<TextView>(R.id.carTv).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.c333333
                )
            )
        }
    }

    private fun initTimeDialog() {
        timeDialog =
            BottomMenuDialog(mContext, timeOptions, object : BottomMenuDialog.OnItemSelectListener {
                override fun onItemSelected(select: Int) {
                    // select indexes timeOptions, e.g. picking the second row shows "3个月内" and
                    // sets expectedTime to "90".
                    findViewById<TextView>(R.id.timeTv).text = timeOptions[select].msg
                    expectedTime = timeOptions[select].id
                    findViewById<TextView>(R.id.timeTv).setTextColor(
                        getColor(R.color.c333333)
                    )
                }
            })
    }

    private fun initListeners() {
        val backIcon = findViewById<LinearLayout>(R.id.backLayout)
        setOnClickListener(backIcon)
        setOnClickListener(findViewById<LinearLayout>(R.id.carLayout))
        setOnClickListener(findViewById<LinearLayout>(R.id.timeLayout))
        setOnClickListener(findViewById<TextView>(R.id.okTv))
    }

    private fun initTimeOptions() {
        timeOptions.add(BottomMenuDataBean("1个月内", "30"))
        timeOptions.add(BottomMenuDataBean("3个月内", "90"))
        timeOptions.add(BottomMenuDataBean("6个月内", "180"))
        // "不明确" maps to "0", a non-empty string, so choosing it still passes the empty check in
        // submitClue.
        timeOptions.add(BottomMenuDataBean("不明确", "0"))
    }

    private fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "线索上传"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.okTv -> {
                submitClue()
            }
            R.id.backLayout -> finish()
            R.id.carLayout -> startActivity(
                Intent(
                    mContext,
                    SelectCarActivity::class.java
                )
            )
            R.id.timeLayout -> {
                // The name field is passed to hiddenSoftInputmethod before the dialog opens.
                hiddenSoftInputmethod(findViewById<EditText>(R.id.nameEt))
                timeDialog?.show()
            }
        }
    }

    /**
     * 上传线索
     */
    private fun submitClue(){
        // Checks run in the order name, phone, car, time; the first gap shows its toast and
        // returns without sending. Trimming means whitespace-only input counts as empty.
        val clueName = findViewById<EditText>(R.id.nameEt).text.toString().trim()
        val cluePhone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
        if (TextUtils.isEmpty(clueName)){
            ToastUtils.showShort("请输入姓名")
            return
        }
        if (TextUtils.isEmpty(cluePhone)){
            ToastUtils.showShort("请输入联系方式")
            return
        }
        if (selectedCar == null){
            ToastUtils.showShort("请选择意向车型")
            return
        }
        if (TextUtils.isEmpty(expectedTime)){
            ToastUtils.showShort("请选择预计购车时间")
            return
        }
        val params = JSONObject().apply {
            try {
                //业务id-线索上传
                put("businessLumpCode","STORE_UPLOAD")
                //业务名称
                put("businessSourceName","线索手动上传")
                //渠道编码
                put("channelCode","UPLOAD")
                //客户姓名
                put("name",clueName)
                //手机号
                put("phone",cluePhone)
                //预计购车时间
                put("expectedPurchaseTime",expectedTime)
                //意向品牌
                put("purposeBrand",selectedCar?.brandName)
                //意向品牌id
                put("purposeBrandId",selectedCar?.brandId)
                //意向车型
                put("purposeModel",selectedCar?.modelName)
                //意向车型id
                put("purposeModelId",selectedCar?.modelId)
                //意向车系
                put("purposeSeries",selectedCar?.seriesName)
                //意向车系id
                put("purposeSeriesId",selectedCar?.seriesId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // progress is dismissed in both onError and onSuccess, so either outcome closes it.
        progress.show()
        val request = OkGoUtil.post<BaseResponse<String>>("https://app-prod.example/api/clue/v1/particle/uploadCollectGuest")
        request.upJson(params)
        request.execute(object : JsonCallback<BaseResponse<String>>() {

                override fun onError(response: Response<BaseResponse<String>?>) {
                    progress.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>?>) {
                    progress.dismiss()
                    // The refresh tag is posted before finish so subscribers for the customer list
                    // can reload.
                    EventBus.getDefault().post(MessageEvent("com.refresh_customer_list"))
                    ToastUtils.showShort("线索上传成功")
                    finish()
                }
            })
    }
}
