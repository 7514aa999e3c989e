/*
 * Hosts the customer clue list in R.id.container using one fragment transaction built in onCreate.
 * It reuses a ClueListFragment the fragment manager already holds in the container, or creates a
 * new one. It then shows that fragment if it is already added, or adds it otherwise, and commits.
 */
package com.rendadex.store.business.customer

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.adapter.customer.ClueListFragment
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import androidx.fragment.app.FragmentTransaction

class CustomerActivity : BaseAppCompatActivity() {

    private var customerFragment: ClueListFragment? = null
    private var currentFragment: Fragment? = null
    private var transaction: FragmentTransaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_management)
        transaction = supportFragmentManager.beginTransaction()
        // The elvis chain tries the field, then a fragment found in the container, then a new
        // instance, so a fragment restored into the container is reused rather than added again.
        customerFragment = customerFragment
            ?: supportFragmentManager.findFragmentById(R.id.container) as? ClueListFragment
            ?: ClueListFragment()
        if (currentFragment != null) {
            transaction?.hide(currentFragment!!)
        }
        currentFragment = customerFragment!!
        if (currentFragment!!.isAdded) {
            transaction?.show(currentFragment!!)
        } else {
            transaction?.add(R.id.container, currentFragment!!)
        }
        transaction?.commit()
    }
}
