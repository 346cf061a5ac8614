/*
 * Feeds a ViewPager2 one SelectUnitPageFragment per list of device types, and lets callers scroll
 * a given page. Fragments it creates are cached by position. pageAt falls back to a fragment
 * manager lookup by the tag "f" plus the item id. If no page is found, or the page is not a
 * SelectUnitPageFragment, the scroll calls are dropped.
 */
package com.weldetro.smartset.mvp.onboarding.connection.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.weldetro.smartset.device.services.configs.DeviceType

class SelectUnitPagerAdapter(
    activity: FragmentActivity, private val pages: List<List<DeviceType>>
) : FragmentStateAdapter(activity) {
    private val fragments = mutableMapOf<Int, Fragment>()
    private val fragmentManager = activity.supportFragmentManager

    private fun pageAt(position: Int): Fragment? =
        fragments[position] ?: fragmentManager.findFragmentByTag("f${getItemId(position)}")
    override fun getItemCount() = pages.size
    override fun createFragment(position: Int): Fragment {
        // Creates a new page for this position and keeps it for later lookup.
        val fragment = SelectUnitPageFragment.newInstance(ArrayList(pages[position]))
        fragments[position] = fragment
        return fragment
    }

    fun reselectPage(position: Int) {
        (pageAt(position) as? SelectUnitPageFragment)?.reselectPage()
    }

    fun selectEndOfPage(position: Int) {
        (pageAt(position) as? SelectUnitPageFragment)?.selectEndOfPage()
    }
}
