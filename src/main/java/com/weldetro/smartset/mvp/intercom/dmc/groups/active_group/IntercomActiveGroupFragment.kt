/*
 * Displays the active intercom group, with its name, the user's role, the member count and list,
 * and the mute, private-chat and bridge buttons, and offers entry points for adding riders or a
 * passenger. The injected presenter pushes state in through the view callbacks (button states,
 * group info, name, capacity), and the fragment sends clicks back to presenter methods. Two pieces
 * of state shape the screen. The shouldAddPassengerBeVisible flag is written by
 * changeAddRidersButton and read by updateWithOrientation. Edit mode is marked by
 * groupName.isEnabled, which makes incoming name and role updates be ignored while the user types.
 * Edit mode assumes setupViews has run and that the member adapter has already been attached.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseFragment
import com.weldetro.smartset.databinding.FragmentIntercomActiveGroupBinding
import com.weldetro.smartset.device.services.DMCService
import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.dismissIfVisible
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.listener.OnPairRidersInteractionListener
import com.weldetro.smartset.listener.OnPairingButtonClickedListener
import com.weldetro.smartset.mvp.dialog.PairBluetoothRiderBottomSheetDialogFragment
import com.weldetro.smartset.mvp.dialog.PairMoreDMCRidersBottomSheet
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.MuteState
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.PrivateChatState
import com.weldetro.smartset.utils.CustomDeviceUI
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.android.ext.android.inject

/**
 * Serves as the presenter's view and also as the listener for the member adapter, the parent
 * fragment and the pairing bottom sheets, so callbacks from each of these end up as presenter
 * calls.
 */
