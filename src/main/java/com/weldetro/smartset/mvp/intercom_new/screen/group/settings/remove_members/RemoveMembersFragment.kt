/*
 * Shows a full-screen bottom sheet where the user ticks group members and removes them after
 * confirming in a warning dialog. The view model is built from the fragment arguments and exposes
 * three flows: members, selected count and navigation. Each flow is collected separately and
 * drives the grid, the selection labels and the outcome handling. Taps on items and on reset go
 * straight to the view model. Confirming reads the current member list once and sends the ids of
 * the checked members for removal.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.remove_members

import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.AlertRemoveMembersWarningBinding
import com.weldetro.smartset.databinding.FragmentRemoveMembersBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.component.basic.FullScreenBottomSheetDialogFragment
import com.weldetro.smartset.mvp.intercom_new.component.members.checkable.CheckableMemberListAdapter
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RemoveMembersFragment : FullScreenBottomSheetDialogFragment() {

    private val dialogsHelper = BaseActivityDialogsHelper.getInstance()

    /**
     * The arguments bundle is passed to Koin as the view model's parameter, and the view model
     * supplies groupIdArg, which is used when removal is confirmed.
     */
    private val viewModel by viewModel<RemoveMembersViewModel> { parametersOf(arguments) }

    /**
     * Inflated once, on first access, and reused every time the warning is shown; first access
     * must come after the fragment is attached, because of requireContext.
     */
    private val dialogBinding by lazy { AlertRemoveMembersWarningBinding.inflate(LayoutInflater.from(requireContext())) }
    /**
     * The dialog embeds dialogBinding.root, so both are created together the first time a button
     * needs the dialog.
     */
    private val alertDialog by lazy { createAlertRemoveMembersDialog() }

    /**
     * Cleared in onDestroyView so the fragment does not hold the view hierarchy once the view is
     * gone.
     */
    private var binding: FragmentRemoveMembersBinding? = null
    private var membersAdapter: CheckableMemberListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRemoveMembersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the bottom sheet fully expanded
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)
                ?.let { BottomSheetBehavior.from(it) }
                ?.let { it.state = BottomSheetBehavior.STATE_EXPANDED }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupObservers()
    }

    /**
     * When this sheet is hosted inside another bottom sheet fragment, closing it closes that
     * parent too.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? BottomSheetDialogFragment)?.dismiss()
        super.onDismiss(dialog)
    }

    private fun setupViews() {
        binding.applyBinding {

            dialogBinding.buttonCancel.setOnClickListener {
                alertDialog.dismiss()
            }
            dialogBinding.buttonSubmit.setOnClickListener {
                // Takes one snapshot of members and then ends; for example, if checked items have
                // ids 5 and 9, removeMembers receives groupIdArg and [5, 9]. If the flow ends
                // without emitting, nothing is removed.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.members
                        .firstOrNull()
                        ?.filter { it.isChecked }
                        ?.map { it.memberInfo.id }
                        ?.let { membersIds -> viewModel.removeMembers(viewModel.groupIdArg, membersIds) }
                }
                // Runs immediately, without waiting for the launched removal; the outcome arrives
                // later through the navigation flow.
                alertDialog.dismiss()
            }

            crossIcon.setOnClickListener {
                dismiss()
            }
            buttonRemove.setOnClickListener {
                alertDialog.show()
            }
            buttonResetAll.setOnClickListener {
                viewModel.onResetAllClicked()
            }
        }
    }

    private fun setupObservers() {
        binding.applyBinding {
            // Each collect suspends until its flow ends, so each flow gets its own block to avoid
            // blocking the collectors after it.
            onCreated {
                viewModel.members.collect { items ->
                    if (membersAdapter == null) {
                        membersAdapter = CheckableMemberListAdapter(requireContext()) { pos -> viewModel.onItemClicked(pos) }
                            .also { membersToRemove.adapter = it }
                        membersToRemove.layoutManager = GridLayoutManager(requireContext(), 3)
                    }
                    membersAdapter?.submitList(items)
                }
            }

            onCreated {
                viewModel.selectedMembersCount.collect { itemsCount ->
                    containerNoMembersAreSelected.isVisible = itemsCount == 0
                    containerSomeMembersAreSelected.isVisible = itemsCount != 0
                    buttonRemove.isVisible = itemsCount != 0

                    textHowManyMembersAreSelected.text = resources.getQuantityString(
                        R.plurals.voip_screen_remove_members__members_count_label,
                        itemsCount,
                        itemsCount
                    )
                }
            }

            onCreated {
                viewModel.navigation.collect { nav ->
                    when (nav) {
                        is RemoveMembersNavigation.Error -> {
                            // The error carries its retry action, which is handed to the dialog
                            // helper.
                            dialogsHelper.handleIntercomError(nav.error, nav.tryAgain)
                        }
                        RemoveMembersNavigation.Finish -> {
                            // Dismissing here also goes through onDismiss, so a parent bottom
                            // sheet closes as well.
                            dismiss()
                        }
                        RemoveMembersNavigation.UnknownError -> {
                            dialogsHelper.showSomethingWentWrongDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun createAlertRemoveMembersDialog(): AlertDialog = AlertDialog.Builder(requireContext())
        .setView(dialogBinding.root)
        .create()
}

private const val MEMBERS_TO_REMOVE_SPAN_COUNT = 3
