/* Stand-in for Android-FilePicker 2.2's picker screen (droidninja.filepicker; no registry serves it): opens the
   platform's document picker for the requested file extensions and returns the picked document Uris under
   "SELECTED_DOCS", as the library does. */
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap

class FilePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = intent.getIntExtra(EXTRA_THEME, 0)
        if (theme != 0) setTheme(theme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val types = intent.getStringArrayListExtra(EXTRA_EXTENSIONS).orEmpty()
            .mapNotNull { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        if (types.isNotEmpty()) pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        // The system picker has no count limit, so picks past MAX_COUNT are dropped below, while
        // the library's own screen stops selection at the maximum.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra(EXTRA_MAX_COUNT, 1) > 1)
        startActivityForResult(pick, REQUEST_CODE_DOC)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val docs = ArrayList<Uri>()
        data?.data?.let { docs.add(it) }
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) docs.add(clip.getItemAt(i).uri) }
        val maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 1)
        val picked = ArrayList(docs.distinct().take(maxCount))
        if (resultCode == RESULT_OK && picked.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(KEY_SELECTED_DOCS, picked))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        const val REQUEST_CODE_DOC = 234
        const val KEY_SELECTED_DOCS = "SELECTED_DOCS"
        const val EXTRA_MAX_COUNT = "MAX_COUNT"
        const val EXTRA_THEME = "THEME"
        const val EXTRA_EXTENSIONS = "EXTENSIONS"
    }
}
