/* Stand-in for Android-FilePicker 2.2's FilePickerBuilder (droidninja.filepicker; no registry serves it): the
   members the app calls. pickFile opens FilePickerActivity, which hands the choice to the platform's document
   picker and answers the fragment with the picked Uris. */
package droidninja.filepicker

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class FilePickerBuilder {
    private val bundle = Bundle()
    private val extensions = ArrayList<String>()

    fun setMaxCount(maxCount: Int): FilePickerBuilder {
        bundle.putInt(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
        return this
    }

    fun setActivityTheme(theme: Int): FilePickerBuilder {
        bundle.putInt(FilePickerActivity.EXTRA_THEME, theme)
        return this
    }

    /** The platform picker shows its own icons, so the drawable is not used. */
    fun addFileSupport(title: String, extensions: Array<String>, drawable: Int): FilePickerBuilder {
        // The title is ignored too; the library labels the added file type with it in its own
        // picker.
        this.extensions.addAll(extensions)
        return this
    }

    /** Without the default document types only the added ones are offered, as here always. */
    fun enableDocSupport(status: Boolean): FilePickerBuilder {
        return this
    }

    fun pickFile(context: Fragment) {
        bundle.putStringArrayList(FilePickerActivity.EXTRA_EXTENSIONS, extensions)
        val intent = Intent(context.requireContext(), FilePickerActivity::class.java).putExtras(bundle)
        context.startActivityForResult(intent, FilePickerActivity.REQUEST_CODE_DOC)
    }

    companion object {
        val instance: FilePickerBuilder
            get() = FilePickerBuilder()
    }
}
