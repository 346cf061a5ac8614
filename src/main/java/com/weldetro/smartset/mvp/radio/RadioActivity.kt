/*
 * Runs the FM radio screen: a frequency ruler, play, seek and scan buttons, a sharing button and a
 * grid of presets, all driven by a RadioPresenter. User actions go from the views to mPresenter,
 * and the presenter pushes state back through the IRadioView callbacks (onFMActive, onScanForward,
 * onPresetsChanged and others), most of which change nothing visible while the preset adapter is
 * in EDIT mode so unsaved edits are not disturbed. Preset editing works on the adapter's
 * presetsCopyList, which the toolbar's Save title sends to the presenter and the discard dialog
 * throws away. Nullable Boolean flags record which dialogs are open and whether editing was in
 * progress; onSaveInstanceState writes them and onCreate reads them back before setupViews, which
 * reopens those dialogs.
 */
package com.weldetro.smartset.mvp.radio

import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.base.view.BaseActivityDialogsHelper
import com.weldetro.smartset.custom_view.AutotuneDialog
import com.weldetro.smartset.custom_view.frequency_picker.FrequencyPickDialog
import com.weldetro.smartset.custom_view.frequency_picker.OnFrequencySelectedListener
import com.weldetro.smartset.custom_view.frequencyscale.RulerValuePickerListener
import com.weldetro.smartset.custom_view.radio_additional_func_dialog.OnRadioBottomSheetDialogClickListener
import com.weldetro.smartset.custom_view.radio_additional_func_dialog.RadioBottomSheetDialog
import com.weldetro.smartset.databinding.ActivityRadioBinding
import com.weldetro.smartset.extensions.disable
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity
import com.weldetro.smartset.mvp.radio.presets.OnPresetClickListener
import com.weldetro.smartset.mvp.radio.presets.OnPresetEditedListener
import com.weldetro.smartset.mvp.radio.presets.OnPresetsChangedListener
import com.weldetro.smartset.mvp.radio.presets.PresetMode
import com.weldetro.smartset.mvp.radio.presets.RadioPresetsAdapter
import com.weldetro.smartset.utils.RadioUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.system.getAttrColor

/**
 * One object serves as the presenter's view and as the listener for the bottom sheet, the preset
 * adapter, the frequency picker and the ruler scale, so every one of those components calls back
 * into this activity; mPresenter is inherited from BaseActivity and built by getPresenter.
 */
