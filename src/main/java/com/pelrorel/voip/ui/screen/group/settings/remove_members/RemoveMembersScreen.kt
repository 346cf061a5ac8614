/*
 * Fragment that lets the user tick members of a group in a three-column grid and remove them after
 * confirming in a dialog. A per-screen view model supplies the member list and the selected count,
 * and receives item clicks and reset requests. On confirm, the current member list is read once,
 * the ids of checked members are collected, and they are passed with the group id to a view model
 * scoped to the host activity. The close icon hands control back to the settings coordinator.
 */
package com.pelrorel.voip.ui.screen.group.settings.remove_members

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipAlertRemoveMembersWarningBinding
import com.pelrorel.voip.databinding.VoipScreenRemoveMembersBinding
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.members.checkable.CheckableMemberInfo
import com.pelrorel.voip.ui.component.members.checkable.CheckableMemberListAdapter
import com.pelrorel.voip.ui.screen.group.settings.SettingsContainerCoordinator
import com.pelrorel.voip.ui.utils.bind
import com.pelrorel.voip.ui.utils.resolvePlural
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class RemoveMembersScreen :
    Fragment(R.layout.voip_screen_remove_members),
    KoinComponent by VoipFeatureComponent {

    /**
     * Created on the first members emission so the adapter and grid are attached only once; later
     * emissions just submit the new list.
     */
    private var membersAdapter: CheckableMemberListAdapter? = null

    private val viewBinding by viewBinding<VoipScreenRemoveMembersBinding>()

    /**
     * The fragment arguments are passed as the parameter to the view model's Koin definition.
     */
    internal val viewModel: RemoveMembersViewModel by viewModel {
        parametersOf(arguments)
    }
    /**
     * Activity-scoped, so the removal request goes to an instance shared with other fragments of
     * the same activity.
     */
    internal val removeViewModel: RemoveMembersSharedViewModel by activityViewModel()

    private val coordinator: SettingsContainerCoordinator by inject()

    /**
     * Lazy, so it is inflated once per fragment instance and only after the fragment has a
     * context.
     */
    private val dialogBinding by lazy {
        VoipAlertRemoveMembersWarningBinding.inflate(LayoutInflater.from(requireContext()))
    }

    private val alertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        dialogBinding.buttonCancel.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBinding.buttonSubmit.setOnClickListener {
            // Runs in the view lifecycle scope, so the removal is cancelled if the view is
            // destroyed before the list is read; the dialog is dismissed at once without waiting.
            viewLifecycleOwner.lifecycleScope.launch {
                // Takes only the first emitted list; if the flow ends empty, nothing is removed.
                viewModel.members.firstOrNull()
                    ?.filter(CheckableMemberInfo::isChecked)
                    ?.map { memberWithState -> memberWithState.memberInfo.id }
                    ?.let { ids ->
                        removeViewModel.removeMembers(viewModel.groupIdArg, ids)
                    }
            }
            alertDialog.dismiss()
        }

        viewModel.members.bind(viewLifecycleOwner) { items ->
            if (membersAdapter == null) {
                membersAdapter = CheckableMemberListAdapter(
                    requireContext(),
                ) { position -> viewModel.onItemClicked(position) }.also {
                    membersToRemove.adapter = it
                    membersToRemove.layoutManager = GridLayoutManager(requireContext(), 3)
                }
            }
            membersAdapter?.submitList(items)
        }

        // A count of 0 shows the empty-selection container and hides the remove button; 2 shows
        // the selection container with the count filled into the chosen string.
        viewModel.selectedMembersCount.bind(viewLifecycleOwner) { count ->
            containerNoMembersAreSelected.isVisible = count == 0
            containerSomeMembersAreSelected.isVisible = count != 0
            buttonRemove.isVisible = count != 0

            textHowManyMembersAreSelected.text = String.format(
                getString(
                    count.resolvePlural(
                        R.string.voIPRemoveMembersWindowMemberSelected,
                        R.string.voIPRemoveMembersWindowMembersSelected,
                    ),
                ),
                count,
            )
        }

        crossIcon.setOnClickListener {
            coordinator.close()
        }

        buttonRemove.setOnClickListener {
            alertDialog.show()
        }

        buttonResetAll.setOnClickListener {
            viewModel.onResetAllClicked()
        }
    }

    override fun onDestroyView() {
        // Dismissing before the view goes away keeps the dialog window from outliving its screen.
        alertDialog.dismiss()
        super.onDestroyView()
    }
}

/**
 * Column count for the members grid, equal to the literal 3 passed when the grid is created.
 */
const val MEMBERS_TO_REMOVE_SPAN_COUNT = 3
