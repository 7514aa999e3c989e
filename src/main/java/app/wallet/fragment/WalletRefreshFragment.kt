/*
 * Inflates a layout holding a SmartRefreshLayout and registers the fragment as both its load-more
 * listener and its refresh listener, so pulls on that layout call onLoadMore and onRefresh here.
 */
package app.wallet.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendadex.store.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.base.BaseFragment

class WalletRefreshFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wallet_refresh, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        // Both listeners go on the same layout, which is looked up by id once for each.
        // requireView is valid here because the view was just created.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_wallet_person)
            .setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_wallet_person)
            .setOnRefreshListener(this)
    }

    /**
     * The refresh layout calls this with itself as the argument when the user pulls up to load
     * more.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    /**
     * The refresh layout calls this with itself as the argument when the user pulls down to
     * refresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
