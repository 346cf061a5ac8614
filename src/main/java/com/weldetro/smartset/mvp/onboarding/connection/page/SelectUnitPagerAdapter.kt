package com.weldetro.smartset.mvp.onboarding.connection.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.weldetro.smartset.device.services.configs.DeviceType

class SelectUnitPagerAdapter(
    activity: FragmentActivity, private val pages: List<List<DeviceType>>
) : FragmentStateAdapter(activity) {
    /**
     * Keeps each created page by position so reselectPage and selectEndOfPage can reach it. A
     * position with no page created yet is silently skipped.
     */
    private val fragments = mutableMapOf<Int, Fragment>()
    override fun getItemCount() = pages.size
    override fun createFragment(position: Int): Fragment {
        // Returns the page already created for this position, if any.
        val fragment = fragments.getOrPut(position) {
            SelectUnitPageFragment.newInstance(ArrayList(pages[position]))
        }
        return fragment
    }

    fun reselectPage(position: Int) {
        (fragments[position] as? SelectUnitPageFragment)?.reselectPage()
    }

    fun selectEndOfPage(position: Int) {
        (fragments[position] as? SelectUnitPageFragment)?.selectEndOfPage()
    }
}
