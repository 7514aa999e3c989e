/*
 * Stateless progress callback for OSS put-object uploads. It only logs, under the PutObject tag,
 * the bytes sent so far and the total size.
 */
package com.rendadex.store.business.release

import android.util.Log

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

internal object UploadProgressCallback : OSSProgressCallback<PutObjectRequest?> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
    }
}
