/*
 * Shows a static import-template example screen: onCreate sets the layout, sets the title to
 * "导入模板" and registers the back layout for clicks, and onClick closes the activity when that
 * layout is tapped.
 */
package com.rendadex.store.business.customer

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity

/**
 * 导入线索示例
 */
class ImportClueExampleActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_clue_example)
        initTitle()
        initListeners()
    }

    private fun initTitle() {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "导入模板"
    }

    private fun initListeners() {
        val backIcon = findViewById<LinearLayout>(R.id.backLayout)
        setOnClickListener(backIcon)
    }

    /**
     * Any other view id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
        }
    }
}
