/*
 * Controls a headset's FM radio from the phone: play and stop, seek, scan, autotune, preset
 * editing and FM sharing. Button handlers and the frequency ruler turn taps into packets sent
 * through PacketHandler. When FM is off or music is playing, they often power FM on or switch over
 * first, then send the real command two seconds later on a Handler. Headset callbacks for service
 * state, sharing status, settings responses and channel connections feed back into checkFmStatus
 * or setNewDataToRecyclerView, which redraw buttons, toolbar hint, preset grid and ruler from the
 * helper state. An edit-presets mode, tracked by isEditPresetsModeActive, grays out the controls
 * and makes checkFmStatus do nothing until the edits are saved, discarded or left unchanged.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle;
import com.weldetro.bluetooth.packet.messeges.fm.FMAutotune;
import com.weldetro.bluetooth.packet.messeges.fm.FMChangeCurrentFrequency;
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMPower;
import com.weldetro.bluetooth.packet.messeges.fm.FMResetStations;
import com.weldetro.bluetooth.packet.messeges.fm.FMSaveStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMScan;
import com.weldetro.bluetooth.packet.messeges.fm.FMSeek;
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.RadioPresetsViewAdapter;
import com.weldetro.smartset.custom_view.FMMenuBottomSheetDialog;
import com.weldetro.smartset.custom_view.FMVerticalPresetPickerBottomSheetDialog;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.FMPickerFinisheActionListener;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnFMBottomSheetDialogButtonPressed;
import com.weldetro.smartset.listener.OnFillPresetSlotListener;
import com.weldetro.smartset.listener.OnRadioPresetClickListener;
import com.weldetro.smartset.models.FMFrequency;
import com.weldetro.smartset.ui.dialog.AutotuneDialog;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.FMStationDiffUtilCallback;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePicker;
import com.weldetro.smartset.utils.frequencyscale.RulerValuePickerListener;

import java.util.ArrayList;

/**
 * FM Radio Activity
 * Used for various FM operations
 */
