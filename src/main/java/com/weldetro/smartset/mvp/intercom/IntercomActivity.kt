/*
 * Hosts the DMC groups page and the Bluetooth intercom page in a view pager with custom tabs, and
 * reflects device state pushed by IntercomPresenter. Tapping a tab never changes the page
 * directly: the touch goes to the presenter, which may queue a mode switch, and the page moves
 * later when updateDMCBluetoothScreen reports the new mode. Multi-selecting DMC groups for removal
 * is tracked in selectGroupState plus IntercomSelectedGroupsService, which calls back into this
 * activity with the selection count. That count drives the toolbar's right title. The toolbar's
 * right icon opens the reset-channels sheet in Bluetooth mode and the group list in DMC mode.
 */
package com.weldetro.smartset.mvp.intercom

import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.utils.toInt
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.TabLayoutView
import com.weldetro.smartset.databinding.ActivityIntercomBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.dismissIfVisible
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.hideKeyboard
import com.weldetro.smartset.extensions.isNotShowing
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut
import com.weldetro.smartset.listener.OnFinishIntercomActivityListener
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener
import com.weldetro.smartset.mvp.dialog.ResetAllChannelsBottomSheetDialogFragment
import com.weldetro.smartset.mvp.intercom.bluetooth.IntercomBluetoothFragment
import com.weldetro.smartset.mvp.intercom.dmc.groups.IntercomGroupsFragment
import com.weldetro.smartset.mvp.intercom.dmc.groups.active_group.IntercomActiveGroupFragment
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.MultiGroupsSelectState
import com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners.ActivityInterectionListener
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.CustomDeviceUI
import com.weldetro.smartset.utils.TabLayoutUtils
import com.weldetro.smartset.utils.system.getAttrColor
import com.weldetro.smartset.utils.system.Sdk
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Tab and page positions; they match the fragment order given to the pager in setupViewPager.
 */
private const val TAB_INDEX_DMC_INTERCOM = 0
private const val TAB_INDEX_BT_INTERCOM = 1

/**
 * Intent extra key for an IntercomMode; setupInitialTab reads the same value as a literal string,
 * so both must change together.
 */
const val INTERCOM_MODE_KEY = "Intercom_mode"

