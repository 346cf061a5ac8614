/*
 * Shows quick-access controls for a VoIP intercom call: a join button when no call is running, and
 * mute and end buttons when one is. Three view-model flows drive the screen. Join state switches
 * the host's loading indicator and offers a retry dialog on error. Mute state swaps the mute
 * button's look. Button state picks the active, disabled, loading or no-call layout. Joining first
 * checks every VoIP permission; if one is missing, an onboarding screen opens in permissions-only
 * mode, and the call is joined only on RESULT_OK. The binding exists from onCreateView to
 * onDestroyView, and the loading callback from onAttach to onDetach.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.voip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewFragment
import com.weldetro.smartset.databinding.FragmentQuickAccessVoipBinding
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.intercom_new.screen.onboarding.IntercomOnboardingActivity
import com.weldetro.smartset.mvp.permissions.data.PermissionRequest
import com.weldetro.smartset.services.voip.JoinVoipCallState
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import com.pelrorel.voip.core.group.domain.IntercomType
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickAccessVoIPFragment : BaseViewFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment keeps no reference to
     * destroyed views.
     */
    private var binding: FragmentQuickAccessVoipBinding? = null
    /**
     * Stays null when the host does not implement LoadingCallback, and then every loading update
     * is skipped by the safe calls.
     */
    var loadingCallback: LoadingCallback? = null
    private val viewModel: QuickAccessVoIPViewModel by viewModel()

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val startOnboardingActivityForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any other result code, such as a cancelled onboarding, leaves the call unjoined.
                viewModel.joinCall()
            }
        }

    override fun setupViews() {
        binding.applyBinding {
            quickAccessEndCallButton.setClickLayoutClickListener {
                viewModel.endCall()
            }
            quickAccessMuteButton.setClickLayoutClickListener {
                viewModel.toggleMute()
            }
            quickAccessJoinCall.setClickLayoutClickListener {
                joinCallIfPossible()
            }

            quickAccessEndCallButton.disableSquareness()
            quickAccessMuteButton.disableSquareness()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the host context lacks the interface.
        loadingCallback = context as? LoadingCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQuickAccessVoipBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupViews()
    }

    private fun setupObservers() {
        // Because collect suspends, each of the three flows is collected in its own onCreated
        // block rather than one after another in a single block.
        onCreated {
            viewModel.joinCallState.collect { joinState ->
                when (joinState) {
                    JoinVoipCallState.Success -> {
                        loadingCallback?.changeLoadingState(false)
                    }

                    is JoinVoipCallState.Error -> {
                        loadingCallback?.changeLoadingState(false)
                        // The retry button calls joinCall directly and skips the permission check
                        // that joinCallIfPossible performs.
                        dialogsHelper.showNoInternetConnectionDialog({
                            viewModel.joinCall()
                        })
                    }

                    // Init only turns the indicator on; it is turned off again by Success, Error
                    // or setActiveState.
                    JoinVoipCallState.Init -> {
                        loadingCallback?.changeLoadingState(true)
                    }

                    else -> Unit
                }
            }
        }
        onCreated {
            viewModel.isMuted.collect { muteState ->
                if (muteState) {
                    setMuteState()
                } else {
                    setUnMuteState()
                }
            }
        }
        onCreated {
            viewModel.voipButtonsStateFlow.collect { buttonState ->
                when (buttonState) {
                    VoipButtonState.ActiveState -> setActiveState()
                    VoipButtonState.DisabledState -> setDisabledState()
                    // Only raises the indicator and leaves the current layout as it is.
                    VoipButtonState.LoadingState -> loadingCallback?.changeLoadingState(true)
                    is VoipButtonState.NoCallState -> setNoCallState(buttonState.groupName)
                }
            }
        }
    }

    /**
     * Example: with groupName "Team A", the subtitle is quickAccessIntercomCellular with its
     * placeholder filled by "Team A", and the join button stays clickable.
     */
    private fun setNoCallState(name: String) {
        binding.applyBinding {
            activeButtons.invisible()
            quickAccessJoinCall.show()
            quickAccessJoinCall.setSubtitle(String.format(getString(R.string.quickAccessIntercomCellular), name))
            quickAccessJoinCall.enable()
        }
    }

    /**
     * Uses the same layout as the no-call state, but the subtitle fills the placeholder with the
     * cellular label instead of a group name and the join button is disabled.
     */
    private fun setDisabledState() {
        binding.applyBinding {
            activeButtons.invisible()
            quickAccessJoinCall.show()
            quickAccessJoinCall.setSubtitle(
                String.format(
                    getString(R.string.quickAccessIntercomNoActiveGroup),
                    getString(
                        R.string.voIPGroupDetailsPageCellularLabel,
                    )
                )
            )
            quickAccessJoinCall.disable()
        }
    }

    /**
     * Also clears the loading indicator, since the join has finished once this layout is reached.
     */
    private fun setActiveState() {
        binding.applyBinding {
            loadingCallback?.changeLoadingState(false)
            activeButtons.show()
            quickAccessJoinCall.invisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        loadingCallback = null
    }

    /**
     * Muted: the button uses its active style, a mic-off icon and the unmute label, so the next
     * tap runs toggleMute to unmute.
     */
    private fun setMuteState() {
        binding.applyBinding {
            quickAccessMuteButton.active()
            quickAccessMuteButton.setIcon(R.drawable.ic_intercom_mic_off)
            quickAccessMuteButton.setText(R.string.dmcActionsUnmute)
        }
    }

    private fun setUnMuteState() {
        binding.applyBinding {
            quickAccessMuteButton.enable()
            quickAccessMuteButton.setIcon(R.drawable.ic_intercom_mic)
            quickAccessMuteButton.setText(R.string.dmcActionsMute)
        }
    }

    /**
     * True only when every permission in the VoIP list is granted. For an empty list, all returns
     * true, so the call joins without onboarding.
     */
    private fun checkRequiredPermissions() =
        PermissionRequest.Voip.permissionsList.all { permissionItem ->
            PermissionsUtils.checkPermission(
                requireContext(),
                permissionItem.type,
            )
        }

    private fun joinCallIfPossible() {
        if (checkRequiredPermissions()) {
            viewModel.joinCall()
        } else {
            val intent = Intent(requireContext(), IntercomOnboardingActivity::class.java)
            // The extras pass the VoIP intercom type under INTERCOM_TYPE and set
            // RequestPermissionsOnly to true.
            Bundle().apply {
                putSerializable("INTERCOM_TYPE", IntercomType.VOIP)
                putBoolean("RequestPermissionsOnly", true)
            }.also { intent.putExtras(it) }
            startOnboardingActivityForResult.launch(intent)
        }
    }


    /**
     * The fragment calls changeLoadingState(true) when a join or loading state begins and false
     * when the call is active or the join ends in Success or Error.
     */
    interface LoadingCallback {
        fun changeLoadingState(isLoading: Boolean)
    }
}
