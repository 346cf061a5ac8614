/*
 * Shows the screen used when no intercom groups exist, picks a header icon by device UI family and
 * wires its buttons to the presenter. The create and start-grouping buttons ask the presenter for
 * the group count, which comes back through showCreateGroupDialog with the next number. That opens
 * a name input dialog; confirming it saves the name and queues master pairing. The join button
 * queues member pairing at once, and the presenter picks by CAIP type which buttons are visible.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.no_groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentDmcGroupManagerNoActiveGroupsBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.dialog.DialogFactory
import com.weldetro.smartset.utils.CustomDeviceUI
import com.weldetro.smartset.utils.DMCGroupNamePrefs
import com.weldetro.smartset.utils.SoftKeyboardUtils
import org.koin.android.ext.android.inject

class IntercomNoGroupsFragment : BaseFragment<IntercomNoGroupsPresenter>(), INoIntercomGroupsView {

    /**
     * Koin-injected and handed to the base class through getPresenter().
     */
    private val noGroupsPresenter: IntercomNoGroupsPresenter by inject()
    private val dmcGroupNamePrefs: DMCGroupNamePrefs by inject()

    /**
     * Set only between onCreateView and onDestroyView; every use goes through safe calls, so
     * presenter callbacks that arrive without a view do nothing.
     */
    private var binding: FragmentDmcGroupManagerNoActiveGroupsBinding? = null

    companion object {
        fun newInstance(): IntercomNoGroupsFragment {
            return IntercomNoGroupsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its injected fields across configuration changes; the view and
        // binding are still rebuilt.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDmcGroupManagerNoActiveGroupsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the retained fragment does not hold on to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // OTHER leaves the layout's default icon in place.
        when (CustomDeviceUI.getDeviceUI(mPresenter.getDeviceType())) {
            CustomDeviceUI.PACKTALK_SKI -> {
                binding?.fragmentDmcGroupIcon?.setImageResource(R.drawable.ic_riding_dmc_ski)
            }
            CustomDeviceUI.PACKTALK_OUTDOOR,
            CustomDeviceUI.RUROC_RG2
            -> {
                binding?.fragmentDmcGroupIcon?.setImageResource(R.drawable.ic_riding_dmc_outdoor)
            }
            CustomDeviceUI.PACKTALK_ORV -> {
                binding?.fragmentDmcGroupIcon?.setImageResource(R.drawable.ic_vehicle)
            }
            CustomDeviceUI.OTHER -> {}
        }

        setupViews()
    }

    override fun getPresenter(): IntercomNoGroupsPresenter {
        return noGroupsPresenter
    }

    override fun showGroupingButtonsForCaip64() {
        binding?.buttonsContainer?.hide()
        binding?.btStartGrouping?.show()
    }

    override fun showGroupingButtonsForCaip9() {
        binding?.btStartGrouping?.hide()
        binding?.buttonsContainer?.show()
    }

    /**
     * The count arrives already incremented, so with 2 stored groups the default name is formatted
     * with 3.
     */
    override fun showCreateGroupDialog(groupsCount: Int) {
        val generatedGroupName = String.format(
            getString(R.string.dmcGroupManagerMiscGroupDefaultName), groupsCount
        )
        createNewGroupDialog(generatedGroupName)
    }

    override fun setupViews() {
        setupListeners()
    }

    private fun createNewGroupDialog(initialName: String) {
        // Skipped when the fragment has no context; confirming stores the name as the preferred
        // one before pairing, and discarding does nothing.
        context?.apply {
            val dialog = DialogFactory.createInputDialog(
                context = this,
                titleRes = R.string.dmcCreateNewGroupTitle,
                initValue = initialName,
                successAction = {
                    dmcGroupNamePrefs.savePreferredNewName(it)
                    mPresenter.pairMaster()
                },
                discardAction = { /* nothing */ }
            )
            SoftKeyboardUtils.showSoftKeyboard(context)
            dialog.show()
        }
    }

    /**
     * Create and start-grouping share one path through the count fetch; join skips the dialog.
     */
    private fun setupListeners() {
        binding?.createNewGroupBtn?.setOnClickListener {
            mPresenter.fetchGroupsCount()
        }

        binding?.joinGroupBtn?.setOnClickListener {
            mPresenter.pairMember()
        }

        binding?.btStartGrouping?.setOnClickListener {
            mPresenter.fetchGroupsCount()
        }
    }
}
