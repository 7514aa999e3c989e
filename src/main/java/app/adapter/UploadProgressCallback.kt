/*
 * Stateless progress callback for OSS put-object uploads that only logs the bytes sent so far
 * against the total.
 */
package app.adapter

import android.util.Log

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

object UploadProgressCallback : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
    }
}
