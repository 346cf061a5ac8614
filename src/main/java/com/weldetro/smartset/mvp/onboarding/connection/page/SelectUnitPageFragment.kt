/*
 * Shows one page of device types as a list and opens the unit connection wizard when one is
 * tapped. newInstance stores the list in the arguments, and onCreateView inflates the binding.
 * onViewCreated reads the list back and fills the adapter, and onDestroyView clears both
 * references. The scroll helpers act only while a binding exists. A flag set on tap and cleared in
 * onStop blocks repeated launches.
 */
package com.weldetro.smartset.mvp.onboarding.connection.page

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentSelectUnitPageBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.onboarding.connection.UnitConnectWizardActivity
import com.weldetro.smartset.mvp.onboarding.connection.DeviceListAdapter
import com.weldetro.smartset.mvp.onboarding.connection.page.decoration.CenteredItemDecoration
import com.weldetro.smartset.mvp.onboarding.connection.page.decoration.EndPaddingItemDecoration
import com.weldetro.smartset.utils.analytics.AnalyticsUtils

class SelectUnitPageFragment : BaseViewFragment() {

    private var binding: FragmentSelectUnitPageBinding? = null
    private var adapterDevice: DeviceListAdapter? = null

    /**
     * Set on the first tap, so further taps before onStop start no second wizard activity.
     */
    private var isNavigating = false

    companion object {
        private const val ARG_ITEMS = "items"

        fun newInstance(items: ArrayList<DeviceType>): SelectUnitPageFragment {
            val fragment = SelectUnitPageFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_ITEMS, items)
            fragment.arguments = args
            return fragment
        }
    }

    fun reselectPage() {
        // Scroll to first item
        binding?.deviceList?.scrollToPosition(0)
    }

    fun selectEndOfPage() {
        // With 0 or 1 items, last is -1 or 0, so no scroll happens; with 5 items it scrolls to
        // index 4.
        val last = (adapterDevice?.itemCount ?: 0) - 1
        if (last > 0) {
            binding?.deviceList?.scrollToPosition(last)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.applyBinding {
            super.onViewCreated(view, savedInstanceState)

            // If the arguments or the stored list are missing, the page gets an empty list.
            val items: ArrayList<DeviceType> =
                arguments?.let {
                    // API 33 and above use the typed getter; older versions fall back to the
                    // untyped one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableArrayList(ARG_ITEMS, DeviceType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableArrayList(ARG_ITEMS)
                    }
                } ?: arrayListOf()

            adapterDevice = DeviceListAdapter { onDeviceSelected(it) }
            deviceList.setHasFixedSize(true)
            deviceList.isNestedScrollingEnabled = false
            val horizontalPadding = 60
            deviceList.addItemDecoration(EndPaddingItemDecoration(horizontalPadding))
            deviceList.addItemDecoration(CenteredItemDecoration())


            deviceList.adapter = adapterDevice

            // With no item animator, list updates appear without animation.
            deviceList.itemAnimator = null

            adapterDevice?.submitList(items.map { DeviceListAdapter.DeviceListItem(it) })
        }
    }

    override fun setupViews() = Unit

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectUnitPageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStop() {
        super.onStop()
        isNavigating = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After these are cleared, reselectPage and selectEndOfPage do nothing until a new view is
        // created.
        binding = null
        adapterDevice = null
    }

    private fun onDeviceSelected(item: DeviceType) {
        if (isNavigating) return
        isNavigating = true

        AnalyticsUtils.addEvent("conn_unit_open")
        // The selected type is passed as a Parcelable extra under the key "type".
        requireActivity().startActivity(
            Intent(
                requireActivity(),
                UnitConnectWizardActivity::class.java
            ).apply { putExtra("type", item as Parcelable) })
    }
}
