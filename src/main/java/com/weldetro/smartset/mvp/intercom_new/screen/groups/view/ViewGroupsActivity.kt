/*
 * Shows the intercom groups in a searchable list and turns the view model's navigation events into
 * screen changes and dialogs. Item taps, more taps, search text, back presses and the create and
 * cross buttons all go to ViewGroupsViewModel, while the join button opens the QR scanner
 * directly. Four view model flows drive the screen: groups feed the adapter, navigation picks an
 * activity, dialog or finish, list state picks which containers are visible, and device type picks
 * an icon. The activity keeps no list data of its own, so everything it shows comes from those
 * flows.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.groups.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.FragmentViewIntercomGroupsBinding
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setStatusBarAppearance
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.component.basic.GroupItemsSpaceDecorator
import com.weldetro.smartset.mvp.intercom_new.component.basic.GroupLineSeparatorDecoration
import com.weldetro.smartset.mvp.intercom_new.component.groups.GroupItemAdapter
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.screen.group.create.CreateGroupActivity
import com.weldetro.smartset.mvp.intercom_new.screen.group.settings.main.IntercomGroupMainSettingsFragment
import com.weldetro.smartset.mvp.intercom_new.screen.scan_qr.ScanQrCodeActivity
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.voip.dpToPx
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ViewGroupsActivity :
    BaseViewActivity() {

    /**
     * Inflated on first use, which is the setContentView call in onCreate, so views exist before
     * setupViews touches them.
     */
    private val binding by lazy {
        FragmentViewIntercomGroupsBinding.inflate(layoutInflater)
    }

    override fun isLightThemeOnly(): Boolean = true

    /**
     * The launching intent's extras, which may be null, are handed to the Koin factory as the view
     * model's parameter.
     */
    private val viewModel by viewModel<ViewGroupsViewModel> { parametersOf(intent.extras) }
    /**
     * Built lazily with method references bound to viewModel, so the first use in setupViews also
     * resolves the view model.
     */
    private val adapter by lazy {
        GroupItemAdapter(
            viewModel::onItemClicked,
            viewModel::onMoreClicked
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.setStatusBarAppearance(true)
        // The callback is enabled from the start, so every back press goes to the view model
        // instead of closing the screen, and the view model decides whether to emit Finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.backPressed()
            }

        })
        setupViews()
        setupObservers()
    }

    private fun setupViews() {
        binding.applyBinding {
            groups.setHasFixedSize(true)
            groups.addItemDecoration(
                GroupItemsSpaceDecorator(
                    dpToPx(8, this@ViewGroupsActivity),
                    2
                )
            )
            groups.addItemDecoration(GroupLineSeparatorDecoration(
                listOf(2),
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.divider_recycler_view_items,
                    theme
                ),
                dpToPx(16, this@ViewGroupsActivity)
            ))
            // The adapter starts with an empty list until the groups flow emits its first value.
            adapter.submitList(emptyList())
            groups.setAdapter(adapter)
            buttonCreateGroup.setOnClickListener { viewModel.createNewGroup() }
            // The cross icon takes the same path as the system back press.
            crossIcon.setOnClickListener { viewModel.backPressed() }
            buttonJoinGroup.setOnClickListener { openQrScanner() }
            // The search view's activated state follows its focus, so the drawable state can
            // differ while the user is typing.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                searchView.isActivated = hasFocus
            }
            searchView.setOnQueryTextListener(createQueryTextListener())
        }
    }

    private fun createQueryTextListener(): SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView's default behaviour, because
            // filtering already happens on each text change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A cleared or null query becomes an empty string, so the view model always
                // receives a non-null query.
                viewModel.changeSearchQuery(newText.orEmpty())
                return true
            }
        }

    private fun setupObservers() {
        // Each flow gets its own onCreated block, because collect suspends until its flow ends and
        // would hold back any collector placed after it.
        onCreated {
            viewModel.groups.collect { adapter.submitList(it) }
        }
        onCreated {
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    is ViewGroupsNavigation.GoToSettings -> {
                        goToMainSettings(
                            navigation.groupRef
                        )
                    }

                    is ViewGroupsNavigation.GoToCreateGroupName -> {
                        goToCreateGroup(
                            navigation.intercomType
                        )
                    }

                    is ViewGroupsNavigation.GoToGroup -> {
                        // Any activating dialog is closed before this activity starts
                        // IntercomNewActivity and finishes.
                        dismissActivatingGroupDialog()
                        goToGroup(
                            navigation.groupRef,
                            navigation.shouldRecreateActivity
                        )
                    }

                    // Finishes without setting a result, so the caller sees RESULT_CANCELED,
                    // unlike FinishToHome.
                    ViewGroupsNavigation.Finish -> {
                        finish()
                    }

                    is ViewGroupsNavigation.NeedConnectedDeviceDialog -> {
                        dialogsHelper.showUnitRequiredForCallDialog(
                            navigation.deviceType
                        )
                    }

                    is ViewGroupsNavigation.DeleteGroupConfirmation -> {
                        showConfirmDeleteGroupDialog(
                            navigation.groupRef
                        )
                    }

                    is ViewGroupsNavigation.Error -> {
                        dialogsHelper.handleIntercomError(
                            navigation.error,
                            navigation.tryAgain
                        )
                    }

                    ViewGroupsNavigation.HidePleaseWaitDialog -> {
                        dialogsHelper.hidePleaseWaitDialog()
                    }

                    is ViewGroupsNavigation.ShowPleaseWaitDialog -> {
                        dialogsHelper.showPleaseWaitGroupDialog(navigation.groupName)
                    }

                    ViewGroupsNavigation.UnknownError -> {
                        dialogsHelper.dismissActivatingGroupDialog()
                        dialogsHelper.showSomethingWentWrongDialog()
                    }

                    ViewGroupsNavigation.FinishToHome -> {
                        // RESULT_OK is set before finish so the activity that started this screen
                        // can react to it.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    is ViewGroupsNavigation.ActivationObject -> {
                        // With dismiss set, the activating dialog is closed and the view model is
                        // asked for the follow-up navigation; otherwise the dialog is shown and
                        // the screen waits for a later event.
                        if (navigation.dismiss) {
                            dialogsHelper.dismissActivatingGroupDialog()
                            viewModel.navigateAfterGroupActivated()
                        } else {
                            dialogsHelper.showActivatingDialog()
                        }
                    }
                }
            }
        }
        onCreated {
            // collectLatest drops handling of an older state once a newer one arrives.
            viewModel.itemsListState.collectLatest { onItemsListStateChange(it) }
        }
        onCreated {
            viewModel.deviceType.collect {
                // Only lazerVeloVox gets the quick access icon; every other device type, including
                // any added later, falls back to the riding icon.
                if (it == DeviceType.lazerVeloVox) {
                    binding.ivRiding.setImageResource(R.drawable.ic_outdoor_quickaccess)
                } else {
                    binding.ivRiding.setImageResource(R.drawable.ic_riding)
                }
            }
        }
    }

    /**
     * Exactly one of content, empty list and empty result is visible for each state. The search
     * view is hidden only when there are no groups at all, so after a search with no match the
     * user can still edit the query.
     */
    private fun onItemsListStateChange(listState: ViewGroupsItemsState) {
        when (listState) {
            ViewGroupsItemsState.GroupsList -> {
                binding.content.show()
                binding.searchView.show()
                binding.emptyListContainer.hide()
                binding.emptyResultContainer.hide()
            }

            ViewGroupsItemsState.EmptyGroups -> {
                binding.content.hide()
                binding.searchView.hide()
                binding.emptyListContainer.show()
                binding.emptyResultContainer.hide()
            }

            ViewGroupsItemsState.EmptySearchResult -> {
                binding.content.hide()
                binding.searchView.show()
                binding.emptyListContainer.hide()
                binding.emptyResultContainer.show()
            }
        }
    }

    /**
     * The alert only reports a confirmation; a cancel reaches no view model call, so the group
     * stays in the list.
     */
    private fun showConfirmDeleteGroupDialog(groupRef: GroupRef) {
        dialogsHelper.showLeaveGroupAlert(groupRef.name) {
            viewModel.onLeaveGroupConfirmed(groupRef)
        }
    }

    /**
     * GroupRef is passed with putParcelable under the string key ARG_GROUP_REF, so it must stay
     * Parcelable. The fragment is shown with the tag main_settings through the support fragment
     * manager.
     */
    private fun goToMainSettings(groupRef: GroupRef) {
        IntercomGroupMainSettingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_GROUP_REF", groupRef)
            }
        }.show(
            supportFragmentManager,
            "main_settings"
        )

    }

    /**
     * IntercomType goes in through putSerializable under ARG_GROUP_TYPE, so it has to stay
     * Serializable. This screen stays on the back stack.
     */
    private fun goToCreateGroup(intercomType: IntercomType) {
        startActivity(Intent(this, CreateGroupActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("ARG_GROUP_TYPE", intercomType)
            })
        })
    }

    /**
     * The group's type and id are wrapped in EntryPointArg.ViewGroup together with
     * shouldRecreateActivity. This activity then finishes, so back from the group screen does not
     * return to this list.
     */
    private fun goToGroup(groupRef: GroupRef, shouldRecreateActivity: Boolean) {
        startActivity(Intent(this, IntercomNewActivity::class.java).apply {
            putExtras(Bundle().apply {
                putParcelable(
                    "ARG_ENTRY_POINT",
                    EntryPointArg.ViewGroup(
                        groupRef.type,
                        groupRef.id,
                        false,
                        shouldRecreateActivity
                    )
                )
            })
        })
        finish()
    }

    private fun openQrScanner() {
        startActivity(Intent(this, ScanQrCodeActivity::class.java))
    }

    /**
     * Delegates to dialogsHelper so the navigation handler can close the activating dialog with
     * one call before leaving.
     */
    private fun dismissActivatingGroupDialog() {
        dialogsHelper.dismissActivatingGroupDialog()
    }

}
