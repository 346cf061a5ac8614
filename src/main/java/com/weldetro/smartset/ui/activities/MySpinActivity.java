/*
 * Hosts the in-car screen for a connected headset and picks one of several layouts: a
 * no-connection layout, a not-supported or update screen, or a toolbar with either a DMC fragment
 * or a Bluetooth intercom fragment. Setup runs in the lifecycle-observer methods triggered by
 * ON_CREATE, which create the fragments, register the battery, focus-control and connection
 * listeners, and choose the first layout. After that, headset callbacks for settings, service
 * state, grouping and disconnection redraw parts of the screen. loadFragment places fragments
 * under string tags, and onFocusControlEvent finds them by those tags to forward focus-control
 * events to whichever one is visible.
 */
package com.weldetro.smartset.ui.activities;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlListener;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.ui.fragments.MySpinDMCFragment;
import com.weldetro.smartset.ui.fragments.MySpinIntercomFragment;
import com.weldetro.smartset.utils.AppUtils;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;

/**
 * Registered as its own lifecycle observer, so the annotated methods below run as the activity's
 * lifecycle events are dispatched.
 */
public class MySpinActivity extends MySpinBaseActivity implements LifecycleObserver, MySpinIntercomButtonClickInterface, BatteryStatusListener, MySpinFocusControlListener {

    @BindView(R.id.mute_unmute_icon)
    ImageView muteUnmuteIconIw;

    @BindView(R.id.ic_dmc_toolbar_icon)
    ImageView toolbarIconIw;

    @BindView(R.id.ic_dmc_toolbar_text)
    TextView toolbarTitleTv;

    @BindView(R.id.my_spin_activity_battery_view)
    BatteryView batteryView;

    @BindView(R.id.no_riders_text)
    TextView noRidersTv;

    @BindView(R.id.no_connection_text)
    TextView noConnectionText;

    @BindView(R.id.no_riders_connected)
    RelativeLayout noRidersConnected;

    @BindView(R.id.activity_my_spin_not_supported_device_layout)
    MySpinNotSupportedDeviceView mMySpinNotSupportedDeviceView;

    @BindView(R.id.no_cardo_device_connected)
    RelativeLayout noCardoDeviceConnectedLayout;

    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;

    @BindView(R.id.fragment)
    FrameLayout fragmentLayout;