public class RadioActivity extends BaseActivity implements ServiceStateListener,
        FMSharingListener, OnRadioPresetClickListener, OnActivityLayoutGrayOut,
        OnFillPresetSlotListener, ConnectedChannelsListener, OnFMBottomSheetDialogButtonPressed,
        FMPickerFinisheActionListener {

    public static int scanCounter;

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so no helper
     * that touches them may run before it.
     */
    @BindView(R.id.activity_radio_play_icon)
    ImageView mPlayStopIcon;
    @BindView(R.id.activity_radio_previous_icon)
    ImageView mPreviousBtnIcon;
    @BindView(R.id.activity_radio_next_icon)
    ImageView mNextBtnIcon;
    @BindView(R.id.activity_radio_current_frequency_tv)
    TextView mCurrentFrequencyTv;
    @BindView(R.id.activity_radio_sharing_icon)
    ImageView mRadioSharingIcon;

    @BindView(R.id.activity_radio_material_toolbar_view)
    MaterialToolbarView mToolbarView;

    @BindView(R.id.activity_radio_previous_station_btn)
    FrameLayout mPreviousBtn;
    @BindView(R.id.activity_radio_next_station_btn)
    FrameLayout mNextBtn;
    @BindView(R.id.activity_radio_start_stop_radio_btn)
    FrameLayout mPlayStopBtn;
    @BindView(R.id.activity_radio_sharing_button)
    FrameLayout mRadioSharingButton;
    @BindView(R.id.activity_radio_sharing_preset_layout)
    FrameLayout mRadioSharingParentLayout;
    @BindView(R.id.activity_radio_presets_rv)
    RecyclerView mPresetsRv;
    @BindView(R.id.activity_radio_current_frequency_tv_mzh_static_text)
    TextView mMhzStaticText;

    /**
     * Frequency ruler. Its listener is detached around every programmatic move, so only a user's
     * own selection sends a frequency packet to the headset.
     */
    @BindView(R.id.ruler_picker)
    RulerValuePicker mRulerPicker;

    /**
     * Zero-based index of the last preset tapped. playFMPreset sends it plus one, so tapping the
     * first cell (0) asks the headset for station 1. It is also handed to the adapter when edit
     * mode ends, to mark the playing cell.
     */
    private int currentPreset;

    /**
     * Built once in initMaterialDialogs and reused; the sharing dialog is an indeterminate
     * progress dialog that only code can close.
     */
    private MaterialDialog mCancelAllChangesDialog;
    private MaterialDialog mResetAllStationsDialog;
    private MaterialDialog mFMSharingDialog;

    private RadioPresetsViewAdapter mRadioPresetsAdapter;

    /**
     * Backing list handed to the adapter by reference. setNewDataToRecyclerView clears and refills
     * this same instance, which is why it copies the old contents first for diffing.
     */
    private ArrayList<FMFrequency> mFrequenciesList = new ArrayList<>();
    private FMMenuBottomSheetDialog mMenuBottomSheetDialog;
    private FMVerticalPresetPickerBottomSheetDialog mFMVerticalPresetPickerBottomSheetDialog;

    /**
     * True while presets are being edited. checkFmStatus returns at once while it is set, and
     * onBackPressed uses it to choose between handling edits and closing the screen.
     */
    private boolean isEditPresetsModeActive = false;
    /**
     * Non-null once an autotune dialog has been created; showAutoTuneDialog only builds a new one
     * when this is null, so repeated status updates during autotune don't stack dialogs.
     */
    private AutotuneDialog mAutotuneDialog;

    /**
     * Single listener instance, reattached to the ruler one second after each programmatic move.
     */
    private ValueChangeListener mValueChangeListener = new ValueChangeListener();

    /**
     * Settled selections go to the headset and are logged to Firebase Analytics; intermediate
     * values while dragging only update the label and send nothing.
     */
    private class ValueChangeListener implements RulerValuePickerListener {

        @Override
        public void onValueChange(double selectedValue) {
            onValueChangeRulerManupulation(selectedValue);
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.fm_changed_current_frequency));
        }

        @Override
        public void onIntermediateValueChange(double selectedValue) {
            // Shows the value as Java prints a double, e.g. 101.3 becomes "101.3", while the user
            // is still dragging.
            mCurrentFrequencyTv.setText(String.valueOf(selectedValue));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_radio);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        // Must come before every init call below, since they all read or change bound views.
        ButterKnife.bind(this);

        showHideFMScaleIfSupported();
        setCurrentRegionFrequencyRange();
        initMaterialToolbarView();
        initHeadsetListeners();
        initMaterialDialogs();
        // Creates the adapter that checkFmStatus and every later callback use, so it must run
        // before checkFmStatus.
        initRecyclerView();

        hideSharingButtonForSpecificDevices();
        // Jumps without animation to the current frequency; the listener is detached during the
        // move, so this initial placement sends no frequency packet.
        setCurrentFrequencyToScale(FMMusicFunctionalHelper.getCurrentPlayingFrequency());
        checkFmStatus();
    }


    /**
     * Chooses between two fixed sets of ruler bounds from the region flag. Re-run from
     * onSuccessSettings so the bounds follow newly received settings.
     */
    private void setCurrentRegionFrequencyRange() {
        if (FMMusicFunctionalHelper.isDeviceWorldWide()) {
            mRulerPicker.setMinMaxValue(87, 5, 108, 0);
        } else {
            mRulerPicker.setMinMaxValue(76, 0, 95, 0);
        }
    }

    /**
     * INVISIBLE keeps the ruler's space in the layout. With no configs yet nothing changes, so the
     * layout's own visibility stays until onSuccessSettings calls this again.
     */
    private void showHideFMScaleIfSupported() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
                mRulerPicker.setVisibility(View.VISIBLE);
            } else {
                mRulerPicker.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the three listeners added in onCreate, so the headset stops calling into
        // this finished activity.
        removeHeadsetListeners();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // The base class handles the new state first; then the whole screen is redrawn from it.
        super.onServiceStateChanged(headsetStateHelper);
        checkFmStatus();
    }

    @Override
    public void onFmSharingServiceStatusChanged(FMSharingService.FMSharingStatus status) {
        checkFmStatus();
    }

    /**
     * Three states: grayed out when sharing is not possible, active with a toolbar hint when
     * sharing is on, default with the hint hidden otherwise.
     */
    private void checkSharingModeStatuses() {
        if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                // Sharing is confirmed, so the "please wait" dialog is closed now rather than at
                // its eight-second timeout.
                dismissFMSharingDialogIfActive();
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, mRadioSharingButton, mRadioSharingIcon);
                mToolbarView.setHintTitleText(R.string.musicSharingSharingModeActivated);
                mToolbarView.showHintText();
            } else {
                mToolbarView.hideHintText();
                FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        }
    }

    @Override
    public void onRadioPresetClick(int n) {
        currentPreset = n;
        playFMPreset(currentPreset);
    }

    /**
     * The station number sent comes from currentPreset plus one; onRadioPresetClick sets that
     * field just before calling.
     */
    private void playFMPreset(int n) {
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(currentPreset + 1));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            // FM is off, so power-on goes out first and the play command follows two seconds
            // later, keeping the two packets in that order.
            new Handler().postDelayed(() ->
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(currentPreset + 1))
                    , 2000L);
        }
    }

    /**
     * Three paths: FM already on sends autotune at once; music playing switches audio to FM and
     * sends autotune two seconds later; otherwise FM is powered on and autotune follows after two
     * seconds.
     */
    private void startAutoTune() {
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMAutotune());
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            new Handler().postDelayed(() ->
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMAutotune())
                    , 2000L);
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            new Handler().postDelayed(() ->
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMAutotune())
                    , 2000L);
        }
    }

    @Override
    public void onForEditPresetClick() {
        onEditPresetsClick();
    }

    @Override
    public void onEditPresetClickForChooseFrequency(int position, double currentFrequency) {
        // Not cancelable, so back press or an outside tap cannot close it; the chosen frequency
        // returns through onSaveOnPresetPosition.
        mFMVerticalPresetPickerBottomSheetDialog = FMVerticalPresetPickerBottomSheetDialog.newInstance(position, currentFrequency);
        mFMVerticalPresetPickerBottomSheetDialog.setCancelable(false);
        mFMVerticalPresetPickerBottomSheetDialog.show(getSupportFragmentManager(), "fm_menu_dialog");
    }


    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigs) {
        // After the base class stores the settings, presets, ruler range, ruler visibility and the
        // menu icon are all refreshed, since each depends on the received configs.
        super.onSuccessSettings(headsetConfigs);
        setNewDataToRecyclerView(headsetConfigs);
        setCurrentRegionFrequencyRange();
        showHideFMScaleIfSupported();
        showHideThreeDotsMenuIfSupported();
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onBackPressed() {
        // In edit mode with changes, back asks to discard; with no changes it leaves edit mode
        // directly; outside edit mode it closes the screen.
        if (isEditPresetsModeActive) {
            if (mRadioPresetsAdapter.areThereAnyChangesInPresets()) {
                // The isShowing check keeps repeated back presses from showing the dialog twice.
                if (mCancelAllChangesDialog != null && !mCancelAllChangesDialog.isShowing()) {
                    mCancelAllChangesDialog.show();
                }
            } else {
                //User entered Edit mode, didn't made any changes, closed Edit mode so set flag that Edit mode is over.
                mRadioPresetsAdapter.setFlagForEditModeFalse();
                mRadioPresetsAdapter.cancelAllChanges();
                onActivityLayoutNormalState();
            }
        } else {
            finish();
            // Replaces the default exit animation with a fade.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityLayoutGrayOut() {
        // Entering edit mode: controls are grayed, the left icon becomes a back arrow and the menu
        // icon gives way to the Save title.
        setLayoutViewsGrayedOut();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setRightIconInvisible();
        mToolbarView.setRightTitleVisible();
        // Passes -1 as the station id here, while leaving edit mode passes currentPreset instead.
        mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), -1);
        isEditPresetsModeActive = true;
    }

    @Override
    public void onActivityLayoutNormalState() {
        setLayoutViewsDefault();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        // Cleared before checkFmStatus at the end, because checkFmStatus returns at once while
        // this flag is true.
        isEditPresetsModeActive = false;
        mToolbarView.setRightIconVisible();
        mToolbarView.setRightTitleInvisible();
        mRadioPresetsAdapter.setFlagForEditModeFalse();
        mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), currentPreset);
        checkFmStatus();
    }

    @Override
    public void onFillSlotOnPosition(int n) {
        // Stores the frequency now playing into slot n; n is passed as received, without the plus
        // one used when playing a preset.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSaveStation(n, FMMusicFunctionalHelper.getCurrentPlayingFrequency()));
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        if (o2OConnectivityService.getChannel() == Channel.A) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
        } else if (BluetoothUtils.getActiveCallChannelIndex() > 1) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
        }
    }

    @OnClick(R.id.activity_radio_previous_station_btn)
    protected void onPreviousBtnClick() {
        // If a scan is running, this tap only stops it and nothing else is sent.
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) return;

        // Seeks down when seeking is enabled; otherwise the tap powers FM on.
        if (HeadsetAudioUtils.isFMSeekEnabled(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSeek(FMSeek.SeekType.DOWN));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_start_stop_radio_btn)
    protected void onStartStopBtnClick() {
        // A running scan is stopped by this tap and the tap does nothing more.
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) {
            return;
        }

        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            // While sharing, the sharing toggle goes out first and power-off follows two seconds
            // later, so sharing ends before FM turns off; the progress dialog covers the wait.
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                showFMSharingDialog(R.string.fmSharingStoppingSharing);
                new Handler().postDelayed(() -> PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false)), 2000L);
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
            }
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            // Music is playing, so the tap switches audio over to FM instead of powering it on.
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_next_station_btn)
    protected void onNextBtnClick() {
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) return;

        if (HeadsetAudioUtils.isFMSeekEnabled(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSeek(FMSeek.SeekType.UP));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_sharing_button)
    protected void onShareBtnClick() {
        // Active sharing is stopped; with music playing, audio switches to FM before sharing
        // starts; otherwise sharing starts directly.
        if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
            showFMSharingDialog(R.string.fmSharingStoppingSharing);
        } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            startOrStopFMSharing();
        } else {
            startOrStopFMSharing();
        }
    }

    /**
     * Starts an upward scan only when configs exist and scanning is supported. Always returns
     * true, consuming the long press so the normal click handler does not also fire.
     */
    @OnLongClick(R.id.activity_radio_next_station_btn)
    protected boolean onNextStationLongClick() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMScan(FMScan.Scan.UP));
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.fm_scan_up));
        }
        return true;
    }

    /**
     * Mirror of the upward long press, scanning down, and also always consumes the event.
     */
    @OnLongClick(R.id.activity_radio_previous_station_btn)
    protected boolean onPreviousStationLongClick() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported()) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMScan(FMScan.Scan.DOWN));
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.fm_scan_down));
        }
        return true;
    }

    /**
     * Restores the default icon, ripple and color on all three transport buttons, undoing the
     * orange scan look from updateScanUpDownUI.
     */
    private void resetScanButtonsStatus() {
        FMMusicUIHelper.setRadioButtonState(this, mNextBtn, mNextBtnIcon, R.drawable.ic_next, R.drawable.ripple_effect, R.color.mandarin);
        FMMusicUIHelper.setRadioButtonState(this, mPreviousBtn, mPreviousBtnIcon, R.drawable.ic_prev, R.drawable.ripple_effect, R.color.mandarin);
        FMMusicUIHelper.setRadioButtonState(this, mPlayStopBtn, mPlayStopIcon, R.drawable.ic_play, R.drawable.ripple_effect, R.color.mandarin);
    }

    /**
     * During a scan the menu, sharing button, presets and ruler are disabled. The transport
     * buttons stay active so a tap can stop the scan through stopScanIfActive.
     */
    private void setLayoutGrayedOutForScan() {
        mToolbarView.setRightIconColorFilter(R.color.warmGrey);
        mToolbarView.setRightIconAvailability(false);
        FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        mRadioPresetsAdapter.initPresetsGrayedOutMode(true);
        mRulerPicker.setEnableDisableScale(false);

    }

    /**
     * The menu is disabled only when configs exist, scanning is unsupported and every preset is
     * empty; with scanning supported or configs missing it stays enabled.
     */
    private void showHideThreeDotsMenuIfSupported() {
        // If headsetConfigsHelper != null and scan function is NOT supported
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && !(mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported())) {
            // If all preset items are empty
            if (FMMusicFunctionalHelper.areAllPresetsEmpty()) {
                mToolbarView.setRightIconColorFilter(R.color.warmGrey);
                mToolbarView.setRightIconAvailability(false);
            } else {
                mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
                mToolbarView.setRightIconAvailability(true);
            }
        } else {
            mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
            mToolbarView.setRightIconAvailability(true);
        }
    }

    /**
     * Resets the screen to its plain state; checkFmStatus runs this first and then reapplies any
     * scan or autotune state on top.
     */
    private void setLayoutNormalAfterScan() {
        setLayoutViewsDefault();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        showHideThreeDotsMenuIfSupported();
        mToolbarView.hideHintText();
        mRadioPresetsAdapter.initPresetsGrayedOutMode(false);
    }

    /**
     * Fills the list before building the adapter, so the first layout already shows the stored
     * presets, three per row.
     */
    private void initRecyclerView() {
        initFMFrequencies();
        // The grid sits inside another scrolling layout, so its own nested scrolling is turned
        // off.
        mPresetsRv.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPresetsRv.setLayoutManager(gridLayoutManager);
        mRadioPresetsAdapter = new RadioPresetsViewAdapter(mFrequenciesList, this);
        mPresetsRv.setAdapter(mRadioPresetsAdapter);
        mPresetsRv.setNestedScrollingEnabled(false);
    }


    /**
     * The Save title is set up here but kept invisible until edit mode shows it; the left icon
     * behaves like the back button.
     */
    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setRightIconImageRes(R.drawable.ic_more);
        mToolbarView.setRightIconVisible();
        mToolbarView.setToolbarTitleText(R.string.homeSectionsFmRadio);
        mToolbarView.setRightTitleText(R.string.commonActionsSave);
        mToolbarView.setRightTitleTextColor(R.color.mandarin);
        mToolbarView.setRightTitleInvisible();

        mToolbarView.setLeftIconClickListener(v -> onBackPressed());

        // Save: the adapter's changed frequencies become a double array, are written into the
        // station config with the selected station index, sent to the headset as SetSettings and
        // then marked saved in the adapter. Nothing happens while configs or the station config
        // are missing.
        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Save user changes
                if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig() != null) {
                    double[] changedStationsFrequencies = FMMusicFunctionalHelper.convertListOfFrequenciesToArrayOfDouble(mRadioPresetsAdapter.getChangedFrequencies());
                    //Prepare data for UI payback and sending to headset
                    mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig().setConfig(changedStationsFrequencies, FMMusicFunctionalHelper.getSelectedStationIndex());
                    //Send to headset updated stations
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig()));
                    mRadioPresetsAdapter.saveAllChanges();
                }
            }
        });

        // Opens the menu only when the headset, its configs and its FM props all exist, passing
        // whether all presets are empty and whether scanning is supported.
        mToolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBluetoothHeadset != null && mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                        mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig() != null) {
                    mMenuBottomSheetDialog = FMMenuBottomSheetDialog.newInstance(FMMusicFunctionalHelper.areAllPresetsEmpty(), mBluetoothHeadset.getHeadsetConfigsHelper().getFMPropsConfig().isScanFuncSupported());
                    mMenuBottomSheetDialog.show(getSupportFragmentManager(), "fm_menu_dialog");
                }
            }
        });
    }


    /**
     * Copies the old contents before clearing, because mFrequenciesList is the same list the
     * adapter holds. The diff compares the copy with the refill, and the adapter gets the new data
     * before the updates are dispatched, so the change notifications match its contents.
     */
    private void setNewDataToRecyclerView(HeadsetConfigsHelper headsetConfigs) {
        ArrayList<FMFrequency> oldListCopy = new ArrayList<>(mFrequenciesList);
        mFrequenciesList.clear();
        for (double frequency : headsetConfigs.getFMStationConfig().getStationsArray()) {
            mFrequenciesList.add(new FMFrequency(frequency));
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FMStationDiffUtilCallback(oldListCopy, mFrequenciesList));
        mRadioPresetsAdapter.setNewData(mFrequenciesList);
        diffResult.dispatchUpdatesTo(mRadioPresetsAdapter);
        // Update adapter for playing frequency
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            FMRecord record = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
            mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(record.getFrequency(), record.getStationID());
        }
    }

    /**
     * Paired with removeHeadsetListeners in onDestroy; each listener added here is removed there.
     */
    private void initHeadsetListeners() {
        mBluetoothHeadset.addFMSharingChangedListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void removeHeadsetListeners() {
        mBluetoothHeadset.removeFMSharingChangedListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    private void initMaterialDialogs() {

        RadioActivity activity = this;

        mCancelAllChangesDialog = new MaterialDialog.Builder(this)
                .content(R.string.fmMiscDiscardAll)
                .negativeColor(ContextCompat.getColor(this, R.color.mandarin))
                .negativeText(R.string.commonActionsCancel)
                .onNegative((dialog, which) -> {
                    // Cancel only closes the dialog and leaves edit mode with its changes intact.
                    dialog.dismiss();
                })
                .positiveText(R.string.commonActionsDiscard)
                .positiveColor(ContextCompat.getColor(this, R.color.mandarin))
                .onPositive((dialog, which) -> {
                    // Discard reverts the adapter's edits and then leaves edit mode through
                    // onActivityLayoutNormalState.
                    activity.mRadioPresetsAdapter.cancelAllChanges();
                    activity.onActivityLayoutNormalState();
                })
                .build();


        mResetAllStationsDialog = new MaterialDialog.Builder(this)
                .title(R.string.fmMiscResetPresets)
                .content(R.string.fmMiscAllStationsWillBeLost)
                .negativeColor(ContextCompat.getColor(this, R.color.mandarin))
                .positiveColor(ContextCompat.getColor(this, R.color.mandarin))
                .positiveText(R.string.commonActionsReset)
                .negativeText(R.string.commonActionsCancel)
                .onPositive((dialog, which) -> {
                    // Only constructs FMResetStations with the headset; nothing else in this
                    // handler touches the presets.
                    new FMResetStations(activity.mBluetoothHeadset);
                })
                .build();


        // Indeterminate and not cancelable by the user; dismissFMSharingDialogIfActive closes it,
        // either on sharing confirmation or after eight seconds.
        mFMSharingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .widgetColor(ContextCompat.getColor(this, R.color.mandarin))
                .progress(true, 0)
                .build();

    }

    /**
     * Leaves the list empty when configs or the stations array are missing, so the grid starts
     * with no presets.
     */
    private void initFMFrequencies() {
        mFrequenciesList.clear();
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            double[] stationsArray = FMMusicFunctionalHelper.getStationsArray();
            if (stationsArray == null) return;
            for (double frequency : stationsArray) {
                mFrequenciesList.add(new FMFrequency(frequency));
            }
        }
    }

    //****************  FM SCAN UI CONTROLLING - part *********************************************//

    private void checkFmStatus() {
        // Edits in progress take priority; redrawing now would overwrite the grayed edit layout.
        if (isEditPresetsModeActive) return;
        // Everything is reset to normal first, then sharing, playing, scan and autotune states are
        // layered on in this order.
        setLayoutNormalAfterScan();
        checkSharingModeStatuses();

        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayStopBtn, mPlayStopIcon);
            mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), FMMusicFunctionalHelper.getCurrentPlayingStationId());
        }

        // Only one scan direction can be shown; up is checked first.
        if (HeadsetAudioUtils.isFMActiveScanUP(mBluetoothHeadset)) {
            updateScanUpDownUI(true);
        } else if (HeadsetAudioUtils.isFMActiveScanDown(mBluetoothHeadset)) {
            updateScanUpDownUI(false);
        }

        // While autotune runs, the dialog is shown once and then kept updated with the station id
        // reported now.
        if (HeadsetAudioUtils.isFMAutoTuneActive(mBluetoothHeadset)) {
            showAutoTuneDialog();
            if (mAutotuneDialog != null && mAutotuneDialog.isVisible()) {
                mAutotuneDialog.updatedConfiguredPresets(FMMusicFunctionalHelper.getCurrentPlayingStationId());
            }
        } else {
            dismissAutoTuneDialog();
        }

        // FM fully off clears the adapter's frequencies.
        if (HeadsetAudioUtils.isFMNotActive(mBluetoothHeadset)) {
            mRadioPresetsAdapter.clearFMFrequencies();
        }

        // Label and ruler both follow the playing frequency; the ruler animates there with its
        // listener detached, so no packet is sent back.
        setCurrentFrequency(String.valueOf(FMMusicFunctionalHelper.getCurrentPlayingFrequency()));
        setSmoothCurrentFrequencyToScale(FMMusicFunctionalHelper.getCurrentPlayingFrequency());
    }

    /**
     * Removes any fragment already tagged "dialog" before showing, and adds the transaction to the
     * back stack. The analytics event is logged once per dialog created.
     */
    private void showAutoTuneDialog() {
        if (mAutotuneDialog == null) {
            mAutotuneDialog = AutotuneDialog.newInstance(FMMusicFunctionalHelper.getCurrentPlayingStationId());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            mAutotuneDialog.show(ft, "dialog");
            AnaliticsUtils.addEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), getString(R.string.fm_auto_tune));
        }
    }

    /**
     * The reference is cleared only when the dialog is visible; a non-null dialog that is not
     * visible keeps showAutoTuneDialog from creating another one.
     */
    private void dismissAutoTuneDialog() {
        if (mAutotuneDialog != null && mAutotuneDialog.isVisible()) {
            mAutotuneDialog.dismiss();
            mAutotuneDialog = null;
        }
    }

    /**
     * Marks play as active and turns the scanning button orange with a seek icon, then shows the
     * scanning hint and disables the other controls.
     */
    private void updateScanUpDownUI(boolean up) {
        FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayStopBtn, mPlayStopIcon);
        if (up) {
            FMMusicUIHelper.setRadioButtonState(this, mNextBtn, mNextBtnIcon, R.drawable.ic_seek_next, R.drawable.ripple_effect_orange, R.color.backgroundWhite);
        } else {
            FMMusicUIHelper.setRadioButtonState(this, mPreviousBtn, mPreviousBtnIcon, R.drawable.ic_seek_prev, R.drawable.ripple_effect_orange, R.color.backgroundWhite);
        }
        mToolbarView.setHintTitleText(R.string.fmMiscScanningActivated);
        mToolbarView.showHintText();
        setLayoutGrayedOutForScan();
    }

    /**
     * A frequency of zero prints as "0.0" through String.valueOf, so that exact text is swapped
     * for a fixed fallback label; any other value is shown as given, e.g. "98.2".
     */
    private void setCurrentFrequency(String frequencyFromService) {
        if (!frequencyFromService.equals("0.0")) {
            mCurrentFrequencyTv.setText(frequencyFromService);
        } else {
            mCurrentFrequencyTv.setText(String.valueOf("107.5"));
        }
    }

    /**
     * Animated move. The listener is detached first and restored one second later on the ruler's
     * own message queue, so the move's callbacks send no FMChangeCurrentFrequency back to the
     * headset.
     */
    private void setSmoothCurrentFrequencyToScale(double currentFrequencyDouble) {
        mRulerPicker.setValuePickerListener(null);
        mRulerPicker.smoothSelectValue(currentFrequencyDouble);
        mRulerPicker.postDelayed(() -> mRulerPicker.setValuePickerListener(mValueChangeListener), 1000);
    }

    /**
     * Same detach and reattach as the smooth version, but the ruler jumps to the value without
     * animating.
     */
    private void setCurrentFrequencyToScale(double currentFrequencyDouble) {
        mRulerPicker.setValuePickerListener(null);
        mRulerPicker.selectValue(currentFrequencyDouble);
        mRulerPicker.postDelayed(() -> mRulerPicker.setValuePickerListener(mValueChangeListener), 1000);
    }

    @Override
    public void onEditPresetsClick() {
        // The adapter enters edit mode before the layout grays out; onActivityLayoutGrayOut sets
        // the flag again as well.
        mRadioPresetsAdapter.initEditPresetsMode();
        isEditPresetsModeActive = true;
        onActivityLayoutGrayOut();
    }

    @Override
    public void onAutoTunePresetsClick() {
        startAutoTune();
    }

    @Override
    public void onResetAllPresetsClick() {
        mResetAllStationsDialog.show();
    }

    @Override
    public void onSaveOnPresetPosition(int position, double selectedScaleFrequency) {
        // Only changes the adapter's copy; the headset gets the new frequency when Save sends
        // SetSettings.
        mRadioPresetsAdapter.setFrequencyToPreset(position, selectedScaleFrequency);
    }

    /**
     * Each call schedules its own eight-second timeout, which closes the dialog only if it is
     * still showing.
     */
    private void showFMSharingDialog(int resourceId) {
        mFMSharingDialog.setContent(resourceId);
        mFMSharingDialog.show();

        // After 8sec dismiss dialog if it still active
        new Handler().postDelayed(() -> dismissFMSharingDialogIfActive(),
                8000L);
    }

    private void dismissFMSharingDialogIfActive() {
        if (mFMSharingDialog != null && mFMSharingDialog.isShowing()) {
            mFMSharingDialog.cancel();
        }
    }

    /**
     * FM off: power on, show the dialog and toggle sharing two seconds later so power-on goes out
     * first. FM on: the toggle is sent at once.
     */
    private void startOrStopFMSharing() {
        if (!HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            new Handler().postDelayed(() -> {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
            }, 2000L);
        } else {
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
        }
    }

    /**
     * Hides the sharing area when configs list no supported channels; nothing in this activity
     * shows it again.
     */
    private void hideSharingButtonForSpecificDevices() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size() == 0) {
            mRadioSharingParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Grays out labels, sharing, transport buttons and the ruler for edit mode; the presets
     * themselves stay usable.
     */
    private void setLayoutViewsGrayedOut() {
        mCurrentFrequencyTv.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
        mMhzStaticText.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));

        FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        FMMusicUIHelper.setFullRadioButtonGrayedOutState(this, mPlayStopBtn, mPlayStopIcon);
        FMMusicUIHelper.setRadioButtonGrayedOutState(this, mPreviousBtn, mPreviousBtnIcon);
        FMMusicUIHelper.setRadioButtonGrayedOutState(this, mNextBtn, mNextBtnIcon);
        mRulerPicker.setEnableDisableScale(false);
    }

    /**
     * Re-enables and makes clickable all three transport buttons and the ruler, undoing both
     * edit-mode and scan graying.
     */
    private void setLayoutViewsDefault() {
        resetScanButtonsStatus();
        FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
        mCurrentFrequencyTv.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
        mMhzStaticText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));

        mPlayStopBtn.setEnabled(true);
        mPlayStopBtn.setClickable(true);
        mNextBtn.setEnabled(true);
        mNextBtn.setClickable(true);
        mPreviousBtn.setEnabled(true);
        mPreviousBtn.setClickable(true);
        mRulerPicker.setEnableDisableScale(true);
    }


    /**
     * Ignored while a scan runs. Otherwise the chosen value goes out at once when FM is on, or two
     * seconds after switching from music or powering on; the value is captured, so the delayed
     * packet carries it even if the ruler moves meanwhile.
     */
    private void onValueChangeRulerManupulation(double finalValue) {
        if (!HeadsetAudioUtils.isFMScanActive(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMChangeCurrentFrequency(finalValue));
            } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
                new Handler().postDelayed(() -> {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMChangeCurrentFrequency(finalValue));
                }, 2000L);
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
                new Handler().postDelayed(() -> {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMChangeCurrentFrequency(finalValue));
                }, 2000L);
            }
        }
    }
}
