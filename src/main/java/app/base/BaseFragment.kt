/*
 * Base fragment that keeps the host activity as its context and builds a loading popup in
 * onCreate. It offers debounced click binding whose clicks are routed to its own onClick, which is
 * empty here for subclasses to override.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.util.PrefsManager
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.rendadex.store.R

open class BaseFragment : Fragment(), View.OnClickListener {
    lateinit var mContext: Context
    var loadingPopup: LoadingPopupView? = null
    /**
     * Debounce window in milliseconds used by bindClickListener.
     */
    private var clickIntervalMs: Int = 500
    /**
     * The context of the activity that holds the fragment; adapters and lists built with it also
     * start screens from it.
     */
    val appContext: Context
        get() = requireContext()

    init {
        // Runs when the fragment object is constructed, before any lifecycle callback.
        PrefsManager.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext is lateinit and set only here, so reading it before onCreate throws; the !!
        // also throws if the fragment is not attached to an activity.
        mContext = activity!!
        loadingPopup = XPopup.Builder(mContext).asLoading(null, R.layout.login_loading)
    }

    fun bindClickListener(view: View?) {
        // After a click on this view, further clicks within 500 ms are ignored; accepted clicks
        // reach this fragment's onClick.
        ClickUtils.applySingleDebouncing(view, clickIntervalMs.toLong(), this)
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
