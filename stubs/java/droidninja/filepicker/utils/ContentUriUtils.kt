/* Stand-in for Android-FilePicker 2.2's ContentUriUtils (droidninja.filepicker; no registry serves it): the path
   of a picked document. A file Uri gives its own path; a content Uri, which has no path one may open, is copied
   into the app's cache under its display name and that copy's path is given. "" when it can't be read. */
package droidninja.filepicker.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object ContentUriUtils {

    fun getFilePath(context: Context, uri: Uri): String {
        if ("file" == uri.scheme) return uri.path ?: ""
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: "document"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
        val input = resolver.openInputStream(uri) ?: return ""
        val copy = File(context.cacheDir, File(name).name)
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
        return copy.path
    }
}
