/*
 * Shows a tabbed pager of device families, with one page for each family's device types, and opens
 * the home screen once a device connects. The pages array pairs each FamilyType with its device
 * list. The device lists go to SelectUnitPagerAdapter and the family titles go to the tabs through
 * TabLayoutMediator, both by the same position. Tab taps store their position in
 * tabSelectedPosition, which the page callback reads and then resets. Drag progress between pages
 * is passed to the adapter as it happens.
 */
package com.weldetro.smartset.mvp.onboarding.connection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivitySelectUnitBinding
import com.weldetro.smartset.databinding.TabSelectUnitBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.connection.page.SelectUnitPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectUnitActivity: BaseViewActivity() {

    private val binding by lazy { ActivitySelectUnitBinding.inflate(layoutInflater) }

    /**
     * Holds the position of the last tab selected, or -1 when none is pending. It is written by
     * onTabSelected and cleared by onPageSelected after each page change.
     */
    private var tabSelectedPosition = -1

    /**
     * Is null when the pager has no adapter or an adapter of another type, so each call made
     * through it is skipped.
     */
    private val pagerAdapter
    get() = (binding.viewPager.adapter as? SelectUnitPagerAdapter)

    private val ptDevices = listOf(
        DeviceType.packtalkPro,
        DeviceType.packtalkEdge,
        DeviceType.packtalkNeo,
        DeviceType.packtalkCustom,
        DeviceType.packtalkNeoLouis,
        DeviceType.packtalkOutdoorConsumer,
        DeviceType.packtalkBlack,
        DeviceType.packtalkBold,
        DeviceType.packtalkSlim,
        DeviceType.smartpack,
        DeviceType.smarth,
        DeviceType.packtalkBoldDucati,
        DeviceType.packtalkSki
    )

    private val frcDevices = listOf(
        DeviceType.freecom4X,
        DeviceType.freecom2X,
        DeviceType.freecom4Plus,
        DeviceType.freecom2Plus,
        DeviceType.freecom1Plus,
        DeviceType.freecom4,
        DeviceType.freecom2,
        DeviceType.freecom1
    )

    private val spiritDevices = listOf(
        DeviceType.spiritHD,
        DeviceType.spirit
    )

    private val integratedDevices = listOf(
        DeviceType.ls2,
        DeviceType.polarisDeltaV,
        DeviceType.scEdge,
        DeviceType.spiritUCS,
        DeviceType.packtalkEdge509UCS,
        DeviceType.rurocRG2,
        DeviceType.packtalkEdgeShoeiUCS,
        DeviceType.freecom4XShoeiUCS,
        DeviceType.packtalkEdgeHjcUCS,
        DeviceType.freecom4XHjcUCS,
        DeviceType.spiritHjcUCS,
        DeviceType.lazerVeloVox
    )

    /**
     * Array order sets both page order and tab order. The adapter's list at index n and
     * pages[n].first must describe the same family, e.g. position 2 is SPIRIT_LINE with
     * spiritDevices.
     */
    private val pages = arrayOf(
        FamilyType.PT_LINE to ptDevices,
        FamilyType.FRC_LINE to frcDevices,
        FamilyType.SPIRIT_LINE to spiritDevices,
        FamilyType.INTEGRATED_LINE to integratedDevices
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // back button
        with(binding.toolbar) {
            backButton.setOnClickListener {
                finish()
            }
        }

        // prepare pager adapter
        val devicesList = pages.map { it.second }
        binding.viewPager.adapter = SelectUnitPagerAdapter(this@SelectUnitActivity, devicesList)

        // listen page changes
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

                // Reselects only when the page reached matches the tab last tapped. A page change
                // with no pending tab position leaves the adapter alone.
                if (tabSelectedPosition != -1 && tabSelectedPosition == position){
                    pagerAdapter?.reselectPage(position)
                }
                // reset for future usage
                tabSelectedPosition = -1
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


                // check if in the end of the current page
                if (position == binding.viewPager.currentItem && positionOffset >= 0.1f){
                    // Dragging forward: with currentItem 1, position 1 and an offset of 0.1 or
                    // more reselects page 2 before the scroll settles.
                    pagerAdapter?.reselectPage(position + 1)
                } else if (position == binding.viewPager.currentItem - 1 && positionOffset <= 0.9f) {
                    // Dragging back: with currentItem 1, position 0 is reported with an offset
                    // falling from 1, and once the offset is at most 0.9, selectEndOfPage(0) is
                    // called.
                    pagerAdapter?.selectEndOfPage(position)
                }

            }
        })

        // sync with tab layout
        TabLayoutMediator(binding.familyList, binding.viewPager) { tab, position ->
            tab.customView = createCustomTab(pages[position].first.toString(this))
        }.attach()

        binding.familyList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // set the last selected position
                tabSelectedPosition = tab.position

                // Keeps the tab view's selected state in step with the TabLayout, and
                // onTabUnselected clears it again.
                tab.view.isSelected = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.view.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // do nothing
            }
        })
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()

        // lifecycleScope cancels this coroutine when the activity is destroyed, so leaving within
        // the 2 second delay skips the navigation.
        lifecycleScope.launch {
            delay(2000) // Wait 2 seconds

            val intent = Intent(this@SelectUnitActivity, HomeActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and removes
                // the activities above it, instead of stacking a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("home_after_onboarding_extra", true)
            }

            startActivity(intent)
            finish()
        }
    }

    private fun createCustomTab(title: String): View {

        // Inflated without a parent, because TabLayout attaches the returned root as the tab's
        // custom view. This local binding shadows the activity's binding field.
        val binding = TabSelectUnitBinding.inflate(
            LayoutInflater.from(this))

        binding.tabTextView.text = title

        return binding.root
    }

}
