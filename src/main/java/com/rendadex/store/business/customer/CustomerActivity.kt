package com.rendadex.store.business.customer

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.adapter.customer.ClueListFragment
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import f.n.a.l_2

class CustomerActivity : BaseAppCompatActivity() {

    private var customerFragment: ClueListFragment? = null
    private var currentFragment: Fragment? = null
    private var transaction: l_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_management)
        transaction = supportFragmentManager.a()
        // Reuses an existing list fragment, so a second pass through this setup does not build
        // another instance.
        customerFragment = customerFragment ?: ClueListFragment()
        if (currentFragment != null) {
            transaction?.o(currentFragment!!)
        }
        currentFragment = customerFragment!!
        // An already added fragment is only shown again, since adding it twice to the container
        // would fail.
        if (currentFragment!!.isAdded) {
            transaction?.w(currentFragment!!)
        } else {
            transaction?.b(R.id.container, currentFragment!!)
        }
        transaction?.i()
    }
}
