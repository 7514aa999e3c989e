package app.store.detail.adapter

import com.rendadex.store.business.store.StoreDetailActivity
import java.lang.ref.WeakReference

class StoreDetailPermissionRequest(target: StoreDetailActivity) : o.a.a {
    /**
     * A weak reference so a pending request does not keep a finished activity alive; proceed does
     * nothing once it is gone.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        f.j.a.a.q(target, getPermissions(), 3)
    }
}