    private static final String TAG = "MySpinActivity";
    private GeneralDeviceUtils mGeneralDeviceUtils;
    private FragmentManager mFragmentManager;
    /**
     * Created once in initFragments and reused; loadFragment swaps these same instances into the
     * container.
     */
    private Fragment mFragmentIntercomMySpin, mFragmentDMCMySpin;
    /**
     * These are the two fragments cast in initFragmentListeners, so each fragment class must
     * implement MySpinFocusControlEventListener or the cast throws ClassCastException.
     */
    private MySpinFocusControlEventListener mMySpinDMCSpinFocusControlEventListener, mMySpinICSpinFocusControlEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myspin);
        // Binding must come before the observer is added, because the ON_CREATE handlers it
        // triggers change these bound views.
        ButterKnife.bind(this);
        // Adding the observer here makes the ON_CREATE-annotated methods below run for this
        // activity's creation; the ON_START and ON_DESTROY ones run later.
        getLifecycle().addObserver(this);
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // New headset settings can change the support status or the DMC/intercom mode, so the
        // whole layout choice is redone.
        checkIfDeviceIsSupportedAndInitCorrectUi();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        // The mute icon is only visible on the DMC toolbar, so outside DMC mode the state change
        // leaves it alone.
        if (DMCUtils.isDMCModeActive()) {
            checkMuteUnMuteGroupState(headsetStateHelper);
        }
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status batteryStatus) {
        batteryView.setBatteryStatus(batteryStatus);
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        initNoConnectionLayout();
        // Null is passed as the battery status because no headset is connected any more.
        batteryView.setBatteryStatus(null);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onMySpinBackButtonPressed() {
        try {
            // Opens the launcher first and then finishes; if openLauncher throws MySpinException,
            // the trace is printed, finish is skipped and the activity stays open.
            MySpinServerSDK.sharedInstance().openLauncher();
            finish();
        } catch (MySpinException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent mySpinFocusControlEvent) {
        Log.e(TAG, "mySpinFocusControlEvent " + mySpinFocusControlEvent);

        // Back is handled here only when nothing usable is shown: no headset connection, or the
        // no-riders view visible. The event still falls through to the fragment forwarding below.
        if ((!mBluetoothHeadset.isConnected() || noRidersConnected.getVisibility() == View.VISIBLE)
                && mySpinFocusControlEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onMySpinBackButtonPressed();
        }

        // Null until initFragments has run, so events that arrive earlier get only the back check
        // above.
        if (mFragmentManager == null) return;

        // These tags match the ones set in loadFragment. The visible fragment decides which
        // listener gets the event, and the DMC fragment is checked first.
        Fragment dmcFragment = mFragmentManager.findFragmentByTag(getString(R.string.myspin_dmc_fragment_tag));
        Fragment btFragment = mFragmentManager.findFragmentByTag(getString(R.string.myspin_bt_fragment_tag));

        if (dmcFragment != null && dmcFragment.isVisible()) {

            mMySpinDMCSpinFocusControlEventListener.onFocusControlEvent(mySpinFocusControlEvent);

        } else if (btFragment != null && btFragment.isVisible()) {

            mMySpinICSpinFocusControlEventListener.onFocusControlEvent(mySpinFocusControlEvent);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void initFragments() {
        Log.d(TAG, "Init fragments.");
        // The fragment manager and both fragments must exist before
        // checkIfDeviceIsSupportedAndInitCorrectUi reaches loadFragment.
        mFragmentManager = getSupportFragmentManager();
        mFragmentIntercomMySpin = new MySpinIntercomFragment();
        mFragmentDMCMySpin = new MySpinDMCFragment();
        initFragmentListeners();
    }

    private void initFragmentListeners() {
        mMySpinICSpinFocusControlEventListener = (MySpinFocusControlEventListener) mFragmentIntercomMySpin;
        mMySpinDMCSpinFocusControlEventListener = (MySpinFocusControlEventListener) mFragmentDMCMySpin;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void initUtilsAndServices() {
        // Must be assigned before checkIfDeviceIsSupportedAndInitCorrectUi, which uses it on the
        // connected path.
        mGeneralDeviceUtils = new GeneralDeviceUtils(mBluetoothHeadset);
        checkIfDeviceIsSupportedAndInitCorrectUi();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void initActivityListeners() {
        Log.d(TAG, "Init listeners.");
        // Each registration here has a matching removal in removeActivityListeners.
        mBluetoothHeadset.addBatteryStatusListener(this);
        MySpinServerSDK.sharedInstance().setFocusControlListener(this);
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void checkMuteUnMuteState() {
        // Skipped until the headset has reported a state; after that, onServiceStateChanged
        // updates the icon while DMC mode is active.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
            checkMuteUnMuteGroupState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void checkConnectionAndInitLayout() {
        Log.d(TAG, "Setting layout.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void removeActivityListeners() {
        Log.d(TAG, "Remove listeners");
        mBluetoothHeadset.removeBatteryStatusListener(this);
        MySpinServerSDK.sharedInstance().removeFocusControlListener();
        MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
    }

    /**
     * Checks run in order and the first match wins: no connection, then out-of-date firmware
     * (device image with update button), then an unsupported device (generic image, no button),
     * then freecom1 or freecom1FM (device image, no button). For example, a connected, up-to-date,
     * supported freecom1FM still lands on the not-supported view. Any other device gets the
     * standard layout, the fragment for its configured mode and the current battery level.
     */
    private void checkIfDeviceIsSupportedAndInitCorrectUi() {
        if (!mBluetoothHeadset.isConnected()) {
            initNoConnectionLayout();
        } else {
            if (mGeneralDeviceUtils.isDeviceOutOfDate()) {

                String message = String.format(getString(R.string.commonMessagesUpdateFirmware), (GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).getDeviceName()));
                showNotSupportedScreenWithRequiredResourcesAndHideFragments(AppUtils.getDeviceDrawableResource(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset)), message, true);

            } else if (mGeneralDeviceUtils.isDeviceNotSupported()) {

                showNotSupportedScreenWithRequiredResourcesAndHideFragments(R.drawable.ic_not_supported_my_spin, getString(R.string.commonMessagesNotSupported), false);

            } else {

                if (mGeneralDeviceUtils.checkConnectedDeviceType(HSTypeConfig.DeviceType.freecom1) || mGeneralDeviceUtils.checkConnectedDeviceType(HSTypeConfig.DeviceType.freecom1FM)) {

                    // Both freecom1 variants show the freecom1 device name in the message.
                    showNotSupportedScreenWithRequiredResourcesAndHideFragments(R.drawable.ic_freecom1_on, String.format(getString(R.string.commonMessagesConnectedHeadset), HSTypeConfig.DeviceType.freecom1.getDeviceName()), false);

                } else {

                    initStandardConnectedLayout();

                    // If the configs have not arrived yet, no fragment is loaded;
                    // onSuccessSettings reruns this method when they do.
                    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());

                    batteryView.setBatteryStatus(mGeneralDeviceUtils.getCurrentBatteryStatus());
                }
            }
        }
    }

    /**
     * Called only in intercom mode. With zero connected channels it hides the fragment and shows
     * the no-riders text; otherwise the fragment and toolbar are shown.
     */
    private void checkIfThereAreRidersConnectedAndInitErrorDialog() {
        if (mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().size() == 0) {

            fragmentLayout.setVisibility(View.GONE);
            noRidersConnected.setVisibility(View.VISIBLE);
            noRidersTv.setText(R.string.intercomBluetoothNoRiders);
            noCardoDeviceConnectedLayout.setVisibility(View.GONE);

        } else {
            fragmentLayout.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            noRidersConnected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord record) {
        super.onGroupingRecordListenerConnected(record);
        // Each grouping update decides between showing the DMC fragment and showing the no-group
        // message.
        checkIfThereAreActiveGroups();
    }

    private void checkIfThereAreActiveGroups() {
        if (DMCUtils.isThereAnActiveGroup()) showConnectedFragmentLayout();
        else showNoRidersViewDMC();
    }

    private void showNoRidersViewDMC() {
        fragmentLayout.setVisibility(View.GONE);
        noRidersConnected.setVisibility(View.VISIBLE);
        noRidersTv.setText(R.string.intercomDmcNoGroup);
        noCardoDeviceConnectedLayout.setVisibility(View.GONE);
    }

    private void showConnectedFragmentLayout() {
        fragmentLayout.setVisibility(View.VISIBLE);
        noRidersConnected.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    private void initStandardConnectedLayout() {
        fragmentLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);
        noRidersConnected.setVisibility(View.GONE);
        noCardoDeviceConnectedLayout.setVisibility(View.GONE);
    }

    private void initNoConnectionLayout() {
        fragmentLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        noRidersConnected.setVisibility(View.GONE);
        mMySpinNotSupportedDeviceView.setVisibility(View.GONE);
        noCardoDeviceConnectedLayout.setVisibility(View.VISIBLE);
    }

    private void checkMuteUnMuteGroupState(HeadsetStateHelper headsetStateHelper) {
        // Any DMC state other than mute shows the volume-up icon.
        if (headsetStateHelper.getDMCRecord().getState() == DMCRecord.State.mute)
            muteUnmuteIconIw.setImageResource(R.drawable.ic_volume_off);
        else
            muteUnmuteIconIw.setImageResource(R.drawable.ic_volume_up);
    }

    private void checkIntercomDMCMode(HeadsetConfigsHelper headsetConfigsHelper) {

        // With DMC enabled, the DMC fragment loads with a toolbar that shows the mute icon.
        // Otherwise the intercom fragment loads, the mute icon is hidden, and the connected-rider
        // count decides whether the fragment is visible.
        if (headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled()) {

            loadFragment(mFragmentDMCMySpin, true);

            initDMCToolbar();

        } else {
            loadFragment(mFragmentIntercomMySpin, false);

            initBluetoothToolbar();

            checkIfThereAreRidersConnectedAndInitErrorDialog();
        }
    }

    private void initBluetoothToolbar() {

        toolbarTitleTv.setText(R.string.intercomBluetoothTitle);
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar layout.
        muteUnmuteIconIw.setVisibility(View.INVISIBLE);
        toolbarIconIw.setImageDrawable(ContextCompat.getDrawable(MySpinActivity.this, R.drawable.ic_bluetooth_black_24px));
    }

    private void initDMCToolbar() {

        toolbarTitleTv.setText(R.string.intercomDmcTitle);
        muteUnmuteIconIw.setVisibility(View.VISIBLE);
        toolbarIconIw.setImageDrawable(ContextCompat.getDrawable(MySpinActivity.this, R.drawable.ic_dmc));
    }

    /**
     * Hides every other layout before showing the not-supported view, so only one screen state is
     * visible. showUpdateButton is true only for the out-of-date firmware case.
     */
    private void showNotSupportedScreenWithRequiredResourcesAndHideFragments(int resImage, String message, boolean showUpdateButton) {
        toolbarLayout.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);
        noRidersConnected.setVisibility(View.GONE);
        noCardoDeviceConnectedLayout.setVisibility(View.GONE);
        mMySpinNotSupportedDeviceView.initNotSupportedScreen(resImage, showUpdateButton, message);
        mMySpinNotSupportedDeviceView.setVisibility(View.VISIBLE);
    }

    protected void loadFragment(Fragment fragment, boolean isDmcFragment) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // onFocusControlEvent uses these tags to find the visible fragment; replace removes
        // whatever fragment was already in the container.
        transaction.replace(R.id.fragment, fragment, isDmcFragment ? getString(R.string.myspin_dmc_fragment_tag) : getString(R.string.myspin_bt_fragment_tag));

        // commitAllowingStateLoss lets this run from headset callbacks after the state has been
        // saved without throwing, but the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
