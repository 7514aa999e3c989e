/*
 * Logs the byte progress of an object upload, current size against total size, as one shared
 * callback that keeps no state between calls.
 */
package com.rendadex.store.business.publicevent.community

import android.util.Log

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

object UploadProgressListener : OSSProgressCallback<PutObjectRequest?> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
    }
}