class IntercomActiveGroupFragment : BaseFragment<IntercomActiveGroupPresenter>(), IActiveGroupView, ActiveGroupAdapterInteractionListener,
        ActiveGroupInteractionListener, OnPairRidersInteractionListener, OnPairingButtonClickedListener {

    companion object {
        fun newInstance() = IntercomActiveGroupFragment()
    }

    /**
     * Set to null in onDestroyView, and every view access uses safe calls, so presenter callbacks
     * that arrive without a view do nothing.
     */
    private var binding: FragmentIntercomActiveGroupBinding? = null
    /**
     * Assigned in setupViews from parentFragment; stays null when the parent does not implement
     * the interface, and edit-mode notifications are then skipped.
     */
    private var parentFragmentInteractionListener: IParentInteractionListener? = null
    private var pairMoreDMCRidersBottomSheet: PairMoreDMCRidersBottomSheet? = null
    private var groupRole: GroupRole? = null
    /**
     * Created once per fragment instance and reused; onPairNewPassangerClick checks isAdded so it
     * is not shown twice.
     */
    private val pairBluetoothRiderBottomSheetDialogFragment: PairBluetoothRiderBottomSheetDialogFragment =
        PairBluetoothRiderBottomSheetDialogFragment.newInstance()
    /**
     * Holds the host when it implements Callback; otherwise null, and every "unlock feature"
     * prompt silently does nothing.
     */
    private var unlockFeatureDialogCallback: Callback? = null
    /**
     * False until changeAddRidersButton first runs, so updateWithOrientation hides both add-riders
     * containers until group info arrives.
     */
    private var shouldAddPassengerBeVisible = false
    /**
     * Built in setupDialogs only when a context exists; shown by onUnsuccessufulBridge, and its
     * positive button retries toggleBridge.
     */
    private var unsuccessfulBridgeDialog: MaterialDialog? = null

    /**
     * Lazily injected with Koin and returned from getPresenter for the base class.
     */
    private val activeGroupPresenter by inject<IntercomActiveGroupPresenter>()

    override fun getPresenter(): IntercomActiveGroupPresenter {
        return activeGroupPresenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast, so a host that does not implement Callback leaves the field null rather than
        // failing.
        unlockFeatureDialogCallback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps its fields, such as the reused bottom sheet, across
        // configuration changes, while the view and binding are still recreated.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentIntercomActiveGroupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks the group icon for the device UI type; the last two types keep the icon set in the
        // layout.
        when (CustomDeviceUI.getDeviceUI(mPresenter.getDeviceType())) {
            CustomDeviceUI.PACKTALK_SKI -> binding?.activeGroupIcon?.setImageResource(R.drawable.ic_group_of_riders_ski)
            CustomDeviceUI.PACKTALK_OUTDOOR -> binding?.activeGroupIcon?.setImageResource(R.drawable.ic_group_of_riders_outdoor)
            CustomDeviceUI.PACKTALK_ORV -> binding?.activeGroupIcon?.setImageResource(R.drawable.ic_intercome_dmc_group_orv)
            CustomDeviceUI.OTHER, CustomDeviceUI.RUROC_RG2 -> {}
        }

        setupViews()
        // Runs after setupViews; at this point the visibility flag is usually still false, so both
        // add-riders containers start hidden.
        updateWithOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the portrait or landscape arrangement when orientation changes without the
        // view being recreated.
        updateWithOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Swaps the spacing views and the portrait or landscape add-riders container, then lets the
     * visibility flag override them. For example, landscape with the flag false ends with both
     * containers hidden.
     */
    private fun updateWithOrientation(isLandscape: Boolean) {
        if (isLandscape) {
            binding?.let {
                it.paddingTopPortrait.hide()
                it.paddingTopLandscape.show()
                it.marginListPortrait.hide()
                it.addRidersLandscapeContainer.show()
                it.addRidersContainer.hide()
            }
        } else {
            binding?.let {
                it.paddingTopPortrait.show()
                it.paddingTopLandscape.hide()
                it.marginListPortrait.show()
                it.addRidersContainer.show()
                it.addRidersLandscapeContainer.hide()
            }
        }
        if (!shouldAddPassengerBeVisible) {
            binding?.addRidersContainer?.hide()
            binding?.addRidersLandscapeContainer?.hide()
        }
    }

    override fun setupViews() {
        try {
            // A parent that does not implement the interface throws here; the exception is only
            // logged, and the listener stays null.
            parentFragmentInteractionListener = parentFragment as IParentInteractionListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        // Only the layout manager is set here; the adapter is attached later by the first
        // addGroupMembersListToRecyclerView call.
        binding?.ridersRv?.layoutManager = LinearLayoutManager(context)
        setupClickListeners()
        setupEditTextListeners()
        setupDialogs()
        // Starts with the name field locked, which keeps the screen out of edit mode.
        setPreNotActiveStateDMCGroupName()
    }

    private fun setupDialogs() {
        context?.let {
            unsuccessfulBridgeDialog = MaterialDialog.Builder(it)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(R.string.dmcPairedGroupBridgeBusy)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(it.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .negativeColor(it.getAttrColor(R.attr.primary_color, R.color.blue_600))
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .onPositive { _, _ ->
                    mPresenter.toggleBridge()
                }
                .build()
        }
    }

    /**
     * Shows the member count from riderListWithMe, stores the role and, unless editing, sets the
     * role text and the add-riders button.
     */
    private fun setGroupMainInformation(groupInfo: DMCService?) {
        binding?.activeGroupCapacity?.text = groupInfo?.riderListWithMe?.size.toString()
        groupRole = groupInfo?.groupRole
        // While the name is being edited, role and add-rider updates are skipped, so the
        // containers hidden by edit mode stay hidden.
        if (binding?.groupName?.isEnabled == true)
            return
        when (groupRole) {
            GroupRole.MEMBER -> {
                binding?.groupRole?.text = getString(R.string.dmcPairedGroupGroupMember)
                changeAddRidersButton(false)
            }
            GroupRole.CREATOR -> {
                binding?.groupRole?.text = getString(R.string.dmcPairedGroupGroupAdmin)
                groupInfo?.let {
                    // A creator may add riders while below the maximum. With max 4, three riders
                    // gives "add riders", and four gives the passenger label.
                    it.riderListWithMe?.size?.let { riderSize ->
                        changeAddRidersButton(riderSize < groupInfo.maximumNumberOfUnits)
                    }
                }
            }
            else -> {}
        }
        // Refreshes the lock look after the label and click handler have been set.
        mPresenter.updateAddPassengerButton()
    }

    /**
     * The muted state is highlighted and labelled "unmute" because the next press unmutes.
     */
    private fun setMuteState() {
        binding?.groupMute?.active()
        binding?.groupMute?.setIcon(R.drawable.ic_mute)
        binding?.groupMute?.setText(R.string.dmcActionsUnmute)
    }

    private fun setUnMuteState() {
        binding?.groupMute?.enable()
        binding?.groupMute?.setIcon(R.drawable.ic_unmute)
        binding?.groupMute?.setText(R.string.dmcActionsMute)
    }

    private fun setPrivateChatActive() {
        binding?.groupPrivate?.active()
    }

    private fun setPrivateChatDefault() {
        binding?.groupPrivate?.enable()
    }

    private fun setPrivateChatBtnDisable() {
        binding?.groupPrivate?.disable()
    }

    private fun setBridgeActive() {
        // Applied only when the bridge is not paid-locked; otherwise the button keeps its previous
        // appearance.
        tryToUnlockBridge {
            binding?.groupBridge?.active()
        }
    }

    private fun setBridgeDefault() {
        tryToUnlockBridge {
            binding?.groupBridge?.enable()
        }
    }

    /**
     * Always disables the bridge button, and adds the lock mark only when a paid feature locks it.
     */
    private fun setBridgeBtnDisable() {
        binding.applyBinding {
            groupBridge.disable()
            if (mPresenter.isBridgeLockedByPaidFeature) {
                groupBridge.lock()
            }
        }
    }

    /**
     * Removes the lock mark and runs block only when no paid feature locks the bridge.
     */
    private fun tryToUnlockBridge(block: () -> Unit) {
        binding.applyBinding {
            if (!mPresenter.isBridgeLockedByPaidFeature) {
                groupBridge.unlock()
                block.invoke()
            }
        }
    }

    /**
     * Uses grey when locked and the theme primary colour otherwise. Both orientation variants are
     * updated, since either container may be visible later.
     */
    override fun updateAddPassengerButton(isLocked: Boolean) {
        binding.applyBinding {
            val color = if (isLocked) ContextCompat.getColor(
                requireContext(), R.color.deprecated_grey_600
            )
            else requireContext().getAttrColor(R.attr.primary_color, R.color.blue_600)
            addRidersLockIcon.isVisible = isLocked
            addRidersLockIconLandscape.isVisible = isLocked
            addRidersBtn.setTextColor(color)
            addRidersBtnLandscape.setTextColor(color)
        }
    }

    private fun setupEditTextListeners() {
        // The watcher acts only while the field is enabled, so text set by updateUiWithGroupName
        // or setPreNotActiveStateDMCGroupName while locked does not toggle the buttons.
        binding?.groupName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Runs before the edit, so an unchanged name keeps save disabled.
                if (!isGroupDMCNameChanged())
                    disableSaveButton()
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                binding?.groupName?.let {
                    if (it.isEnabled) {
                        // Empty or unchanged text hides delete and disables save. With current
                        // name "Group 1", typing back to "Group 1" disables save again.
                        if (charSequence.isEmpty() || !isGroupDMCNameChanged()) {
                            binding?.dmcDeleteBtn?.invisible()
                            disableSaveButton()
                        } else {
                            binding?.dmcDeleteBtn?.show()
                            binding?.saveButton?.isEnabled = true
                            binding?.saveButton?.background = context?.let { ContextCompat.getDrawable(it, R.drawable.cerulean_button_bg) }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun setupClickListeners() {
        binding?.groupPrivate?.setClickLayoutClickListener {
            mPresenter.togglePrivateChat()
        }
        binding?.groupMute?.setClickLayoutClickListener {
            mPresenter.toggleMuteGroup()
        }
        binding?.groupBridge?.setClickLayoutClickListener {
            // When paid-locked, the click opens the host's unlock dialog instead of toggling the
            // bridge.
            if (mPresenter.isBridgeLockedByPaidFeature) {
                unlockFeatureDialogCallback?.showUnlockFeatureDialog()
            } else {
                mPresenter.toggleBridge()
            }
        }
        binding?.editGroup?.setOnClickListener { setActiveEditMode() }
        binding?.saveButton?.setOnClickListener {
            // Sends the typed text to the presenter, then locks the field; the typed name stays
            // shown until the presenter sends another one.
            mPresenter.saveNewGroupName(binding?.groupName?.text.toString())
            setUnActiveEditMode()
        }
        binding?.fragmentIntercomCancelButton?.setOnClickListener {
            // Restores the presenter's current name while the field is still enabled; the watcher
            // then sees no change and disables save before edit mode ends.
            binding?.groupName?.setText(mPresenter.currentGroupName)
            setUnActiveEditMode()
        }
        // Clearing fires the watcher with empty text, which hides delete and disables save.
        binding?.dmcDeleteBtn?.setOnClickListener { binding?.groupName?.text?.clear() }
    }

    /**
     * Enabling groupName is the flag that setGroupMainInformation, updateUiWithGroupName and the
     * watcher check for edit mode.
     */
    private fun setActiveEditMode() {
        binding?.editGroup?.hide()
        binding?.dmcDeleteBtn?.show()
        binding?.saveButton?.show()
        binding?.fragmentIntercomCancelButton?.show()
        binding?.editTextDivider?.show()
        binding?.addRidersContainer?.hide()
        binding?.addRidersLandscapeContainer?.hide()
        binding?.roleContainer?.hide()
        binding?.groupName?.isEnabled = true
        binding?.groupName?.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding?.groupName, 0)
        // Setting an input type again gives the field a key listener, undoing the TYPE_NULL and
        // null key listener set when it was locked.
        binding?.groupName?.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_FILTER
        binding?.groupName?.ellipsize = null
        // Puts the cursor after the last character, or at 0 when the text is null.
        binding?.groupName?.setSelection(binding?.groupName?.text?.length ?: 0)
        // Unchecked cast; edit mode needs addGroupMembersListToRecyclerView to have attached the
        // adapter first.
        val adapter = binding?.ridersRv?.adapter as GroupMembersRecyclerViewAdapter
        adapter.setGrayedOutModeEnable(true)
        parentFragmentInteractionListener?.isEditModeEnabled(true)
        // On entry the text still equals the current name, so save starts disabled.
        if (!isGroupDMCNameChanged())
            disableSaveButton()
    }

    /**
     * TYPE_NULL plus a null key listener stop typing, and END ellipsizing truncates long names
     * while locked.
     */
    private fun setPreNotActiveStateDMCGroupName() {
        binding?.groupName?.inputType = InputType.TYPE_NULL
        binding?.groupName?.ellipsize = TextUtils.TruncateAt.END
        binding?.groupName?.keyListener = null
        binding?.groupName?.isEnabled = false
    }

    private fun setUnActiveEditMode() {
        binding?.editGroup?.show()
        binding?.dmcDeleteBtn?.hide()
        binding?.saveButton?.hide()
        binding?.fragmentIntercomCancelButton?.hide()
        binding?.editTextDivider?.hide()
        // Restores the container for the current orientation unless the presenter reports a member
        // without pair support; the visibility flag is not consulted here.
        if (!mPresenter.isDMCMemberAndNotSupportPairIC()) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding?.addRidersLandscapeContainer?.show()
            } else {
                binding?.addRidersContainer?.show()
            }
        }
        binding?.roleContainer?.show()
        binding?.groupName?.setSelection(0)
        setPreNotActiveStateDMCGroupName()
        activity?.hideKeyboard()
        val adapter = binding?.ridersRv?.adapter as GroupMembersRecyclerViewAdapter
        adapter.setGrayedOutModeEnable(false)
        parentFragmentInteractionListener?.isEditModeEnabled(false)
    }

    /**
     * Sets the label (riders or passenger), the visibility flag and the click handler. Each call
     * replaces the handler, and isAddRider is captured at that moment.
     */
    private fun changeAddRidersButton(isAddRider: Boolean) {
        shouldAddPassengerBeVisible = true
        if (isAddRider) {
            binding?.addRidersBtn?.text = getString(R.string.dmcPairingAddRiders)
            binding?.addRidersBtnLandscape?.text = getString(R.string.dmcPairingAddRiders)
        } else {
            binding?.addRidersBtn?.text = getString(R.string.dmcPairingAddNewPassenger)
            binding?.addRidersBtnLandscape?.text = getString(R.string.dmcPairingAddNewPassenger)
            // A passenger entry is hidden when pairing passengers is unsupported, so
            // updateWithOrientation then hides both containers.
            if (!mPresenter.isPairICPassengerSupported()) {
                shouldAddPassengerBeVisible = false
            }
        }
        updateWithOrientation(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        val onClickMethod = {
            if (isAddRider) {
                // With passenger support, a chooser sheet opens and receives the add-passenger
                // lock in its arguments; otherwise pairing more riders starts directly.
                if (mPresenter.isPairICPassengerSupported()) {
                    pairMoreDMCRidersBottomSheet = PairMoreDMCRidersBottomSheet.newInstance()
                    // The target fragment lets the sheet reach this fragment's pairing listener
                    // methods.
                    pairMoreDMCRidersBottomSheet?.setTargetFragment(this, 0)
                    pairMoreDMCRidersBottomSheet?.arguments = Bundle().apply {
                        putBoolean(PairMoreDMCRidersBottomSheet.IS_BRIDGE_LOCKED_KEY, mPresenter.isAddPassengerLockedByFeatures)
                    }
                    pairMoreDMCRidersBottomSheet?.showIfNotShowing(parentFragmentManager, PairMoreDMCRidersBottomSheet.TAG)
                } else {
                    onPairMoreRidersClick()
                }
            } else {
                onPairNewPassangerClick()
            }
        }
        binding?.addRidersBtn?.setOnClickListener { onClickMethod() }
        binding?.addRidersBtnLandscape?.setOnClickListener { onClickMethod() }
    }

    private fun updateAdapterWithPrivateChat(active: Boolean) {
        binding?.ridersRv?.adapter?.let {
            val adapter = it as GroupMembersRecyclerViewAdapter
            adapter.updatePrivateChatState(active)
        }
    }

    /**
     * A full group shows the limit text and switches to the passenger label; a non-full group only
     * hides the text, and the label waits for the next group info.
     */
    private fun enableDisableFullGroup(isFull: Boolean) {
        if (!isFull) {
            binding?.capacityText?.hide()
        } else {
            binding?.capacityText?.text = getString(R.string.dmcPairedGroupCapacityLimit)
            binding?.capacityText?.show()
            changeAddRidersButton(false)
        }
    }

    private fun disableSaveButton() {
        binding?.saveButton?.isEnabled = false
        binding?.saveButton?.background = context?.let { ContextCompat.getDrawable(it, R.drawable.grayed_out_button) }
    }

    /**
     * Compares the presenter's stored name with the field text; any difference, including empty
     * text, counts as changed.
     */
    private fun isGroupDMCNameChanged() = mPresenter.currentGroupName != binding?.groupName?.text.toString()

    override fun setUnicastMemberAndStart(unicastMember: IntercomGroupMember) {
        mPresenter.setUnicastAndStart(unicastMember)
    }

    override fun onStartUnicastClick() {
        mPresenter.togglePrivateChat()
    }

    override fun setUnicastMember(unicastMember: IntercomGroupMember) {
        mPresenter.setUnicastMember(unicastMember)
    }

    override fun updateMuteButtonState(state: MuteState) {
        when (state) {
            MuteState.ACTIVE -> setMuteState()
            MuteState.NOT_ACTIVE -> setUnMuteState()
        }
    }

    override fun onDissmisAllBottomDialogs() {
        pairMoreDMCRidersBottomSheet?.dismissIfVisible()
        pairBluetoothRiderBottomSheetDialogFragment.dismissIfVisible()
    }

    override fun onUnsuccessufulBridge() {
        unsuccessfulBridgeDialog?.show()
    }

    /**
     * Fills the resource's format pattern with groupsCount, for example 2 for the second group.
     */
    override fun getDefaultGroupName(groupsCount: Int): String = String.format(getString(R.string.dmcGroupManagerMiscGroupDefaultName), groupsCount)

    override fun onSaveButtonPress() {}

    /**
     * STARTED highlights the button, ENABLED restores it and DISABLE disables it; any other state
     * leaves it unchanged.
     */
    override fun updateBridgeChatButtonState(buttonState: PrivateChatState) {
        when (buttonState) {
            PrivateChatState.STARTED -> setBridgeActive()
            PrivateChatState.ENABLED -> setBridgeDefault()
            PrivateChatState.DISABLE -> setBridgeBtnDisable()
            else -> {}
        }
    }

    /**
     * weightSum equals the number of visible bottom buttons: mute plus each supported feature. For
     * example, bridge only gives 2.
     */
    override fun updateUiWhenBluetoothModeNotSupported(supportICBridge: Boolean, supportPrivateChat: Boolean) {
        when {
            supportICBridge && supportPrivateChat -> {
                binding?.bottomButtonsLayout?.weightSum = 3F
                binding?.groupBridge?.show()
                binding?.groupPrivate?.show()
            }
            supportICBridge && !supportPrivateChat -> {
                binding?.bottomButtonsLayout?.weightSum = 2F
                binding?.groupPrivate?.hide()
                binding?.groupBridge?.show()
            }
            !supportICBridge && supportPrivateChat -> {
                binding?.bottomButtonsLayout?.weightSum = 2F
                binding?.groupPrivate?.show()
                binding?.groupBridge?.hide()
            }
            else -> {
                binding?.bottomButtonsLayout?.weightSum = 1F
                binding?.groupPrivate?.hide()
                binding?.groupBridge?.hide()
            }
        }
    }

    /**
     * Ignored while editing so the user's typing is not overwritten; setText runs only when the
     * text differs.
     */
    override fun updateUiWithGroupName(name: String?) {
        binding?.groupName?.let { groupName ->
            if (groupName.isEnabled)
                return
        }
        if (binding?.groupName?.text.toString() != name)
            binding?.groupName?.setText(name)
    }

    override fun updatePrivateChatButtonState(buttonState: PrivateChatState) {
        when (buttonState) {
            PrivateChatState.STARTED -> {
                setPrivateChatActive()
                updateAdapterWithPrivateChat(true)
            }
            PrivateChatState.ENABLED -> {
                setPrivateChatDefault()
                updateAdapterWithPrivateChat(false)
            }
            PrivateChatState.DISABLE -> {
                // The adapter leaves private-chat mode before the button is disabled.
                updateAdapterWithPrivateChat(false)
                setPrivateChatBtnDisable()
            }
            else -> {}
        }
    }

    /**
     * Group info is applied first. The first call creates the adapter from the full DMCService,
     * and later calls pass only riderList.
     */
    override fun addGroupMembersListToRecyclerView(currentGroupInfo: DMCService, isSupportPrivateChat: Boolean) {
        setGroupMainInformation(currentGroupInfo)
        binding?.ridersRv?.let {
            if (it.adapter == null) {
                it.adapter = GroupMembersRecyclerViewAdapter(currentGroupInfo, this, isSupportPrivateChat)
            } else {
                (it.adapter as GroupMembersRecyclerViewAdapter).updateGroupList(currentGroupInfo.riderList)
            }
        }
    }

    override fun onUnicastSetted(unicastMember: IntercomGroupMember?) {
        binding?.ridersRv?.adapter?.let {
            val adapter = it as GroupMembersRecyclerViewAdapter
            adapter.setUnicastMember(unicastMember)
        }
    }

    /**
     * Forwarded to enableDisableFullGroup, which may also switch the add button to the passenger
     * label.
     */
    override fun onFullGroupChanged(isFull: Boolean) {
        enableDisableFullGroup(isFull)
    }

    override fun onGroupCapacityChanged(capacity: Int) {
        binding?.capacityText?.show()
        // The decreased-capacity pattern is filled with capacity and shown whether or not the
        // full-group text was visible.
        binding?.capacityText?.text = String.format(getString(R.string.dmcPairedGroupCapacityDecreased), capacity)
    }

    override fun onBackButtonPress() {
        // Behaves like cancel: restores the stored name, then leaves edit mode.
        binding?.groupName?.setText(mPresenter.currentGroupName)
        setUnActiveEditMode()
    }

    override fun onPairMoreRidersClick() {
        mPresenter.pairMoreRiders()
    }

    override fun onPairNewPassangerClick() {
        // Checks are made in order: a feature lock first prompts unlock; then a gateway opens the
        // device-type sheet, skipped if it is already added; otherwise bridge pairing starts with
        // true.
        when {
            mPresenter.isAddPassengerLockedByFeatures -> unlockFeatureDialogCallback?.showUnlockFeatureDialog()
            mPresenter.isDeviceHasCardoGateway() -> {
                if (pairBluetoothRiderBottomSheetDialogFragment.isAdded)
                    return
                pairBluetoothRiderBottomSheetDialogFragment.setTargetFragment(this, 0)
                pairBluetoothRiderBottomSheetDialogFragment.show(parentFragmentManager, PairBluetoothRiderBottomSheetDialogFragment.TAG)
            }
            else -> context?.let {
                mPresenter.pairBridge(true)
            }
        }
    }

    /**
     * Chosen in the device-type sheet; both handlers pass the choice as the pairBridge flag and
     * run only while a context exists.
     */
    override fun onPairCardoDevice() {
        context?.let {
            mPresenter.pairBridge(true)
        }
    }

    override fun onPairNonCardoDevice() {
        context?.let {
            mPresenter.pairBridge(false)
        }
    }

    override fun onDialogDismiss() {}

    /**
     * Implemented by the host so this fragment can ask it to show the unlock-feature dialog.
     */
    interface Callback {
        fun showUnlockFeatureDialog()
    }
}
