/*
 * Starts the app's shared services once per process. It stores itself for instance(), then
 * initialises the preference store, the utility library, the IM UI kit and the default refresh
 * header and footer. Screens read preferences through instance().mSp, so app and mSp.init come
 * before everything else.
 */
package com.rendadex.store.app

import android.app.Application
import app.common.util.PrefsManager
import com.blankj.utilcode.util.Utils
import com.rendadex.store.net.ServerUrl
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * The manifest's application class. Its preferences (mSp) are ready before any screen opens.
 */
class StoreApplication : Application() {
    val mSp: PrefsManager = PrefsManager.getInstance()

    override fun onCreate() {
        super.onCreate()
        app = this
        mSp.init(this)
        // utilcodex (toasts, logs) is started by its own provider only where manifests are merged
        Utils.init(this)
        // The IM UI kit is started once; MainActivity logs in to it
        TUIKit.init(this, ServerUrl.TENCENT_IM_APPID, TUIKitConfigs.getConfigs())
        // The lists' SmartRefreshLayouts name no header or footer; without one a pull or autoRefresh() loads nothing
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    companion object {
        /**
         * lateinit, so instance() throws if it is read before onCreate has set it.
         */
        private lateinit var app: StoreApplication

        fun instance(): StoreApplication = app
    }
}