class RadioActivity : BaseActivity<RadioPresenter>(), IRadioView,
    OnRadioBottomSheetDialogClickListener, OnPresetClickListener,
    OnPresetsChangedListener, OnPresetEditedListener, OnFrequencySelectedListener,
    RulerValuePickerListener {

    /**
     * Kept so its click listener can be set; after recreation the instance the fragment manager
     * restored is found by RADIO_DIALOG_TAG and rewired in
     * updateClickListenersForRadioBottomSheetDialog.
     */
    private var bottomSheetDialog: RadioBottomSheetDialog? = null
    /**
     * Non-null only between showAutotuneDialog and dismissAutoTuneDialog; onAutotuneStateChanged
     * uses null to choose between creating the dialog and updating the one already shown.
     */
    private var autotuneDialog: AutotuneDialog? = null
    /**
     * Created in setupPresetsList; its mode (DEFAULT, EDIT or DISABLED) is the state most
     * callbacks check before touching the UI.
     */
    private var adapter: RadioPresetsAdapter? = null

    /**
     * Built once in setupViews and reused on every show; each has a matching flag below for
     * restoring it after recreation.
     */
    private var discardChangesDialog: MaterialDialog? = null
    private var resetAllPresetsDialog: MaterialDialog? = null
    private var fmProgressDialog: MaterialDialog? = null

    /**
     * Used both to show the bottom sheet and to find it again in the fragment manager after
     * recreation.
     */
    private val RADIO_DIALOG_TAG = "radio-dialog-tag"

    /**
     * Bundle keys; the edit, Save-button and copied-list keys are written only while the adapter
     * is in EDIT mode, the four dialog keys on every save.
     */
    private val SAVE_EDIT_PRESET_STATE = "save-edit-preset-state"
    private val SAVE_BUTTON_TOOLBAR_STATE = "save-button-toolbar-state"
    private val SAVE_FM_SHARING_STARTED_DIALOG_STATE = "save-fm-sharing-started-dialog-state"
    private val SAVE_FM_SHARING_FINISHED_DIALOG_STATE = "save-fm-sharing-finished-dialog-state"
    private val SAVE_DISCARD_CHANGES_DIALOG_STATE = "save-discard-changes-dialog-state"
    private val SAVE_RESET_ALL_PRESETS_DIALOG_STATE = "save-reset-presets-dialog-state"
    private val SAVE_COPIED_PRESET_LIST_STATE = "save-copied-preset-list-state"

    private val AUTOTUNE_DIALOG_TAG = "autotune-dialog-tag"
    private val FREQUENCY_PICK_DIALOG_TAG = "frequency-pick-dialog-tag"

    /**
     * Posts the delayed auto-dismiss of fmProgressDialog; created with no argument, it uses the
     * looper of the thread that builds the activity.
     */
    private val progressDialogHandler = Handler()

    /**
     * The flags are nullable but are only ever compared with == true, so null acts as false;
     * isEditPresetMode is set only from the Bundle and cleared by defaultPresetsMode, while
     * editPresetsMode leaves it unchanged.
     */
    private var isEditPresetMode: Boolean? = false
    private var isFMSharingDialogStartedShowed: Boolean? = false
    private var isFMSharingDialogFinishedShowed: Boolean? = false
    private var isDiscardChangesDialogShowed: Boolean? = false
    private var isResetAllPresetsDialogShowed: Boolean? = false
    private var isSaveButtonEnabled: Boolean? = false
    /**
     * Unsaved preset frequencies restored from the Bundle; checkPresetsEditMode puts them back
     * into the adapter so edits survive recreation.
     */
    private var copiedPresetList: MutableList<Double>? = null

    /**
     * lazy, so the layout is inflated on first use, which is setContentView in onCreate.
     */
    private val binding: ActivityRadioBinding by lazy {
        ActivityRadioBinding.inflate(layoutInflater)
    }

    /**
     * Kept as one instance so removeCallbacks can find a runnable posted earlier.
     */
    private var progressDialogRunnable = Runnable { dismissSharingDialog() }

    override fun getPresenter(): RadioPresenter = RadioPresenter.createPresenter()

    /**
     * Order matters: the flags must be read before setupViews, because setupPresetsList and
     * showDialogsAfterChangingOrientationIfNeeded act on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs only on recreation; on a first launch every flag stays false and copiedPresetList
        // stays null.
        savedInstanceState?.let { savedInstanceState ->
            isEditPresetMode = savedInstanceState.getBoolean(SAVE_EDIT_PRESET_STATE, false)
            isFMSharingDialogStartedShowed =
                savedInstanceState.getBoolean(SAVE_FM_SHARING_STARTED_DIALOG_STATE, false)
            isFMSharingDialogFinishedShowed =
                savedInstanceState.getBoolean(SAVE_FM_SHARING_FINISHED_DIALOG_STATE, false)
            isDiscardChangesDialogShowed =
                savedInstanceState.getBoolean(SAVE_DISCARD_CHANGES_DIALOG_STATE, false)
            isResetAllPresetsDialogShowed =
                savedInstanceState.getBoolean(SAVE_RESET_ALL_PRESETS_DIALOG_STATE, false)
            isSaveButtonEnabled = savedInstanceState.getBoolean(SAVE_BUTTON_TOOLBAR_STATE, false)
            // getDoubleArray returns null when the key was not written, which happens whenever the
            // screen was not in edit mode at save time.
            copiedPresetList = savedInstanceState.getDoubleArray(SAVE_COPIED_PRESET_LIST_STATE)
                ?.toMutableList()
        }

        // Runs before setupViews, which calls mPresenter throughout.
        attachPresenter()
        setupViews()
        // Reconnects a bottom sheet restored by the fragment manager to this new activity
        // instance.
        updateClickListenersForRadioBottomSheetDialog()

        window.statusBarColor = this.getAttrColor(
            R.attr.color_surface_secondary,
            R.color.grey_100
        )
    }

    /**
     * Edit state is taken from the adapter's mode, not from isEditPresetMode. Example: the user
     * changes one preset, which enables Save, then rotates; the Bundle gets true, the Save state
     * true and the copied list, and checkPresetsEditMode later reenters edit mode, restores that
     * list and enables Save again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (adapter?.presetMode == PresetMode.EDIT) {
            outState.run {
                putBoolean(SAVE_EDIT_PRESET_STATE, true)
                putBoolean(SAVE_BUTTON_TOOLBAR_STATE, binding.activityRadioToolbar.isRightTitleEnabled())
                putDoubleArray(SAVE_COPIED_PRESET_LIST_STATE, adapter?.presetsCopyList?.toDoubleArray())
            }
        }

        // Written on every save, so a dialog open at rotation is shown again by the new instance.
        outState.run {
            putBoolean(SAVE_FM_SHARING_STARTED_DIALOG_STATE, isFMSharingDialogStartedShowed == true)
            putBoolean(SAVE_FM_SHARING_FINISHED_DIALOG_STATE, isFMSharingDialogFinishedShowed == true)
            putBoolean(SAVE_DISCARD_CHANGES_DIALOG_STATE, isDiscardChangesDialogShowed == true)
            putBoolean(SAVE_RESET_ALL_PRESETS_DIALOG_STATE, isResetAllPresetsDialogShowed == true)
        }
    }

    /**
     * The dialogs are built before showDialogsAfterChangingOrientationIfNeeded, because it calls
     * show on them through ?. and would do nothing if they were still null.
     */
    override fun setupViews() {
        setupMaterialToolbar()
        setupFrequencyScale()
        setupClickListeners()
        setupPresetsList()

        // autoDismiss(false) keeps button taps from closing the dialog, so each handler dismisses
        // explicitly; cancelable(false) blocks closing by back or an outside touch.
        discardChangesDialog = MaterialDialog.Builder(this)
            .title(R.string.fmMiscDiscardAll)
            .positiveText(R.string.commonActionsDiscard)
            .autoDismiss(false)
            .theme(BaseActivityDialogsHelper.getInstance().getCurrentTheme())
            .negativeText(R.string.commonActionsCancel)
            .positiveColor(this.getAttrColor(R.attr.color_background_radio, R.color.deprecated_orange_500))
            .negativeColor(this.getAttrColor(R.attr.color_background_radio, R.color.deprecated_orange_500))
            .cancelable(false)
            .dismissListener {
                // Cleared on every dismiss so a later save does not reopen the dialog.
                isDiscardChangesDialogShowed = false
            }
            .onPositive { dialog: MaterialDialog?, which: DialogAction ->
                isEditPresetMode = false
                // Dismiss first, then leave edit mode, then put the presenter's stored presets
                // back into the adapter in place of the edits.
                dialog?.dismiss()
                defaultPresetsMode()
                adapter?.revertChanges(mPresenter.getCurrentPresets())
            }
            .onNegative { dialog: MaterialDialog?, which: DialogAction ->
                dialog?.dismiss()
            }
            .build()

        resetAllPresetsDialog = MaterialDialog.Builder(this)
            .title(R.string.fmMiscResetPresets)
            .content(R.string.fmMiscAllStationsWillBeLost)
            .positiveText(R.string.commonActionsReset)
            .autoDismiss(false)
            .theme(BaseActivityDialogsHelper.getInstance().getCurrentTheme())
            .negativeText(R.string.commonActionsCancel)
            .positiveColor(this.getAttrColor(R.attr.color_background_radio, R.color.deprecated_orange_500))
            .negativeColor(this.getAttrColor(R.attr.color_background_radio, R.color.deprecated_orange_500))
            .cancelable(false)
            .dismissListener {
                isResetAllPresetsDialogShowed = false
            }
            .onPositive { dialog: MaterialDialog?, which: DialogAction ->
                dialog?.dismiss()
                // The list is not changed here; presets the presenter pushes afterwards arrive
                // through onPresetsChanged.
                mPresenter.resetPresets()
            }
            .onNegative { dialog: MaterialDialog?, which: DialogAction ->
                dialog?.dismiss()
            }
            .build()

        // An indeterminate, non-cancelable progress dialog shared by both sharing messages;
        // showProgressDialog sets its text before each show and only dismissSharingDialog or
        // onDestroy closes it.
        fmProgressDialog = MaterialDialog.Builder(this)
            .title(R.string.commonActionsPleaseWait)
            .cancelable(false)
            .widgetColor(this.getAttrColor(R.attr.color_background_radio, R.color.deprecated_orange_500))
            .contentGravity(GravityEnum.CENTER)
            .progress(true, 15000).build()

        // Reopens whichever dialogs the restored flags mark as open.
        showDialogsAfterChangingOrientationIfNeeded()
        mPresenter.requestViewUpdate()
    }

    /**
     * With no adapter, back does nothing. In EDIT mode back does not close the screen; the adapter
     * compares its edits with the presenter's presets instead. Other modes close normally. The
     * toolbar's left icon also routes here.
     */
    override fun onBackPressed() {
        when (adapter?.getMode()) {
            null -> Unit
            PresetMode.EDIT -> adapter?.checkPresetChanges(mPresenter.getCurrentPresets())
            else -> super.onBackPressed()
        }
    }

    private fun setupPresetsList() {
        val presetList = mPresenter.getCurrentPresets()
        adapter = RadioPresetsAdapter(presetList, this, this, this)
        // Three preset columns in portrait, two in landscape.
        val manager = GridLayoutManager(this, if (isPortraitOrientation()) 3 else 2)

        binding.activityRadioPresetsRv.layoutManager = manager
        binding.activityRadioPresetsRv.adapter = adapter

        val currentPlayingStationId = mPresenter.getCurrentPlayingStationId()
        // -1 means no station is playing, so no preset is highlighted.
        if (currentPlayingStationId != -1) {
            adapter?.setActivePreset(currentPlayingStationId)
        }

        // When edit mode is being restored, checkPresetsEditMode has already set up the toolbar
        // and buttons, so the default setup is skipped.
        if (!checkPresetsEditMode()) {
            defaultPresetsMode()
        }
    }

    /**
     * @return True if [isEditPresetMode] is true, otherwise False
     */
    private fun checkPresetsEditMode(): Boolean {
        // Also called when music sharing ends, to put a restored edit mode back. enableSaveButton
        // must come after editPresetsMode, which turns Save off; Save is turned back on only if it
        // was enabled before recreation.
        if (isEditPresetMode == true) {
            editPresetsMode()
            copiedPresetList?.let {
                adapter?.setPresets(it)
            }
            if (isSaveButtonEnabled == true) {
                enableSaveButton()
            }
            return true
        }
        return false
    }

    /**
     * Pushed lists are ignored in edit mode so they cannot overwrite unsaved edits in the adapter.
     */
    override fun onPresetsChanged(presets: ArrayList<Double>) {
        if (adapter?.getMode() != PresetMode.EDIT) {
            adapter?.setPresets(presets)
        }
    }

    override fun onActivePresetChanged(presetId: Int) {
        adapter?.setActivePreset(presetId)
    }

    /**
     * In edit mode the toolbar hint and sharing button are left as they are, but the progress
     * dialog is dismissed in every case.
     */
    override fun fmSharingActive(isFmSharingActive: Boolean) {
        if (adapter?.presetMode != PresetMode.EDIT) {
            if (isFmSharingActive) {
                binding.activityRadioToolbar.showHintText()
                binding.activityRadioToolbar.setHintTitleText(R.string.musicSharingSharingModeActivated)
                activeSharingButton()
            } else {
                defaultSharingButton()
                binding.activityRadioToolbar.hideHintText()
            }
        }
        dismissFMSharingProgress()
    }

    /**
     * Sharing starting disables the screen; when it stops, the default state is restored and then
     * edit mode is reentered if isEditPresetMode is set.
     */
    override fun receiveMusicSharing(active: Boolean) {
        if (adapter?.presetMode != PresetMode.EDIT) {
            if (active) {
                disableScreenState()
            } else {
                defaultScreenState()
                checkPresetsEditMode()
            }
        }
    }

    /**
     * The flag lets a rotation reshow the same message.
     */
    override fun showFMSharingProgress(isActive: Boolean) {
        if (isActive) {
            showProgressDialog(R.string.fmSharingInitiatingSharing)
            isFMSharingDialogStartedShowed = true
        } else {
            showProgressDialog(R.string.fmSharingStoppingSharing)
            isFMSharingDialogFinishedShowed = true
        }
    }

    override fun dismissFMSharingProgress() {
        dismissSharingDialog()
    }

    /**
     * Checked in this order; if both sharing flags are true, the shared progress dialog ends up
     * with the stopping-sharing text because the second call overwrites the first.
     */
    private fun showDialogsAfterChangingOrientationIfNeeded() {
        if (isDiscardChangesDialogShowed == true) {
            onPresetsChanges()
        }
        if (isResetAllPresetsDialogShowed == true) {
            onResetAllPresetsClick()
        }
        if (isFMSharingDialogStartedShowed == true) {
            showFMSharingProgress(true)
        }
        if (isFMSharingDialogFinishedShowed == true) {
            showFMSharingProgress(false)
        }
    }

    /**
     * Both messages use the same fmProgressDialog, so a second call only swaps its text.
     */
    private fun showProgressDialog(@StringRes stringResource: Int) {
        fmProgressDialog?.setContent(stringResource)
        fmProgressDialog?.show()
        // Every show posts an auto-dismiss after QuickAccessActivity.DELAY_FOR_DIALOGS; posts from
        // earlier calls are removed first.
        setDelayFoCancellingDialog()
    }

    /**
     * Ignored in edit mode, where editPresetsMode has already styled the sharing button.
     */
    override fun fmSharingAvailability(isFMSharingAvailable: Boolean) {
        if (adapter?.presetMode != PresetMode.EDIT) {
            if (isFMSharingAvailable) {
                defaultSharingButton()
            } else {
                disableSharingButton()
            }
        }
    }

    /**
     * Hiding the sharing button also recentres the frequency label, and showing it moves the label
     * to the left.
     */
    override fun isDeviceSupportFMSharing(isSupport: Boolean) {
        if (isSupport) {
            binding.shadowContainerForSharingRadioIcon.show()
            setFrequencyLabelLeftAligned()
        } else {
            binding.shadowContainerForSharingRadioIcon.hide()
            setFrequencyLabelCentered()
        }
    }

    /**
     * Portrait only: the layout is cloned into a ConstraintSet, its right constraint is removed
     * and the set is applied to the root, so the label is no longer held against the right edge;
     * the landscape layout is untouched.
     */
    private fun setFrequencyLabelLeftAligned() {
        if (isPortraitOrientation()) {
            val constraintSet = ConstraintSet()
            val root = binding.root
            constraintSet.clone(root)
            constraintSet.clear(binding.activityRadioTextSection.id, ConstraintSet.RIGHT)
            constraintSet.applyTo(root)
        }
    }

    /**
     * Reconnecting the right edge to the parent undoes setFrequencyLabelLeftAligned.
     */
    private fun setFrequencyLabelCentered() {
        if (isPortraitOrientation()) {
            val constraintSet = ConstraintSet()
            val root = binding.root
            constraintSet.clone(root)
            constraintSet.connect(
                binding.activityRadioTextSection.id, ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
            )
            constraintSet.applyTo(root)
        }
    }

    /**
     * Save starts disabled and grey in editPresetsMode; this enables it and gives it the accent
     * color once an edit is reported.
     */
    private fun enableSaveButton() {
        binding.activityRadioToolbar.setRightTitleEnable(true)
        binding.activityRadioToolbar.setRightTitleTextColor(
            this.getAttrColor(
                R.attr.color_background_radio,
                R.color.deprecated_orange_500
            )
        )
    }

    override fun onPresetEdited() {
        enableSaveButton()
    }

    /**
     * The new value changes only the adapter; the presenter receives edited values only when Save
     * sends presetsCopyList.
     */
    override fun onSetNewPresetFrequency(presetPosition: Int, presetValue: Double) {
        adapter?.changePresetAtPosition(presetPosition, presetValue)
    }

    /**
     * Call back for change preset
     *
     * @param presetId persetId value
     */
    override fun onPresetClicked(presetId: Int) {
        mPresenter?.playPreset(presetId)
    }

    /**
     * Call back for change preset
     *
     * @param presetId persetId value
     */
    override fun onPresetEdit(presetId: Int, presetValue: Double) {
        // The picker gets the preset's id, its current value and the presenter's isDeviceWorldwide
        // result.
        FrequencyPickDialog.createDialog(presetId,
            presetValue, mPresenter.isDeviceWorldwide())
            .show(supportFragmentManager, FREQUENCY_PICK_DIALOG_TAG)
    }

    /**
     * The one-argument setPreset is left to the presenter to decide which value the preset
     * receives.
     */
    override fun onRewritePreset(presetId: Int) {
        mPresenter.setPreset(presetId)
    }

    /**
     * Example: while 101.1 is playing, long-pressing a preset that holds 101.1 opens edit mode,
     * and long-pressing one that holds 95.0 overwrites it with the current station.
     */
    override fun onPresetLongClick(presetId: Int, presetValue: Double) {
        if (mPresenter.isCurrentPlayingValue(presetValue)) {
            editPresetsMode()
        } else {
            mPresenter.setPreset(presetId, mPresenter.getCurrentStation())
        }
    }

    override fun onNoChanges() {
        defaultPresetsMode()
    }

    /**
     * The flag lets a rotation reopen the discard dialog.
     */
    override fun onPresetsChanges() {
        discardChangesDialog?.show()
        isDiscardChangesDialogShowed = true
    }

    /**
     * Short presses seek and long presses scan, with an analytics event for each scan; the Boolean
     * returned is that of the last long-click setup, and setupViews ignores it.
     */
    private fun setupClickListeners(): Boolean {
        binding.activityRadioPlayPause.setClickLayoutClickListener {
            mPresenter.toggleFm()
        }
        binding.activityRadioPrevious.setClickLayoutClickListener {
            mPresenter.seekDown()
        }
        binding.activityRadioNext.setClickLayoutClickListener {
            mPresenter.seekUp()
        }
        binding.shadowContainerForSharingRadioIcon.setOnClickListener {
            mPresenter.fmSharingToggle()
        }
        binding.activityRadioPrevious.setClickLayoutLongClickListener {
            mPresenter.scanDown()
            AnalyticsUtils.addEvent("fm_scan_down")
            return@setClickLayoutLongClickListener true
        }
        return binding.activityRadioNext.setClickLayoutLongClickListener {
            mPresenter.scanUp()
            AnalyticsUtils.addEvent("fm_scan_up")
            return@setClickLayoutLongClickListener true
        }
    }

    /**
     * Updates only the label text; the presenter is not told.
     */
    override fun onFrequencyValueChanged(newValue: Double) {
        binding.activityRadioCurrentFrequencyTv.text = newValue.toString()
    }

    /**
     * The ruler's listener is removed during the animated move so the programmatic scroll does not
     * reach onValueChange and play a frequency again; it is reattached after 1000 ms.
     */
    override fun onNewFrequencySet(newValue: Double) {
        binding.activityRadioScale.setValuePickerListener(null)
        binding.activityRadioScale.smoothSelectValue(newValue)
        binding.activityRadioScale.postDelayed({
            binding.activityRadioScale.setValuePickerListener(this@RadioActivity)
        }, 1000)
        binding.activityRadioCurrentFrequencyTv.text = newValue.toString()
    }

    /**
     * Same as onNewFrequencySet, but jumps to the value with no animation.
     */
    override fun onInitialFrequencySet(value: Double) {
        binding.activityRadioScale.setValuePickerListener(null)
        binding.activityRadioScale.selectValue(value)
        binding.activityRadioScale.postDelayed({
            binding.activityRadioScale.setValuePickerListener(this@RadioActivity)
        }, 1000)
        binding.activityRadioCurrentFrequencyTv.text = value.toString()
    }

    /**
     * Only JAPAN and WORLDWIDE change the ruler's range; any other region leaves the current
     * range.
     */
    override fun onFmBandChanged(band: FMRegion) {
        when (band) {
            FMRegion.JAPAN -> setJapanFrequencyScale()
            FMRegion.WORLDWIDE -> setEuropeanFrequencyScale()
            else -> {}
        }
    }

    /**
     * The scale is set up and enabled first, then the band and current frequency are requested;
     * the answers come back through onFmBandChanged and onInitialFrequencySet.
     */
    private fun setupFrequencyScale() {
        binding.activityRadioScale.setTextSize(12)
        binding.activityRadioScale.setValuePickerListener(this@RadioActivity)
        binding.activityRadioScale.setEnableDisableScale(true)
        mPresenter.requestFmBand()
        mPresenter.requestFrequencyState()
    }

    /**
     * Range for the JAPAN region, taken from RadioUtils.
     */
    private fun setJapanFrequencyScale() {
        binding.activityRadioScale.setMinMaxValue(
            RadioUtils.JAPAN_BAND_MIN_LEFT_VALUE,
            RadioUtils.JAPAN_BAND_MIN_RIGHT_VALUE,
            RadioUtils.JAPAN_BAND_MAX_LEFT_VALUE,
            RadioUtils.JAPAN_BAND_MAX_RIGHT_VALUE
        )
    }

    /**
     * Range for the WORLDWIDE region, taken from RadioUtils.
     */
    private fun setEuropeanFrequencyScale() {
        binding.activityRadioScale.setMinMaxValue(
            RadioUtils.WORLDWIDE_BAND_MIN_LEFT_VALUE,
            RadioUtils.WORLDWIDE_BAND_MIN_RIGHT_VALUE,
            RadioUtils.WORLDWIDE_BAND_MAX_LEFT_VALUE,
            RadioUtils.WORLDWIDE_BAND_MAX_RIGHT_VALUE
        )
    }

    override fun onEditPresetsClick() {
        editPresetsMode()
    }

    /**
     * Autotune progress is reported back through onAutotuneStateChanged.
     */
    override fun onAutoTunePresetsClick() {
        mPresenter.autoTune()
        AnalyticsUtils.addEvent("fm_auto_tune")
    }

    /**
     * The flag lets a rotation reopen the reset dialog.
     */
    override fun onResetAllPresetsClick() {
        resetAllPresetsDialog?.show()
        isResetAllPresetsDialogShowed = true
    }

    /**
     * Puts the adapter in EDIT mode, swaps the close icon for back, replaces the menu icon with a
     * disabled grey Save title and disables playback controls, the scale and the sharing button.
     */
    private fun editPresetsMode() {
        adapter?.changeMode(PresetMode.EDIT)
        val toolbarView = binding.activityRadioToolbar
        toolbarView.setLeftIconImageRes(R.drawable.ic_back)
        toolbarView.setRightIconInvisible()
        toolbarView.setRightTitleVisible()
        toolbarView.setRightTitleTextColor(
            ContextCompat.getColor(
                this@RadioActivity, R.color.deprecated_disabled_color_text
            )
        )
        toolbarView.setRightTitleEnable(false)
        disableButtonsState()
    }

    /**
     * Leaves edit mode and restores the toolbar and controls; requestViewUpdate then asks the
     * presenter for its current state, since callbacks skipped UI updates while editing.
     */
    private fun defaultPresetsMode() {
        isEditPresetMode = false
        adapter?.changeMode(PresetMode.DEFAULT)
        val toolbarView = binding.activityRadioToolbar
        toolbarView.setRightIconVisible()
        toolbarView.setRightTitleInvisible()
        toolbarView.setRightTitleTextColor(
            ContextCompat.getColor(
                this@RadioActivity, R.color.deprecated_disable_color
            )
        )
        toolbarView.setLeftIconImageRes(R.drawable.ic_close)
        defaultButtonsState()
        mPresenter.requestViewUpdate()
    }

    /**
     * The disabled sharing button looks different depending on whether sharing is active.
     */
    private fun disableButtonsState() {
        setDisableSharingButton()
        binding.activityRadioPrevious.disable()
        binding.activityRadioPlayPause.disable()
        binding.activityRadioNext.disable()
        binding.activityRadioScale.setEnableDisableScale(false)
        binding.activityRadioCurrentFrequencyTv.setTextColor(
            ContextCompat.getColor(
                this@RadioActivity, R.color.deprecated_disabled_color_text
            )
        )
        binding.activityRadioCurrentFrequencyTvMzhStaticText.setTextColor(
            ContextCompat.getColor(
                this@RadioActivity, R.color.deprecated_disabled_color_text
            )
        )
    }

    /**
     * Leaves the sharing button alone; fmSharingAvailability and fmSharingActive restyle it.
     */
    private fun defaultButtonsState() {
        binding.activityRadioPrevious.enable()
        binding.activityRadioPlayPause.enable()
        binding.activityRadioNext.enable()
        binding.activityRadioScale.setEnableDisableScale(true)
        binding.activityRadioCurrentFrequencyTv.setTextColor(
            ContextCompat.getColor(
                this@RadioActivity, R.color.deprecated_grey_900
            )
        )
        binding.activityRadioCurrentFrequencyTvMzhStaticText.setTextColor(
            ContextCompat.getColor(
                this@RadioActivity, R.color.deprecated_grey_900
            )
        )
    }

    /**
     * Used while another device shares music: presets, the menu icon and all controls are blocked.
     */
    private fun disableScreenState() {
        binding.activityRadioToolbar.setRightIconEnable(false)
        adapter?.changeMode(PresetMode.DISABLED)
        disableButtonsState()
    }

    private fun defaultScreenState() {
        adapter?.changeMode(PresetMode.DEFAULT)
        binding.activityRadioToolbar.setRightIconEnable(true)
        defaultButtonsState()
    }

    private fun setDisableSharingButton() {
        if (mPresenter.isFMSharingActive()) {
            disableSharingActiveButton()
        } else {
            disableSharingButton()
        }
    }

    /**
     * Disabled look for when sharing is off or unavailable.
     */
    private fun disableSharingButton() {
        binding.shadowContainerForSharingRadioIcon.isEnabled = false
        binding.shadowContainerForSharingRadioIcon.setCardBackgroundColor(getColor(R.color.deprecated_disabled_color_bg))

        binding.activityRadioSharingIcon.setColorFilter(
            ContextCompat.getColor(this@RadioActivity, R.color.deprecated_disabled_color_text)
        )
    }

    /**
     * Disabled look for when sharing is on, so the active state stays recognisable while blocked.
     */
    private fun disableSharingActiveButton() {
        binding.shadowContainerForSharingRadioIcon.isEnabled = false
        binding.shadowContainerForSharingRadioIcon.setCardBackgroundColor(getColor(R.color.deprecated_grey_400))

        binding.activityRadioSharingIcon.setColorFilter(
            ContextCompat.getColor(this@RadioActivity, R.color.deprecated_backgroundGeneral)
        )
    }

    /**
     * Removes the icon's color filter so it shows in its own colors again.
     */
    private fun defaultSharingButton() {
        binding.shadowContainerForSharingRadioIcon.isEnabled = true
        binding.shadowContainerForSharingRadioIcon.setCardBackgroundColor(
            this.getAttrColor(R.attr.color_surface_primary, R.color.white)
        )
        binding.activityRadioSharingIcon.colorFilter = null
    }

    private fun activeSharingButton() {
        binding.shadowContainerForSharingRadioIcon.isEnabled = true
        binding.shadowContainerForSharingRadioIcon.setCardBackgroundColor(getColor(R.color.deprecated_orange_500))
        binding.activityRadioSharingIcon.setColorFilter(
            this.getAttrColor(
                R.attr.color_surface_primary,
                R.color.white
            )
        )
    }

    /**
     * Sets up the toolbar for default mode. The right icon opens the bottom sheet, passing whether
     * every preset is empty; the left icon goes through onBackPressed; the right title is Save,
     * colored here but recolored and disabled by editPresetsMode.
     */
    private fun setupMaterialToolbar() {
        val toolbarView = binding.activityRadioToolbar
        toolbarView.setLeftIconImageRes(R.drawable.ic_close)
        toolbarView.setToolbarTitleText(R.string.homeSectionsFmRadio)
        toolbarView.setRightIconImageRes(R.drawable.ic_more)
        toolbarView.setRightIconAvailability(true)
        toolbarView.setRightTitleText(R.string.commonActionsSave)
        toolbarView.setRightTitleTextColor(
            this.getAttrColor(
                R.attr.primary_color,
                R.color.blue_600
            )
        )
        toolbarView.setRightTitleInvisible()
        toolbarView.setLeftIconClickListener { onBackPressed() }
        toolbarView.setRightIconClickListener {
            val arePresetsEmpty = mPresenter.areAllPresetsEmpty()
            bottomSheetDialog = RadioBottomSheetDialog.newInstance(arePresetsEmpty, true)
            bottomSheetDialog?.setClickListener(this)
            bottomSheetDialog?.show(supportFragmentManager, RADIO_DIALOG_TAG)
        }
        updateClickListenersForRadioBottomSheetDialog()
        // Save sends the adapter's edited list, if there is one, then leaves edit mode.
        toolbarView.setRightTextClickListener {
            adapter?.presetsCopyList?.let {
                mPresenter.setListPresets(it)
            }
            defaultPresetsMode()
        }
    }

    /**
     * Skipped entirely in edit mode. setHintTitleText only changes the text; whether the hint is
     * visible depends on an earlier showHintText.
     */
    override fun onFMActive() {
        if (adapter?.getMode() != PresetMode.EDIT) {
            binding.activityRadioPlayPause.activeMusicState()
            binding.activityRadioNext.stopScanUPButton()
            binding.activityRadioPrevious.stopScanDownButton()
            binding.activityRadioScale.setEnableDisableScale(true)
            setTopRightButtonEnabled()
            adapter?.changeMode(PresetMode.DEFAULT)
            if (mPresenter.isFMSharingActive()) {
                binding.activityRadioToolbar.setHintTitleText(R.string.musicSharingSharingModeActivated)
            } else {
                binding.activityRadioToolbar.hideHintText()
            }
        }
    }

    /**
     * The pending auto-dismiss is removed so it cannot run after destruction; dismissSharingDialog
     * skips its work once isFinishing is true, so fmProgressDialog is then dismissed directly.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialogHandler.removeCallbacks(progressDialogRunnable)
        dismissSharingDialog()
        fmProgressDialog?.dismiss()
    }

    /**
     * Same as onFMActive, but the play button shows the paused state.
     */
    override fun onFMIdle() {
        if (adapter?.getMode() != PresetMode.EDIT) {
            binding.activityRadioPlayPause.pauseMusicState()
            binding.activityRadioNext.stopScanUPButton()
            binding.activityRadioPrevious.stopScanDownButton()
            binding.activityRadioScale.setEnableDisableScale(true)
            setTopRightButtonEnabled()
            adapter?.changeMode(PresetMode.DEFAULT)
            if (mPresenter.isFMSharingActive()) {
                binding.activityRadioToolbar.setHintTitleText(R.string.musicSharingSharingModeActivated)
            } else {
                binding.activityRadioToolbar.hideHintText()
            }
        }
    }

    /**
     * In edit mode only the button styling is skipped; the adapter is still disabled and the
     * scanning hint shown in every mode.
     */
    override fun onScanBackward() {
        if (adapter?.getMode() != PresetMode.EDIT) {
            binding.activityRadioPrevious.activeScanDownButton()
            binding.activityRadioNext.stopScanUPButton()
            binding.activityRadioPlayPause.activeMusicState()
            binding.activityRadioScale.setEnableDisableScale(false)
            setTopRightButtonDisabled()
            setDisableSharingButton()
        }
        adapter?.changeMode(PresetMode.DISABLED)
        binding.activityRadioToolbar.setHintTitleText(R.string.fmMiscScanningActivated)
        binding.activityRadioToolbar.showHintText()
    }

    /**
     * Mirrors onScanBackward with the forward button active.
     */
    override fun onScanForward() {
        if (adapter?.getMode() != PresetMode.EDIT) {
            binding.activityRadioPrevious.stopScanDownButton()
            binding.activityRadioNext.activeScanUPButton()
            binding.activityRadioPlayPause.activeMusicState()
            binding.activityRadioScale.setEnableDisableScale(false)
            setTopRightButtonDisabled()
            setDisableSharingButton()
        }
        adapter?.changeMode(PresetMode.DISABLED)
        binding.activityRadioToolbar.setHintTitleText(R.string.fmMiscScanningActivated)
        binding.activityRadioToolbar.showHintText()
    }

    /**
     * Grey, disabled menu icon during scans.
     */
    private fun setTopRightButtonDisabled() {
        binding.activityRadioToolbar.setRightIconColorFilter(R.color.deprecated_grey_600)
        binding.activityRadioToolbar.setRightIconEnable(false)
    }

    /**
     * Restores the menu icon after a scan or on a state change.
     */
    private fun setTopRightButtonEnabled() {
        binding.activityRadioToolbar.setRightIconColorFilter(R.color.deprecated_grey_900)
        binding.activityRadioToolbar.setRightIconEnable(true)
    }

    /**
     * The first active report shows the dialog, later ones update it with the current playing
     * station id, and an inactive report dismisses it.
     */
    override fun onAutotuneStateChanged(active: Boolean) {
        if (active) {
            if (autotuneDialog == null) {
                showAutotuneDialog(supportFragmentManager, AUTOTUNE_DIALOG_TAG)
            } else {
                autotuneDialog?.updateConfiguredPresets(mPresenter.getCurrentPlayingStationId())
            }
        } else dismissAutoTuneDialog()
    }

    /**
     * Reuses a dialog the fragment manager restored under the same tag, otherwise creates one; any
     * exception is logged at debug level with the tag and otherwise ignored.
     */
    private fun showAutotuneDialog(fragmentManager: FragmentManager, tag: String) {
        try {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = fragmentManager.findFragmentByTag(tag)
            when (fragment) {
                null -> {
                    autotuneDialog = AutotuneDialog.newInstance(0)
                    autotuneDialog?.show(fragmentTransaction, tag)
                }
                else -> {
                    autotuneDialog = fragment as AutotuneDialog
                    fragmentTransaction.show(fragment)
                }
            }
        } catch (e: Exception) {
            Log.d(tag, "Exception$e")
        }
    }

    /**
     * Does nothing when no bottom sheet is attached; a failed cast or lookup is only logged.
     */
    private fun updateClickListenersForRadioBottomSheetDialog() {
        try {
            val fragment = supportFragmentManager.findFragmentByTag(RADIO_DIALOG_TAG)
            fragment?.let {
                bottomSheetDialog = it as RadioBottomSheetDialog
                bottomSheetDialog?.setClickListener(this)
            }
        } catch (e: Exception) {
            Log.d(RADIO_DIALOG_TAG, "Exception$e")
        }
    }

    /**
     * The final ruler value is stored as the current station and then played.
     */
    override fun onValueChange(selectedValue: Double) {
        AnalyticsUtils.addEvent("fm_changed_current_frequency")
        mPresenter?.setCurrentStation(selectedValue)
        mPresenter?.playFrequency(selectedValue)
    }

    /**
     * Intermediate values while dragging only update the label.
     */
    override fun onIntermediateValueChange(selectedValue: Double) {
        onFrequencyValueChanged(selectedValue)
    }

    /**
     * Keeps at most one pending auto-dismiss: a show at time 0 followed by another two seconds
     * later closes the dialog DELAY_FOR_DIALOGS after the second show.
     */
    private fun setDelayFoCancellingDialog() {
        progressDialogHandler.removeCallbacks(progressDialogRunnable)
        progressDialogHandler.postDelayed(
            progressDialogRunnable,
            QuickAccessActivity.DELAY_FOR_DIALOGS
        )
    }

    /**
     * Clears both sharing flags so a later rotation does not reopen the dialog; does nothing once
     * the activity is finishing.
     */
    private fun dismissSharingDialog() {
        if (fmProgressDialog != null && !isFinishing) {
            fmProgressDialog?.dismiss()
            isFMSharingDialogStartedShowed = false
            isFMSharingDialogFinishedShowed = false
        }
    }

    /**
     * Nulls the field so the next active autotune report creates a fresh dialog.
     */
    private fun dismissAutoTuneDialog() {
        if (autotuneDialog != null && !isFinishing) {
            autotuneDialog?.dismiss()
            autotuneDialog = null
        }
    }
}
