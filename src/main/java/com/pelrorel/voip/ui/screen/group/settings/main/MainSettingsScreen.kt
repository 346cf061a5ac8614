/*
 * Runs the group settings screen. Values observed from the screen's view model decide which
 * controls show and what the title reads. Button clicks go to one of three places: that view
 * model, an injected coordinator (closing and opening member removal), or an activity-scoped
 * shared view model (leaving the group). Every binding receives the view lifecycle owner.
 */
package com.pelrorel.voip.ui.screen.group.settings.main

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipScreenMainSettingsBinding
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.screen.group.settings.SettingsContainerCoordinator
import com.pelrorel.voip.ui.screen.group.settings.remove_members.RemoveMembersSharedViewModel
import com.pelrorel.voip.ui.utils.bind
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class MainSettingsScreen() : Fragment(R.layout.voip_screen_main_settings),
    KoinComponent by VoipFeatureComponent {

    private val viewBinding by viewBinding(VoipScreenMainSettingsBinding::bind)

    /**
     * The fragment's arguments Bundle, which may be null, is handed to the view model as its
     * creation parameter.
     */
    private val viewModel: MainSettingsViewModel by viewModel { parametersOf(arguments) }
    /**
     * Scoped to the hosting activity, so other fragments in the same activity get this same
     * instance.
     */
    private val removeViewModel: RemoveMembersSharedViewModel by activityViewModel()
    private val coordinator: SettingsContainerCoordinator by inject()

    // ------------------- Lifecycles ------------------- //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)

            // Only a default group hides the "set as default" controls
            viewModel.isDefault.bind(viewLifecycleOwner) { isDefault ->
                viewBinding.buttonSetGroupAsDefault.isVisible = !isDefault
                // Only the true case touches these views, so a later false value leaves the
                // changed background and hidden mark as they are.
                if (isDefault) {
                    viewBinding.buttonEditGroupName.setBackgroundResource(R.drawable.voip_setting_item_top_bg)
                    viewBinding.defaultMark.visibility = View.GONE
                }
            }

            viewModel.canRemoveMembers.bind(viewLifecycleOwner) { canRemove ->
                viewBinding.buttonRemoveMembers.isVisible = canRemove
            }

            viewModel.title.bind(viewLifecycleOwner) { title ->
                viewBinding.title.text = title

                // The listener is set inside the title observer so it always captures the newest
                // title. Until a title arrives, this code sets no listener on the leave button.
                buttonLeaveGroup.setOnClickListener { removeViewModel.leave(viewModel.groupIdArg, title) }
            }

            buttonClose.setOnClickListener { coordinator.goBackward() }
            buttonEditGroupImage.setOnClickListener { viewModel.goToEditGroupImage() }
            buttonSetGroupAsDefault.setOnClickListener { viewModel.setGroupAsDefault() }
            buttonInviteFriends.setOnClickListener { viewModel.goToInviteMembers() }
            buttonRemoveMembers.setOnClickListener { coordinator.goToRemoveMembers() }
            buttonEditGroupName.setOnClickListener { viewModel.goToChangeGroupName() }
        }
    }

}
