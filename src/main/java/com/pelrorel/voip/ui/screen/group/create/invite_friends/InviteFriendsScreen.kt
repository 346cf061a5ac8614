/*
 * The final step of group creation, which offers the new group's share link and QR code and lets
 * the user finish or go back. The view model is built from the fragment's arguments, and its
 * groupShareInfo stream wires the two share buttons once a value arrives. Complete goes through
 * the view model and the back icon through the coordinator. The system back press is consumed for
 * the view's lifetime, so only the back icon navigates backward.
 */
package com.pelrorel.voip.ui.screen.group.create.invite_friends

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipScreenInviteFriendsBinding
import com.pelrorel.voip.infrastructure.VoipFeatureCoordinator
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.pelrorel.voip.ui.component.share.sendLink
import com.pelrorel.voip.ui.component.share.showQrCode
import com.pelrorel.voip.ui.utils.bind
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class InviteFriendsScreen
    : Fragment(R.layout.voip_screen_invite_friends),
    KoinComponent by VoipFeatureComponent {

    private val viewBinding: VoipScreenInviteFriendsBinding by viewBindingFragment(
        VoipScreenInviteFriendsBinding::bind
    )

    // The fragment's arguments Bundle is handed to the Koin view model factory as a parameter.
    private val viewModel: InviteFriendsViewModel by viewModel {
        parametersOf(arguments)
    }
    private val coordinator: VoipFeatureCoordinator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { /* back press is swallowed on this screen */ }

        // A null value leaves the share buttons without listeners, so taps do nothing until share
        // info arrives, and each later value replaces the listeners.
        viewModel.groupShareInfo.bind(viewLifecycleOwner) { groupShareInfo ->
            if (groupShareInfo != null) {
                viewBinding.buttonShareLink.setOnClickListener {
                    sendLink(groupShareInfo, requireContext())
                }
                viewBinding.buttonShowQr.setOnClickListener {
                    showQrCode(groupShareInfo, childFragmentManager)
                }
            }
        }

        viewBinding.buttonComplete.setOnClickListener {
            viewModel.complete()
        }

        viewBinding.iconBack.setOnClickListener {
            coordinator.goBackward()
        }
    }
}
