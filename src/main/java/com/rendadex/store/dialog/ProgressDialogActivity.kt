/*
 * Shows the progress dialog layout as an untitled activity; the no-title feature is requested
 * before setContentView, since window features must be requested before content is added.
 */
package com.rendadex.store.dialog

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.rendadex.store.R

class ProgressDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_progress_dialog)
    }
}
