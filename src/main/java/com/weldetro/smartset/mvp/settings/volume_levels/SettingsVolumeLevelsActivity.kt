/*
 * Shows editable volume levels for the connected device and sends edits back through the
 * presenter. The presenter pushes level lists into updateVolumeLevelsViewState, which builds the
 * adapter once and afterwards only replaces its data. The adapter reports edits through
 * onVolumeSettingsChanged, which enables the toolbar Save action. That enabled state is the only
 * unsaved-changes flag: it blocks incoming updates and makes back press open the save/discard
 * dialog, and saveChanges clears it before handing the adapter's list to the presenter.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsVolumeLevelsBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.system.getAttrColor

class SettingsVolumeLevelsActivity :
    BaseActivity<SettingsVolumeLevelsPresenter>(),
    OnVolumeLevelChangedListener,
    ISettingsVolumeLevelsView {

    private val binding by lazy { ActivitySettingsVolumeLevelsBinding.inflate(layoutInflater) }

    /**
     * Built in initDialog during onCreate, so it is set before any back press can reach it.
     */
    private var discardDialog: MaterialDialog? = null

    private var linearLayoutManager: LinearLayoutManager? = null
    private var volumeLevelsAdapter: VolumeLevelsAdapter? = null

    /**
     * setupViews runs before attachPresenter, so the Save action starts disabled before level
     * lists can be handled, since updateVolumeLevelsViewState reads that state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupViews()
        attachPresenter()
    }

    /**
     * Called by the adapter, which receives this activity as its listener; enabling Save marks the
     * screen as having unsaved edits.
     */
    override fun onVolumeSettingsChanged() {
        binding.activitySettingsVolumeToolbar.setRightTitleEnable(true)
    }

    /**
     * With unsaved edits the user must choose save or discard in the dialog; otherwise the screen
     * closes at once.
     */
    override fun onBackPressed() {
        if (binding.activitySettingsVolumeToolbar.isRightTitleEnabled()) {
            discardDialog?.show()
        } else {
            onBackPressedWithBackAnim()
        }
    }

    override fun setupViews() {
        setupToolbar()
        initDialog()
    }

    override fun updateVolumeLevelsViewState(levels: List<VolumeModel>) {
        // While edits are unsaved, incoming lists are dropped so the user's slider positions are
        // not overwritten.
        if (binding.activitySettingsVolumeToolbar.isRightTitleEnabled()) {
            return
        }

        // The first list builds the adapter and picks the device layout type; later lists only
        // replace its data, so the layout type is never recomputed.
        if (volumeLevelsAdapter == null) {
            setupRecyclerView(levels)
        } else {
            volumeLevelsAdapter?.setData(levels)
        }
    }

    /**
     * Returns a new presenter instance on every call.
     */
    override fun getPresenter(): SettingsVolumeLevelsPresenter {
        return SettingsVolumeLevelsPresenter.Companion.createPresenter()
    }

    override fun attachPresenter() {
        super.attachPresenter()
        checkNotifyPhase1(AuthorizationState.EnterActivity.PHASE1_AUDIO_VOLUMES)
    }

    override fun notifySWUpdateNeeded() {
        super.notifySWUpdateNeeded()
        // Shows the update banner; its close button hides it again.
        binding.notifyFwUpdate.apply {
            closeButton.setOnClickListener { root.hide() }
            root.show()
        }
    }

    private fun setupToolbar() {
        binding.activitySettingsVolumeToolbar.apply {
            setToolbarTitleText(R.string.audioSettingsVolumesLevelsTitle)
            setRightTitleText(R.string.commonActionsSave)
            setRightTitleTextColor(
                this@SettingsVolumeLevelsActivity.getAttrColor(
                    attr = R.attr.primary_color,
                    defaultColor = R.color.blue_600
                )
            )
            setRightTitleEnable(false)
            // Routes the back icon through onBackPressed, so it gets the same unsaved-edits check.
            setLeftIconClickListener { onBackPressed() }
            setLeftIconImageRes(R.drawable.ic_back)
            setRightTextClickListener {
                saveChanges()
            }
        }
    }

    private fun initDialog() {
        // autoDismiss(false) means the dialog stays open unless a handler dismisses it, so both
        // handlers call dismiss; cancelable(false) forces a choice.
        discardDialog = MaterialDialog.Builder(this@SettingsVolumeLevelsActivity)
            .title(R.string.commonActionsSaveChanges)
            .positiveText(R.string.commonActionsSave).autoDismiss(false)
            .negativeText(R.string.commonActionsDiscard)
            .positiveColor(
                this@SettingsVolumeLevelsActivity.getAttrColor(
                    attr = R.attr.primary_color,
                    defaultColor = R.color.blue_600
                )
            )
            .negativeColor(
                this@SettingsVolumeLevelsActivity.getAttrColor(
                    attr = R.attr.primary_color,
                    defaultColor = R.color.blue_600
                )
            )
            .cancelable(false)
            .onPositive { dialog, _ ->
                saveChanges()
                dialog.dismiss()
                onBackPressedWithBackAnim()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
                // Discard leaves without sending anything to the presenter.
                onBackPressedWithBackAnim()
            }
            .build()
    }

    /**
     * Does nothing if no list has arrived yet; otherwise it disables Save first, clearing the
     * unsaved flag so later device updates refresh the list again, then passes the adapter's
     * current data on.
     */
    private fun saveChanges() {
        volumeLevelsAdapter?.apply {
            binding.activitySettingsVolumeToolbar.setRightTitleEnable(false)
            mPresenter.setNewVolumeLevels(list = this.getData())
        }
    }

    private fun setupRecyclerView(list: List<VolumeModel>) {
        binding.apply {
            linearLayoutManager = LinearLayoutManager(this@SettingsVolumeLevelsActivity)

            // Fallback used only when neither DMC nor Bluetooth intercom is available: with FM it
            // gives NO_BT_SUPPORT, without FM it gives NO_FM_SUPPORT.
            val devicesType = if (mPresenter.isFmAvailable()) {
                VolumeLevelsDeviceType.NO_BT_SUPPORT
            } else {
                VolumeLevelsDeviceType.NO_FM_SUPPORT
            }

            // DMC support takes precedence over Bluetooth intercom support
            val tempDevicesType = when {
                mPresenter.isDMCAvailable() -> {
                    if (mPresenter.isFmAvailable()) {
                        VolumeLevelsDeviceType.IC_SUPPORT
                    } else {
                        VolumeLevelsDeviceType.NO_FM_WITH_INTERCOM_SUPPORT
                    }
                }
                mPresenter.isBluetoothAvailable() -> {
                    if (mPresenter.isFmAvailable()) {
                        VolumeLevelsDeviceType.BT_SUPPORT
                    } else {
                        VolumeLevelsDeviceType.NO_FM_WITH_INTERCOM_SUPPORT
                    }
                }
                else -> devicesType
            }

            // The adapter gets a new mutable copy of the list, so its edits do not touch the list
            // the presenter passed in.
            volumeLevelsAdapter =
                VolumeLevelsAdapter(tempDevicesType, this@SettingsVolumeLevelsActivity, list.toMutableList())

            activitySettingsVolumeLevelsRv.apply {
                layoutManager = linearLayoutManager
                adapter = volumeLevelsAdapter
            }
        }
    }
}