class IntercomActivity : BaseActivity<IntercomPresenter>(),
  ActivityInterectionListener,
  OnDeleteDMCGroupsStateChangedListener,
  OnActivityLayoutGrayOut, IIntercomView, OnFinishIntercomActivityListener,
  OnResetAllChannelsClickListener, IntercomActiveGroupFragment.Callback {

  /**
   * Inflated on first access, which is setContentView in onCreate.
   */
  private val binding: ActivityIntercomBinding by lazy { ActivityIntercomBinding.inflate(layoutInflater) }

  // These views we need to change color dynamically depending on which tab is selected.
  private var tabLayoutDmcView: TabLayoutView? = null
  private var tabLayoutBluetoothView: TabLayoutView? = null

  /**
   * Rebuilt on each isOnlyOneSupportedChannel call and null until then, so onResetAllChannelsClick
   * shows nothing before the presenter's first configs update.
   */
  private var resetChannelsProcessMaterialDialog: MaterialDialog? = null

  /**
   * Progress dialog shown during a mode switch; mIntercomSwitchDialogTimer cancels it after 5
   * seconds.
   */
  private var intercomModeSwitchDialog: MaterialDialog? = null
  private var makeSureUnitInStandByDialog: MaterialDialog? = null
  /**
   * Created in isOnlyOneSupportedChannel; shown from the right toolbar icon only in Bluetooth
   * mode.
   */
  private var resetAllChannelsBottomSheetDialog: ResetAllChannelsBottomSheetDialogFragment? = null
  private var leaveGroupsConfirmDialog: MaterialDialog? = null

  /**
   * Both pages are created with the activity so the toolbar and mode callbacks can reach them
   * before the pager has shown them.
   */
  private val intercomGroupsFragment = IntercomGroupsFragment.newInstance()
  private val intercomBluetoothFragment = IntercomBluetoothFragment()
  /**
   * SELECT while the user is picking DMC groups to remove; onBackPressed and the right title click
   * branch on it.
   */
  private var selectGroupState: MultiGroupsSelectState = MultiGroupsSelectState.IDLE

  /**
   * setupViews runs before setupInitialTab because the presenter calls made there can reach
   * showSwitchingModeDialog, which needs the dialogs built in initDialogs.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)
    setupViews()
    attachPresenter()
    setupInitialTab()
  }

  /**
   * The timer is cancelled so its onFinish does not touch this activity's dialog later; the
   * selection lives in a Kotlin object that outlives the activity, so it is cleared here.
   */
  override fun onDestroy() {
    mIntercomSwitchDialogTimer.cancel()
    IntercomSelectedGroupsService.clearSelectedGroups()
    super.onDestroy()
  }

  /**
   * Enters group select mode: the Remove title starts grey and disabled until onGroupsSelected
   * reports a non-empty selection, the left icon becomes a back arrow, and the tabs are locked.
   */
  override fun onSelectGroupsStateActive() {
    selectGroupState = MultiGroupsSelectState.SELECT
    binding.activityIntercomMaterialToolbarView.setRightTitleText(R.string.dmcGroupManagerActionsRemove)
    binding.activityIntercomMaterialToolbarView.setRightTitleTextColor(
      ContextCompat.getColor(
        this,
        R.color.deprecated_disabled_icon_color
      )
    )
    binding.activityIntercomMaterialToolbarView.setRightTitleEnable(false)
    binding.activityIntercomMaterialToolbarView.setLeftIconImageRes(R.drawable.ic_back)
    disableTabLayout(true)
  }

  /**
   * The presenter passes hasBothIntercoms(), so the tab bar is hidden when only one intercom type
   * is available.
   */
  override fun updateTabsAvailability(isIntercomSupported: Boolean) {
    if (!isIntercomSupported) {
      binding.activityIntercomTabLayout.hide()
    } else {
      binding.activityIntercomTabLayout.show()
    }
  }

  /**
   * Uses the TabLayoutView set as the tab's custom view in initBluetoothTab; if the tab or that
   * view is absent, nothing happens.
   */
  override fun lockBluetoothIntercomButton(locked: Boolean) {
    val bluetoothTab = binding.activityIntercomTabLayout.getTabAt(TAB_INDEX_BT_INTERCOM)
    val tabView = bluetoothTab?.customView as? TabLayoutView
    tabView?.setTabLocked(locked)
  }

  override fun showUnlockFeatureDialog() {
    dialogsHelper.showUnlockFeatureDialog()
  }

  /**
   * In Bluetooth mode, or in DMC mode with no selection in progress, back closes the screen;
   * during DMC group selection it only leaves select mode.
   */
  override fun onBackPressed() {
    if (!mPresenter.isDMCMode()) {
      onFinishActivity()
    } else {
      when (selectGroupState) {
        MultiGroupsSelectState.IDLE -> {
          onFinishActivity()
        }

        MultiGroupsSelectState.SELECT -> {
          interruptSelectGroupsState()
        }
      }
    }
  }

  /**
   * Returns the toolbar to its idle look, tells the groups page that selection ended, empties the
   * shared selection and unlocks the tabs.
   */
  private fun interruptSelectGroupsState() {
    selectGroupState = MultiGroupsSelectState.IDLE
    intercomGroupsFragment.onIntercomGroupSelectModeInterrupt()
    binding.activityIntercomMaterialToolbarView.setRightTitleInvisible()
    binding.activityIntercomMaterialToolbarView.setRightTitleTextColor(
      ContextCompat.getColor(
        this,
        R.color.deprecated_disabled_icon_color
      )
    )
    binding.activityIntercomMaterialToolbarView.setLeftIconImageRes(R.drawable.ic_close)
    IntercomSelectedGroupsService.clearSelectedGroups()
    disableTabLayout(false)
  }

  private fun disableGroupManagerIcon(disable: Boolean) {
    binding.activityIntercomMaterialToolbarView.setRightIconEnable(!disable)
  }

  override fun showSwitchingModeDialog(isSwitchingToDMCMode: Boolean) {
    showIntercomModeSwitchDialog(isSwitchingToDMCMode)
  }

  /**
   * Called by IntercomSelectedGroupsService when the selection becomes empty; the Remove title
   * stays visible but grey and not clickable.
   */
  override fun onNoGroupsSelected() {
    binding.activityIntercomMaterialToolbarView.setRightTitleTextColor(
      ContextCompat.getColor(
        this,
        R.color.deprecated_disabled_icon_color
      )
    )
    binding.activityIntercomMaterialToolbarView.setRightTitleText(R.string.dmcGroupManagerActionsRemove)
    binding.activityIntercomMaterialToolbarView.setRightTitleEnable(false)
  }

  override fun onDeviceDisconnected() {
    super.onDeviceDisconnected()
    intercomGroupsFragment.onEndPairing()
  }

  /**
   * While the active group is being edited, both the tabs and the group list icon are disabled.
   */
  override fun isActiveGroupEditModeEnabled(isEditModeEnable: Boolean) {
    disableTabLayout(isEditModeEnable)
    disableGroupManagerIcon(isEditModeEnable)
  }

  /**
   * Acts only in DMC mode; it first ends any group selection, sets the default group list icon and
   * then swaps in a device-specific icon. OTHER and RUROC_RG2 keep the default.
   */
  override fun showHideGroupManagerScreen(isShow: Boolean) {
    if (mPresenter.isDMCMode()) {
      interruptSelectGroupsState()

      binding.activityIntercomMaterialToolbarView.setRightIconImageRes(R.drawable.ic_list_of_groups)
      when (CustomDeviceUI.getDeviceUI(mPresenter.getDeviceType())) {
        CustomDeviceUI.PACKTALK_SKI -> {
          binding.activityIntercomMaterialToolbarView.setRightIconImageRes(R.drawable.ic_list_of_groups_ski)
        }

        CustomDeviceUI.PACKTALK_OUTDOOR -> {
          binding.activityIntercomMaterialToolbarView.setRightIconImageRes(R.drawable.ic_list_of_groups_outdoor)
        }

        CustomDeviceUI.PACKTALK_ORV -> {
          binding.activityIntercomMaterialToolbarView.setRightIconImageRes(R.drawable.ic_list_of_groups_orv)
        }

        CustomDeviceUI.OTHER, CustomDeviceUI.RUROC_RG2 -> {}
      }
      binding.activityIntercomMaterialToolbarView.setRightIconColorFilter(R.color.deprecated_grey_900)
      showToolbarRightIcon(isShow)
      binding.activityIntercomMaterialToolbarView.setRightIconEnable(isShow)
    }
  }

  /**
   * Returns a new presenter on each call.
   */
  override fun getPresenter(): IntercomPresenter {
    return IntercomPresenter.createPresenter()
  }

  /**
   * The gray-out disables the right icon directly; onActivityLayoutNormalState re-enables it only
   * by asking the presenter to recompute it.
   */
  override fun onActivityLayoutGrayOut() {
    disableTabLayout(true)
    enableToolbarRightIcon(false)
  }

  override fun onActivityLayoutNormalState() {
    disableTabLayout(false)
    mPresenter.updateThreeDotsState()
    hideKeyboard()
  }

  /**
   * API 33 and later use the typed getSerializableExtra; older versions cast. A missing or
   * mistyped extra gives null and no tab is chosen. A given mode goes through the same presenter
   * entry as a tab tap, so nothing is queued if the device is already in that mode.
   */
  private fun setupInitialTab() {
    val mode = if (Sdk.ATLEAST_TIRAMISU) {
      intent.getSerializableExtra("Intercom_mode", IntercomMode::class.java)
    } else {
      @Suppress("DEPRECATION")
      intent.getSerializableExtra("Intercom_mode") as? IntercomMode
    }
    mode?.let {
      when (it) {
        IntercomMode.BLUETOOTH -> mPresenter.bluetoothIntercomClicked()
        IntercomMode.DMC -> mPresenter.dmcClicked()
      }
    }
  }

  /**
   * Example: num = 3 formats the remove-groups string with 3; the title turns red and becomes
   * clickable.
   */
  override fun onGroupsSelected(num: Int) {
    binding.activityIntercomMaterialToolbarView.setRightTitleTextColor(
      ContextCompat.getColor(
        this,
        R.color.deprecated_red_500
      )
    )
    binding.activityIntercomMaterialToolbarView.setRightTitleText(
      String.format(
        getString(R.string.dmcGroupManagerActionsRemoveGroups),
        num
      )
    )
    binding.activityIntercomMaterialToolbarView.setRightTitleEnable(true)
  }

  /**
   * Setup toolbar and set click listeners for its icons and title.
   */
  private fun setupToolbar() {
    binding.activityIntercomMaterialToolbarView.setLeftIconImageRes(R.drawable.ic_close)
    binding.activityIntercomMaterialToolbarView.setToolbarTitleText(R.string.homeSectionsIntercom)
    binding.activityIntercomMaterialToolbarView.hideShadowView()
    binding.activityIntercomMaterialToolbarView.setLeftIconClickListener {
      onBackPressed()
    }
    // The right title is only a Remove action during group selection; clicks in other states are
    // ignored.
    binding.activityIntercomMaterialToolbarView.setRightTextClickListener {
      if (selectGroupState == MultiGroupsSelectState.SELECT) {
        showConfirmationDialogForRemovingDmcGroups()
      }
    }
    // In Bluetooth mode the sheet is shown only when it exists and is not already showing (the ==
    // true check also covers a null sheet); in DMC mode this opens the group list.
    binding.activityIntercomMaterialToolbarView.setRightIconClickListener {
      if (!mPresenter.isDMCMode()) {
        if (resetAllChannelsBottomSheetDialog?.isNotShowing() == true) {
          resetAllChannelsBottomSheetDialog?.show(supportFragmentManager, "reset_sheet_dialog")
        }
      } else {
        intercomGroupsFragment.onGroupList(true)
      }
    }
  }

  /**
   * The touch listener sits on the tab's view in the strip and returns true for every event, so
   * TabLayout never selects the tab itself; ACTION_DOWN asks the presenter to switch, and the page
   * changes only once updateDMCBluetoothScreen runs.
   */
  private fun initDMCTab(tabstrip: LinearLayout, color: Int) {
    tabLayoutDmcView = TabLayoutView(this).apply {
      setImageResource(R.drawable.ic_dmc)
    }

    tabLayoutDmcView?.setTitleText(R.string.intercomNavigationBarDmc)
    tabLayoutDmcView?.setTextColor(color)
    tabLayoutDmcView?.setImageResourceColor(color)

    binding.activityIntercomTabLayout.getTabAt(TAB_INDEX_DMC_INTERCOM)?.customView = tabLayoutDmcView

    tabstrip.getChildAt(TAB_INDEX_DMC_INTERCOM).setOnTouchListener { _, event ->
      if (event?.action == MotionEvent.ACTION_DOWN) {
        mPresenter.dmcClicked()
      }
      return@setOnTouchListener true
    }
  }

  /**
   * Same pattern as initDMCTab: the touch is consumed and ACTION_DOWN asks the presenter for
   * Bluetooth mode, which may instead show the unlock dialog.
   */
  private fun initBluetoothTab(tabstrip: LinearLayout, color: Int) {
    tabLayoutBluetoothView = TabLayoutView(this).apply {
      setImageResource(R.drawable.ic_bluetooth_black_24px)
    }

    tabLayoutBluetoothView?.setTitleText(R.string.intercomNavigationBarBluetooth)
    tabLayoutBluetoothView?.setTextColor(color)

    tabLayoutBluetoothView?.setImageResourceColor(color)

    binding.activityIntercomTabLayout.getTabAt(TAB_INDEX_BT_INTERCOM)?.customView = tabLayoutBluetoothView

    tabstrip.getChildAt(TAB_INDEX_BT_INTERCOM).setOnTouchListener { _, event ->
      if (event?.action == MotionEvent.ACTION_DOWN) {
        mPresenter.bluetoothIntercomClicked()
      }
      return@setOnTouchListener true
    }
  }

  /**
   * Must run after setupViewPager, because the tabs whose custom views are set here are created by
   * setupWithViewPager. Child 0 of a TabLayout is the strip that holds the tab views.
   */
  private fun initDMCAndICTabs() {
    val tabStrip = binding.activityIntercomTabLayout
    val tabsLinearLayout = tabStrip.getChildAt(0) as LinearLayout
    initDMCTab(tabsLinearLayout, R.color.deprecated_grey_900)
    initBluetoothTab(tabsLinearLayout, R.color.deprecated_grey_900)
  }

  /**
   * Runs 5000 ms with ignored 1000 ms ticks; when it ends it cancels the switch dialog if it is
   * still showing.
   */
  private val mIntercomSwitchDialogTimer = object : CountDownTimer(5000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
      if (intercomModeSwitchDialog != null && intercomModeSwitchDialog!!.isShowing) {
        intercomModeSwitchDialog!!.cancel()
      }
    }
  }

  /**
   * The timer is restarted on every request so each switch gets a full 5 seconds; the message is
   * updated even when the dialog is already open.
   */
  private fun showIntercomModeSwitchDialog(isSwithingToDMCMode: Boolean) {
    mIntercomSwitchDialogTimer.cancel()
    if (isSwithingToDMCMode) {
      intercomModeSwitchDialog?.setContent(R.string.intercomSwitchSwitchingToDMC)
    } else {
      intercomModeSwitchDialog?.setContent(R.string.intercomSwitchSwitchingToBluetooth)
    }
    if (intercomModeSwitchDialog != null && !intercomModeSwitchDialog!!.isShowing) {
      intercomModeSwitchDialog!!.show()
    }
    mIntercomSwitchDialogTimer.start()
  }

  /**
   * Reachable only while the Remove title is enabled, which onGroupsSelected does for a non-empty
   * selection; first() needs at least one group. The names come in insertion order of the
   * service's set. Example: with 5 groups selected, the text has the first two names and 3 for the
   * rest.
   */
  private fun showConfirmationDialogForRemovingDmcGroups() {
    val groupNamesForRemoving = IntercomSelectedGroupsService.getSelectedGroups()
    val groupsSize = groupNamesForRemoving.size

    val title = if (groupsSize == 1) {
      getString(R.string.dmcGroupManagerRemoveRemoveGroupTitle)
    } else {
      getString(R.string.dmcGroupManagerRemoveRemoveGroupsTitle)
    }

    val desc = if (groupsSize == 1) {
      String.format(
        getString(R.string.dmcGroupManagerRemoveRemoveGroupDescription),
        groupNamesForRemoving.first().groupName
      )
    } else if (groupsSize == 2) {
      String.format(
        getString(R.string.dmcGroupManagerRemoveRemoveGroupTwoDescription),
        groupNamesForRemoving.first().groupName,
        groupNamesForRemoving.elementAt(1).groupName
      )
    } else {
      String.format(
        getString(R.string.dmcGroupManagerRemoveRemoveGroupThreeMoreDescription),
        groupNamesForRemoving.first().groupName,
        groupNamesForRemoving.elementAt(1).groupName,
        groupsSize - 2
      )
    }

    leaveGroupsConfirmDialog = MaterialDialog.Builder(this)
      .title(title)
      .content(desc)
      .negativeText(R.string.commonActionsCancel)
      .positiveText(R.string.dmcGroupManagerActionsRemove)
      .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
      .negativeColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
      .onNegative { dialog1, which ->
        try {
          dialog1.dismiss()
        } catch (exception: Exception) {
          exception.printStackTrace()
          FirebaseCrashlytics.getInstance().recordException(exception)
        }
      }
      .onPositive { dialog1: MaterialDialog, which: DialogAction? ->
        try {
          // The groups are handed off for deletion before the dialog closes; any exception is
          // logged and recorded in Crashlytics instead of ending the app.
          deleteGroupsAndShowProgress()
          dialog1.dismiss()
        } catch (exception: Exception) {
          exception.printStackTrace()
          FirebaseCrashlytics.getInstance().recordException(exception)
        }
      }
      .build()
    leaveGroupsConfirmDialog?.show()
  }

  /**
   * The fragment receives the selection before interruptSelectGroupsState empties it;
   * getSelectedGroups returns the service's own set, not a copy.
   */
  private fun deleteGroupsAndShowProgress() {
    val setOf = IntercomSelectedGroupsService.getSelectedGroups()
    intercomGroupsFragment.onDeleteGroups(setOf)
    interruptSelectGroupsState()
  }

  /**
   * Works on the currently selected tab's custom view and requires it to be a TabLayoutView, since
   * the cast fails otherwise. Disabling greys the indicator and that tab; enabling restores them
   * and also resets the left icon to the close icon.
   */
  private fun disableTabLayout(disable: Boolean) {
    val tabsLinearLayout = binding.activityIntercomTabLayout
    val tabLayoutDMCOrIntercom =
      tabsLinearLayout.getTabAt(tabsLinearLayout.selectedTabPosition)?.customView as TabLayoutView
    if (disable) {
      binding.activityIntercomTabLayout.setSelectedTabIndicatorColor(
        ContextCompat.getColor(this, R.color.deprecated_unactive_tab_selector_color)
      )
      tabLayoutDMCOrIntercom.setTextColor(R.color.deprecated_grey_600)
      tabLayoutDMCOrIntercom.setImageResourceColor(R.color.deprecated_grey_600)
      TabLayoutUtils.setTabLayoutStripsUnavailable(binding.activityIntercomTabLayout)
    } else {
      binding.activityIntercomMaterialToolbarView.setLeftIconImageRes(R.drawable.ic_close)
      binding.activityIntercomTabLayout.setSelectedTabIndicatorColor(
        getAttrColor(
          R.attr.primary_color, R.color.blue_600
        )
      )
      tabLayoutDMCOrIntercom.setTextColor(R.color.deprecated_grey_900)
      tabLayoutDMCOrIntercom.setImageResourceColor(R.color.deprecated_grey_900)
      TabLayoutUtils.setTabLayoutStripsAvailable(binding.activityIntercomTabLayout)
    }
  }

  /**
   * Example: isDmcMode = true makes tab 0 dark (grey_900) and tab 1 grey (grey_600); false does
   * the reverse.
   */
  private fun setupInactiveTabsColors(isDmcMode: Boolean) {
    val positionOfActive = if (isDmcMode) TAB_INDEX_DMC_INTERCOM else TAB_INDEX_BT_INTERCOM
    val positionOfInactive = if (!isDmcMode) TAB_INDEX_DMC_INTERCOM else TAB_INDEX_BT_INTERCOM

    val inactiveTabLayoutView =
      binding.activityIntercomTabLayout.getTabAt(positionOfInactive)?.customView as TabLayoutView
    val activeTabLayoutView =
      binding.activityIntercomTabLayout.getTabAt(positionOfActive)?.customView as TabLayoutView

    inactiveTabLayoutView.setTextColor(R.color.deprecated_grey_600)
    inactiveTabLayoutView.setImageResourceColor(R.color.deprecated_grey_600)
    activeTabLayoutView.setTextColor(R.color.deprecated_grey_900)
    activeTabLayoutView.setImageResourceColor(R.color.deprecated_grey_900)

  }

  /**
   * The pager must exist before the tabs are customised. This activity is also registered as the
   * selection listener, so it receives group counts.
   */
  override fun setupViews() {
    setupToolbar()
    setupViewPager()
    initDMCAndICTabs()
    initDialogs()
    IntercomSelectedGroupsService.setGroupCapacityListener(this)
  }

  /**
   * Calls super.onBackPressed because this class's own onBackPressed can lead back here.
   */
  override fun onFinishActivity() {
    hideKeyboard()
    super.onBackPressed()
  }

  override fun showDialogThatDeviceIsNotInStandBy() {
    makeSureUnitInStandByDialog?.show()
  }

  override fun onResetAllChannelsClick() {
    resetChannelsProcessMaterialDialog?.show()
  }

  /**
   * The pager moves, and open dialogs and the keyboard are dismissed, only when currentItem equals
   * isDMCMode.toInt(); if that maps true to 1, this is the case where the visible page belongs to
   * the other mode. Tab colours are refreshed on every call.
   */
  override fun updateDMCBluetoothScreen(isDMCMode: Boolean) {
    if (binding.activityIntercomViewPager.currentItem == isDMCMode.toInt()) {
      if (isDMCMode) {
        binding.activityIntercomViewPager.currentItem = TAB_INDEX_DMC_INTERCOM
        // The group list icon is shown only when the device has an active DMC group.
        if (mPresenter.isDmcGroupEnabled()) {
          intercomGroupsFragment.onActiveGroup()
          showToolbarRightIcon(true)
        }
      } else {
        binding.activityIntercomViewPager.currentItem = TAB_INDEX_BT_INTERCOM
        initThreeDotsMenuForBluetoothMode()
      }
      dismissAllDialogsAndKeyboardsBeforeSwitchModes()
    }
    setupInactiveTabsColors(isDMCMode)
  }

  /**
   * The colour filter signals the state: grey_900 when usable, grey_600 when disabled.
   */
  override fun enableToolbarRightIcon(isEnable: Boolean) {
    if (isEnable) {
      binding.activityIntercomMaterialToolbarView.setRightIconColorFilter(R.color.deprecated_grey_900)
      binding.activityIntercomMaterialToolbarView.setRightIconEnable(true)
    } else {
      binding.activityIntercomMaterialToolbarView.setRightIconColorFilter(R.color.deprecated_grey_600)
      binding.activityIntercomMaterialToolbarView.setRightIconEnable(false)
    }
  }

  override fun showToolbarRightIcon(supported: Boolean) {
    if (supported) {
      binding.activityIntercomMaterialToolbarView.setRightIconVisible()
    } else {
      binding.activityIntercomMaterialToolbarView.setRightIconGone()
    }
  }

  override fun changeBackButtonState(isBackArrow: Boolean) {

  }

  /**
   * Called on every configs update, so both the dialog and the bottom sheet are rebuilt each time.
   * With exactly one channel the singular title and description are used, and for CAIP64 devices
   * the dialog body text is cleared.
   */
  override fun isOnlyOneSupportedChannel(isOneSupported: Boolean) {
    var title = getString(R.string.bluetoothIntercomPairedRidersResetChannelsConfirmation)
    var desc =
      getString(R.string.bluetoothIntercomPairedRidersResetChannelsDescription)
    if (isOneSupported) {
      title = getString(R.string.bluetoothIntercomPairedRidersResetChannelConfirmation)
      desc =
        getString(R.string.bluetoothIntercomPairedRidersResetChannelDescription)
    }

    resetChannelsProcessMaterialDialog = MaterialDialog.Builder(this)
      .title(title)
      .content(desc)
      .positiveText(R.string.commonActionsReset)
      .negativeText(R.string.commonActionsCancel)
      .onNegative { dialog1, which ->
        try {
          dialog1.dismiss()
        } catch (exception: Exception) {
          exception.printStackTrace()
          FirebaseCrashlytics.getInstance().recordException(exception)
        }
      }
      .onPositive { _: MaterialDialog?, _: DialogAction? ->
        try {
          // The dialog only queues the reset operation; errors are logged and recorded rather than
          // thrown.
          mPresenter.resetICChannels()
        } catch (exception: Exception) {
          exception.printStackTrace()
          FirebaseCrashlytics.getInstance().recordException(exception)
        }
      }.build()

    if (Device.caipType == CAIPType.CAIP64) {
      resetChannelsProcessMaterialDialog?.setContent("")
    }

    resetAllChannelsBottomSheetDialog =
      ResetAllChannelsBottomSheetDialogFragment.newInstance(isOneSupported)
  }

  private fun dismissAllDialogsAndKeyboardsBeforeSwitchModes() {
    resetAllChannelsBottomSheetDialog?.dismissIfVisible()
    intercomGroupsFragment.dissmisAllBottomSheetsDialogs()
    hideKeyboard()
  }

  /**
   * Leaves any group selection and shows the more icon disabled; updateThreeDotsState enables it
   * once riders are connected.
   */
  private fun initThreeDotsMenuForBluetoothMode() {
    interruptSelectGroupsState()
    binding.activityIntercomMaterialToolbarView.setRightIconImageRes(R.drawable.ic_more)
    showToolbarRightIcon(true)
    enableToolbarRightIcon(false)
  }

  /**
   * Creates the intercom mode switch progress dialog and the standby warning dialog.
   */
  private fun initDialogs() {
    // Indeterminate and not cancelable by the user, so it closes only through the timer or code.
    intercomModeSwitchDialog = MaterialDialog.Builder(this)
      .title(R.string.commonActionsPleaseWait)
      .cancelable(false)
      .widgetColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
      .progress(true, 0).build()

    makeSureUnitInStandByDialog = MaterialDialog.Builder(this)
      .title(R.string.intercomSwitchStandbyTitle)
      .content(R.string.intercomSwitchStandbyMessage)
      .positiveText(R.string.commonActionsOk)
      .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
      .cancelable(false)
      .onPositive { dialog1: MaterialDialog, which: DialogAction? ->
        try {
          dialog1.dismiss()
        } catch (exception: Exception) {
          exception.printStackTrace()
          FirebaseCrashlytics.getInstance().recordException(exception)
        }
      }.build()
  }

  /**
   * The list order defines the page indices that the TAB_INDEX constants assume.
   */
  private fun setupViewPager() {
    val adapter = IntercomActivityFragmentPagerAdapter(
      supportFragmentManager, this, listOf(
        intercomGroupsFragment,
        intercomBluetoothFragment
      )
    )
    binding.activityIntercomViewPager.adapter = adapter
    binding.activityIntercomTabLayout.setupWithViewPager(binding.activityIntercomViewPager)
  }

  override fun attachPresenter() {
    super.attachPresenter()
    checkNotifyPhase1(AuthorizationState.EnterActivity.PHASE1_INTERCOM_ACTIVITY)
  }

  /**
   * The update banner gets a close button that only hides it; nothing here shows it again.
   */
  override fun notifySWUpdateNeeded() {
    super.notifySWUpdateNeeded()
    binding.notifyFwUpdate.closeButton.setOnClickListener {
      binding.notifyFwUpdate.root.hide()
    }
    binding.notifyFwUpdate.root.show()
  }
}
