/*
 * Hosts the car editing form in a fragment container and titles the screen by whether an id extra
 * is present. It also forwards activity results to every attached fragment.
 */
package com.rendadex.store.business.release

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity

import app.adapter.ReleaseCarFragment

import kotlinx.android.synthetic.main.activity_release_cars.*

/**
 * 发布/编辑车源界面
 * Hosts ReleaseCarFragment. The "id" and "data" extras (the car being edited; both absent for a
 * new car) become the fragment's arguments.
 */
class ReleaseCarsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_cars)
        // An empty or missing id counts as a new car (发布车源); any other value means editing (编辑车源).
        titleTv.text = if (TextUtils.isEmpty(intent.getStringExtra("id"))) "发布车源" else "编辑车源"
        setOnClickListener(backLayout)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            val fragment = ReleaseCarFragment()
            // The whole extras Bundle is handed over unchanged, so the fragment reads the same
            // keys the activity was started with.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }

    /**
     * The picture selector is opened for the activity, so its result is handed on to the fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment receives the result, so each one must check requestCode itself.
        for (fragment in supportFragmentManager.fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
