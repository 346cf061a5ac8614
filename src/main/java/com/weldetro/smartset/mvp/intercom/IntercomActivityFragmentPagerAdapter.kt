/*
 * Serves the two intercom pages from a list in the given order. Index 0 is titled DMC and any
 * other index Bluetooth. The count is fixed at 2, so the list must hold at least two fragments.
 */
package com.weldetro.smartset.mvp.intercom

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.weldetro.smartset.R

private const val NUM_PAGES = 2

class IntercomActivityFragmentPagerAdapter(
    fm: FragmentManager,
    val context: Context?,
    val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) context?.getString(R.string.intercomNavigationBarDmc)
        else context?.getString(R.string.intercomNavigationBarBluetooth)
    }

    override fun getCount(): Int = NUM_PAGES
}
