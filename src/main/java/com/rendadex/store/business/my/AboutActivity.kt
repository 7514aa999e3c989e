/*
 * Shows the app's version and links to the privacy and user-agreement pages, and offers an upgrade
 * check through Bugly's Beta. onCreate sets the title, listeners and version text, then stores
 * Beta's upgrade info. The update tap in onClick reads that stored value: it starts checkUpgrade
 * only when info was present at creation, and shows a toast otherwise.
 */
package com.rendadex.store.business.my

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity: BaseAppCompatActivity() {

    // Null when Beta reports no upgrade info during onCreate; it is not read again later.
    private var upgradeInfo: UpgradeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initTitle()
        setListeners()
        showVersion()
        upgradeInfo = Beta.getUpgradeInfo()
    }

    private fun setListeners() {
        setOnClickListener(backLayout)
        setOnClickListener(updateTv)
        // Both rows open ReminderActivity; the "type" extra picks the page, 1 for privacy and 0
        // for the user agreement.
        privacyLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mContext, ReminderActivity::class.java)
                intent.putExtra("type", 1)
                mContext.startActivity(intent)
            }
        })
        userLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mContext, ReminderActivity::class.java)
                intent.putExtra("type", 0)
                mContext.startActivity(intent)
            }
        })
    }

    private fun initTitle() {
        titleTv.text = "关于APP"
    }

    fun showVersion() {
        val manager = packageManager
        try {
            // Takes the version name from the package manager. If the lookup throws
            // NameNotFoundException, the version row is hidden instead.
            val packageInfo = manager.getPackageInfo(packageName, 0)
            versionTv.text = "版本号：V" + packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            versionTv.visibility = View.GONE
        }

    }


    /**
     * 单项点击
     */
    override fun onClick(v: View?) {
        // Only the back and update views are routed here; the privacy and user rows have their own
        // listeners.
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.updateTv -> {
                if (upgradeInfo != null) {
                    Beta.checkUpgrade()
                } else {
                    ToastUtils.showShort("当前已经是最新版本了！")
                }
            }
        }
    }
}
