/*
 * Shows a full-screen bottom sheet where the user ticks chat members, then saves or resets that
 * selection, with all state kept in a view model built from the fragment's arguments.
 * onViewCreated first wires the click handlers and then starts three collectors. The member list
 * drives the grid, header text and button states; the progress flow toggles a spinner; the
 * navigation flow dismisses the sheet or shows an app-level error dialog. Closing with unsaved
 * changes goes through a confirmation dialog that is built once and reused until the view is
 * destroyed.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.private_chat

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.databinding.FragmentSetupPrivateChatBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.intercom_new.component.basic.FullScreenBottomSheetDialogFragment
import com.weldetro.smartset.mvp.intercom_new.component.members.checkable.CheckableMemberListAdapter
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SetupPrivateChatFragment : FullScreenBottomSheetDialogFragment() {

    /**
     * The fragment's arguments Bundle is handed to the view model's Koin factory as its only
     * parameter.
     */
    private val viewModel: SetupPrivateChatViewModel by viewModel {
        parametersOf(arguments)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the views are not held after the view is
     * gone.
     */
    private var binding: FragmentSetupPrivateChatBinding? = null
    private var discardChangesDialog: AlertDialog? = null

    /**
     * Created on the first member-list emission, not in onCreateView.
     */
    private lateinit var membersAdapter: CheckableMemberListAdapter

    override fun getTheme(): Int {
        return R.style.voip_BottomSheetDialog_Rounded
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSetupPrivateChatBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    private fun setupViews() {
        binding.applyBinding {
            crossIcon.setOnClickListener {
                // The flag is read when the click happens, so the choice of flow follows the view
                // model's latest state.
                if (viewModel.hasUnsavedChanges.value) {
                    showDiscardChangesDialog {
                        viewModel.close()
                    }
                } else {
                    viewModel.close()
                }
            }

            buttonResetAll.setOnClickListener {
                viewModel.onResetAllClicked()
            }

            buttonSavePrivateChat.setOnClickListener {
                viewModel.onSaveClicked()
            }
        }
    }

    private fun setupObservers() {
        binding.applyBinding {
            // Each flow gets its own block because collect suspends, so a collector placed after
            // it in the same block would not start while the earlier one is still collecting.
            this@SetupPrivateChatFragment.onCreated {
                viewModel.members.collect { items ->
                    if (!::membersAdapter.isInitialized) {
                        // The adapter and grid layout are attached only once; later emissions go
                        // straight to submitList with the new items.
                        membersAdapter = CheckableMemberListAdapter(requireContext()) {
                            viewModel.onItemClicked(it)
                        }
                        membersToRemove.adapter = membersAdapter
                        membersToRemove.layoutManager = GridLayoutManager(requireContext(), GRID_COLUMN_COUNT)
                    }
                    membersAdapter.submitList(items)

                    // With three items and one checked, selectedCount is 1: the header shows the
                    // "selected" text, Save is enabled and Reset All is visible. With none
                    // checked, the header shows the prompt, Save is disabled and Reset All is
                    // hidden.
                    val selectedCount = items.count { it.isChecked }
                    textHowManyMembersAreSelected.text = if (selectedCount == 0) {
                        getString(R.string.dmcBoostPrivateChatSelectMember)
                    } else {
                        getString(R.string.dmcBoostPrivateChatMemberSelected)
                    }
                    buttonSavePrivateChat.isEnabled = selectedCount != 0
                    buttonResetAll.visibility = if (selectedCount == 0) View.GONE else View.VISIBLE
                }
            }

            this@SetupPrivateChatFragment.onCreated {
                viewModel.isProgress.collect { isVisible ->
                    progressBar.root.isVisible = isVisible
                }
            }

            this@SetupPrivateChatFragment.onCreated {
                viewModel.navigation.collect {
                    when (it) {
                        // Only Close dismisses the sheet; the other two events show a dialog and
                        // leave the sheet open.
                        SetupPrivateChatNavigation.Close -> dismiss()
                        SetupPrivateChatNavigation.PrivateChatUnavailable -> BaseActivityDialogsHelper.getInstance().showPrivateChatUnavailableDialog()
                        SetupPrivateChatNavigation.UnknownError -> BaseActivityDialogsHelper.getInstance().showSomethingWentWrongDialog()
                    }
                }
            }
        }
    }

    /**
     * The discard callback is captured only when the dialog is first built, so later calls reuse
     * that first callback.
     */
    private fun showDiscardChangesDialog(onDiscardListener: () -> Unit = {}) {
        if (discardChangesDialog == null) {
            discardChangesDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogBoldStyle)
                .setTitle(R.string.myProfileDiscardChangesPopUpTitle)
                .setMessage(R.string.myProfileDiscardChangesPopUpDescription)
                .setCancelable(true)
                .setPositiveButton(R.string.commonActionsDiscard) { _, _ ->
                    onDiscardListener()
                    discardChangesDialog?.dismiss()
                }
                .setNegativeButton(R.string.commonActionsCancel, null)
                .create()
        }

        discardChangesDialog?.show()
        // The positive button is recolored after show(), because AlertDialog creates its buttons
        // only when it is shown.
        discardChangesDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(requireContext().getAttrColor(R.attr.color_text_danger, R.color.red_400))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the dialog reference means the next open builds a fresh dialog with a context
        // from the new view.
        binding = null
        discardChangesDialog = null
    }

    companion object {
        /**
         * Members are laid out three per row.
         */
        private const val GRID_COLUMN_COUNT = 3
    }
}
