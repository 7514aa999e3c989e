/*
 * Shows the login layout and closes itself when an EventBus message with the close text arrives,
 * or when it is resumed after its first resume.
 */
package com.rendadex.store.business.register

import com.rendadex.store.R
import android.os.Bundle
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseAppCompatActivity() {
    /**
     * Lets the first onResume after creation pass; any later resume, such as returning from
     * another screen, finishes the activity.
     */
    private var skipResume = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        EventBus.getDefault().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.close_Launch" == event.message) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (skipResume) {
            skipResume = false
        } else {
            finish()
        }
    }
}
