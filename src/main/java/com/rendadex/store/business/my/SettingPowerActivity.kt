/*
 * A screen for choosing between two clue-visibility options, shown as two rows with selection
 * icons. On open it reads the current value and marks the matching row. Tapping a row sends that
 * value with a PUT and redraws the icons only after the server accepts it. A value of 1 selects
 * the my-source row and 0 selects the all-source row; any other value leaves both icons as they
 * are.
 */
package com.rendadex.store.business.my

import android.os.Bundle
import android.view.View
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.lzy.okgo.model.Response
import app.dialog.ProgressDialogUtils
import kotlinx.android.synthetic.main.activity_setting_power.*

/**
 * 权限设置
 */
class SettingPowerActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_power)
        initTitle()
        bindClicks()
        loadClueShow()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.mySourceLayout -> {
                // mySourceLayout sends 1 and allSourceLayout sends 0. These codes must match the
                // when branches in both callbacks below.
                putClueShow(1)
            }
            R.id.allSourceLayout -> {
                putClueShow(0)
            }
        }
    }

    private fun initTitle() {
        titleTv.text = "权限设置"
    }

    private fun bindClicks() {
        setOnClickListener(backLayout)
        setOnClickListener(mySourceLayout)
        setOnClickListener(allSourceLayout)
    }

    // Holds the value last read by loadClueShow and starts at 0 until the response arrives.
    private var clueShow = 0

    /**
     * 更改设置权限
     */
    private fun putClueShow(value: Int) {
        ProgressDialogUtils.startProgress()
        // The value becomes the last path segment, so a tap on the all-source row ends the path in
        // clueShow/0.
        OkGoUtil.put<BaseResponse<Int>>("https://api.store.example/api/store/v1/store/clueShow/" + value)
                .execute(object : JsonCallback<BaseResponse<Int>>() {
                    override fun onError(response: Response<BaseResponse<Int>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Int>>) {
                        ProgressDialogUtils.stopProgress()
                        // The icons are chosen from the value that was sent, not from the response
                        // body.
                        when (value) {
                            0 -> {
                                mySourceIv.setImageResource(R.mipmap.icon_un_selected)
                                allSourceIv.setImageResource(R.mipmap.icon_selected)
                            }
                            1 -> {
                                mySourceIv.setImageResource(R.mipmap.icon_selected)
                                allSourceIv.setImageResource(R.mipmap.icon_un_selected)
                            }
                        }
                    }
                })
    }

    /**
     * 读取权限设置情况
     */
    private fun loadClueShow() {
        // Runs without a progress dialog. On failure the icons keep whatever the layout set.
        OkGoUtil.get<BaseResponse<Int>>("https://api.store.example/api/store/v1/store/clueShow")
                .execute(object : JsonCallback<BaseResponse<Int>>() {
                    override fun onError(response: Response<BaseResponse<Int>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<Int>>) {
                        clueShow = response.body().data
                        // For example, data 1 selects mySourceIv and unselects allSourceIv. Any
                        // value other than 0 or 1 changes neither icon.
                        when (clueShow) {
                            0 -> {
                                mySourceIv.setImageResource(R.mipmap.icon_un_selected)
                                allSourceIv.setImageResource(R.mipmap.icon_selected)
                            }
                            1 -> {
                                mySourceIv.setImageResource(R.mipmap.icon_selected)
                                allSourceIv.setImageResource(R.mipmap.icon_un_selected)
                            }
                        }
                    }
                })
    }
}
