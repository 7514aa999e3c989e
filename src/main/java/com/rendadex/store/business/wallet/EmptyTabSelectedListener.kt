/*
 * Supplies a TabLayout listener whose three callbacks all do nothing, for places that need a
 * listener object.
 */
package com.rendadex.store.business.wallet

import com.google.android.material.tabs.TabLayout

class EmptyTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // 不执行任何操作
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // 不执行任何操作
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // 不执行任何操作
    }
}
