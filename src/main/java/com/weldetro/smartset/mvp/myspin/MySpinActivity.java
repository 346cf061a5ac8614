/*
 * Screen run under MySpinServerSDK that shows the current device's intercom state. The container
 * holds either a DMC fragment or a Bluetooth intercom fragment, next to a toolbar, a battery view
 * and full-screen status layouts for no device, no riders and not supported. onCreate starts from
 * the no-connection layout, prepares both fragments and subscribes four observers to the Device
 * singleton's services. The device-configs observer chooses between the not-supported screen and a
 * mode, which loads the matching fragment and toolbar. The DMC and Bluetooth observers each act
 * only in their own mode to toggle the no-riders view. SDK focus events are received only while
 * the activity is resumed and are passed to whichever fragment is visible.
 */
package com.weldetro.smartset.mvp.myspin;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlEvent;
import com.bosch.myspin.serversdk.focuscontrol.MySpinFocusControlListener;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState;
import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.ActivityMyspinBinding;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.device.services.BatteryService;
import com.weldetro.smartset.device.services.BluetoothIntercomService;
import com.weldetro.smartset.device.services.DMCService;
import com.weldetro.smartset.device.services.configs.DeviceConfigsService;
import com.weldetro.smartset.device.services.configs.DeviceType;
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily;
import com.weldetro.smartset.listener.myspin.MySpinFocusControlEventListener;
import com.weldetro.smartset.listener.myspin.MySpinIntercomButtonClickInterface;
import com.weldetro.smartset.utils.DeviceTypeUtils;

public class MySpinActivity extends MySpinBaseActivity implements LifecycleObserver, MySpinIntercomButtonClickInterface, MySpinFocusControlListener {

    private static final String TAG = "MySpinActivityOld";

    private ActivityMyspinBinding binding;
    private Fragment mFragmentDMCMySpin;
    private Fragment mFragmentIntercomMySpin;
    /**
     * Holds the same object as the intercom fragment, cast in initFragmentListeners, so each
     * fragment class must implement MySpinFocusControlEventListener or that cast throws
     * ClassCastException.
     */
    private MySpinFocusControlEventListener mMySpinICSpinFocusControlEventListener;
    private MySpinFocusControlEventListener mMySpinDMCSpinFocusControlEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyspinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Because the screen starts in the no-connection layout, the fragment area stays hidden
        // until the device-configs observer delivers a value.
        initNoConnectionLayout();
        initFragments();
        initActivityListeners();
    }

    @Override
    public void onDeviceNotSupported() {
        super.onDeviceNotSupported();
        // Passes false for isUpdate, so the not-supported layout is built in its non-update form,
        // unlike onDeviceOutOfDate.
        showNotSupportedScreenWithRequiredResourcesAndHideFragments(R.drawable.ic_not_supported_my_spin, getString(R.string.commonMessagesNotSupported), false);
    }

    @Override
    public void onDeviceOutOfDate() {
        super.onDeviceOutOfDate();
        DeviceType deviceType = Device.INSTANCE.getDeviceConfigsService().getDeviceType();
        // The same device type also selects the drawable through DeviceTypeUtils, and isUpdate is
        // true so the layout shows its update form.
        String messageToDisplay = String.format(getString(R.string.commonMessagesUpdateFirmware), deviceType);
        showNotSupportedScreenWithRequiredResourcesAndHideFragments(DeviceTypeUtils.getDeviceDrawableResource(deviceType), messageToDisplay, true);
    }

    @Override
    public void onDeviceDisconnected() {
        // Returns to the no-connection layout and clears the battery view by passing nulls; the
        // loaded fragment stays in the container but hidden.
        initNoConnectionLayout();
        binding.mySpinActivityBatteryView.setBatteryStatus(null, null);
    }

    @Override
    public void onMySpinBackButtonPressed() {
        // Sends the SDK back button through the activity's normal back handling.
        onBackPressed();
    }

    @Override
    public void onFocusControlEvent(MySpinFocusControlEvent mySpinFocusControlEvent) {

        Log.e(TAG, "mySpinFocusControlEvent " + mySpinFocusControlEvent);

        getSupportFragmentManager();
        Fragment currentDMCFragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.myspin_dmc_fragment_tag));
        Fragment currentBTFragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.myspin_bt_fragment_tag));

        // The DMC fragment is checked first. The activity handles a key itself only when neither
        // fragment is visible, and then it reacts only to back. For example, a back key while the
        // intercom fragment is visible goes to that fragment, not to onBackPressed.
        if (currentDMCFragment != null && currentDMCFragment.isVisible()) {
            mMySpinDMCSpinFocusControlEventListener.onFocusControlEvent(mySpinFocusControlEvent);
        } else if (currentBTFragment != null && currentBTFragment.isVisible()) {
            mMySpinICSpinFocusControlEventListener.onFocusControlEvent(mySpinFocusControlEvent);
        } else if (mySpinFocusControlEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onMySpinBackButtonPressed();
        }
    }


    // *************************************************
    // Init section
    // *************************************************
    protected void initFragments() {
        Log.d(TAG, "Init fragments.");
        // Reuses a fragment restored under its tag, else creates one. loadFragment adds these same instances.
        Fragment restoredIntercom = getSupportFragmentManager().findFragmentByTag(getString(R.string.myspin_bt_fragment_tag));
        Fragment restoredDMC = getSupportFragmentManager().findFragmentByTag(getString(R.string.myspin_dmc_fragment_tag));
        mFragmentIntercomMySpin = restoredIntercom != null ? restoredIntercom : new MySpinIntercomFragment();
        mFragmentDMCMySpin = restoredDMC != null ? restoredDMC : new MySpinDMCFragment();
        initFragmentListeners();
    }

    private void initFragmentListeners() {
        // Casts the fragment instances chosen in initFragments, so focus events reach the same
        // objects that loadFragment adds.
        mMySpinICSpinFocusControlEventListener = (MySpinFocusControlEventListener) mFragmentIntercomMySpin;
        mMySpinDMCSpinFocusControlEventListener = (MySpinFocusControlEventListener) mFragmentDMCMySpin;
    }


    protected void initActivityListeners() {
        Log.d(TAG, "Init listeners.");
        // Subscribed in onCreate and removed in onDestroy. removeActivityListeners removes only
        // the focus listener, not these observers.
        Device.INSTANCE.getBatteryService().getBatteryStatusDataHolder().subscribeToLiveData(batteryObserver);
        // The observer fields are set by field initializers during construction, so they already
        // exist when onCreate subscribes them.
        Device.INSTANCE.getDeviceConfigsService().getDeviceConfigsDataHolder().subscribeToLiveData(deviceConfigsObserver);
        Device.INSTANCE.getDmcService().getDmcServiceDataHolder().subscribeToLiveData(dmcServiceObserver);
        Device.INSTANCE.getBluetoothIntercomService().getBluetoothIntercomServiceDataHolder().subscribeToLiveData(bluetoothIntercomObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Registered here and removed in onPause through removeActivityListeners, so focus events
        // arrive only while the activity is in the foreground.
        MySpinServerSDK.sharedInstance().setFocusControlListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeActivityListeners();
    }

    protected void removeActivityListeners() {
        Log.d(TAG, "Remove listeners");
        // The call takes no listener argument and clears the SDK's focus listener.
        MySpinServerSDK.sharedInstance().removeFocusControlListener();
    }

    @Override
    protected void onDestroy() {
        // Each unsubscribe matches a subscribe in initActivityListeners with the same observer
        // instance, and all of them run before super.onDestroy.
        Device.INSTANCE.getBatteryService().getBatteryStatusDataHolder().unsubscribeFromLiveData(batteryObserver);
        Device.INSTANCE.getDeviceConfigsService().getDeviceConfigsDataHolder().unsubscribeFromLiveData(deviceConfigsObserver);
        Device.INSTANCE.getDmcService().getDmcServiceDataHolder().unsubscribeFromLiveData(dmcServiceObserver);
        Device.INSTANCE.getBluetoothIntercomService().getBluetoothIntercomServiceDataHolder().unsubscribeFromLiveData(bluetoothIntercomObserver);
        super.onDestroy();
    }


    // *************************************************
    // UI section
    // *************************************************
    private void checkIfDeviceIsSupportedAndInitCorrectUi(DeviceConfigsService deviceConfigsService) {

        // Resetting to the connected layout first clears any earlier no-connection, no-riders or
        // not-supported view. The not-supported branch below then hides the toolbar and fragment
        // again.
        initStandardConnectedLayout();

        // A device type in the family from getFreecomOneFamily gets the not-supported screen
        // naming the connected headset, and no fragment is loaded for it.
        if (DeviceTypeFamily.Companion.getFreecomOneFamily().contains(deviceConfigsService.getDeviceType())) {
            showNotSupportedScreenWithRequiredResourcesAndHideFragments(R.drawable.ic_freecom_1_on, String.format(getString(R.string.commonMessagesConnectedHeadset), deviceConfigsService.getDeviceType().getDeviceName()), false);
        } else {
            checkIntercomDMCMode(deviceConfigsService.isDMCModeEnabled());
        }
    }

    private void checkIfThereAreRidersConnectedAndInitErrorDialog(int connectedChannels) {
        // Zero channels shows the no-riders view with the Bluetooth message; any positive count,
        // for example 2, shows the fragment and toolbar.
        if (connectedChannels == 0) {
            binding.fragment.setVisibility(View.GONE);
            binding.noRidersConnected.setVisibility(View.VISIBLE);
            binding.noRidersText.setText(R.string.intercomBluetoothNoRiders);

            // This branch hides the no-device layout but leaves the toolbar as it was.
            binding.noCardoDeviceConnected.setVisibility(View.GONE);

        } else {
            binding.fragment.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.noRidersConnected.setVisibility(View.GONE);
        }
    }

    private void checkIfThereAreActiveGroups(boolean hasActiveDMCGroup) {
        if (hasActiveDMCGroup) {
            showConnectedFragmentLayout();
        } else {
            showNoRidersViewDMC();
        }
    }

    /**
     * DMC counterpart of the no-riders branch, showing the no-group message instead.
     */
    private void showNoRidersViewDMC() {
        binding.fragment.setVisibility(View.GONE);
        binding.noRidersConnected.setVisibility(View.VISIBLE);
        binding.noRidersText.setText(R.string.intercomDmcNoGroup);
        binding.noCardoDeviceConnected.setVisibility(View.GONE);
    }

    private void showConnectedFragmentLayout() {
        binding.fragment.setVisibility(View.VISIBLE);
        binding.noRidersConnected.setVisibility(View.GONE);
        binding.toolbarLayout.setVisibility(View.VISIBLE);
    }


    private void initStandardConnectedLayout() {
        binding.fragment.setVisibility(View.VISIBLE);
        binding.toolbarLayout.setVisibility(View.VISIBLE);
        binding.noRidersConnected.setVisibility(View.GONE);
        binding.noCardoDeviceConnected.setVisibility(View.GONE);
        binding.activityMySpinNotSupportedDeviceLayout.setVisibility(View.GONE);
    }


    /**
     * This method and the standard connected layout hide the not-supported layout.
     */
    private void initNoConnectionLayout() {
        binding.fragment.setVisibility(View.GONE);
        binding.toolbarLayout.setVisibility(View.GONE);
        binding.noRidersConnected.setVisibility(View.GONE);
        binding.activityMySpinNotSupportedDeviceLayout.setVisibility(View.GONE);
        binding.noCardoDeviceConnected.setVisibility(View.VISIBLE);
    }

    private void checkMuteUnMuteGroupState(boolean isMuted) {
        // The DMC observer passes true only when the group state equals MUTE; any other state
        // shows the volume-up icon.
        if (isMuted) {
            binding.muteUnmuteIcon.setImageResource(R.drawable.ic_mute);
        } else {
            binding.muteUnmuteIcon.setImageResource(R.drawable.ic_volume_up);
        }
    }

    // Init header and fragment according to intercom mode
    private void checkIntercomDMCMode(boolean isDMCModeEnabled) {
        if (isDMCModeEnabled) {
            // The flag also picks the tag in loadFragment, so the DMC fragment sits under the DMC
            // tag that onFocusControlEvent looks up.
            loadFragment(mFragmentDMCMySpin, true);
            initDMCToolbar();
        } else {
            loadFragment(mFragmentIntercomMySpin, false);
            initBluetoothToolbar();
        }
    }

    private void initBluetoothToolbar() {
        binding.icDmcToolbarText.setText(R.string.intercomBluetoothTitle);
        // INVISIBLE rather than GONE keeps the mute icon's space, so the toolbar layout does not
        // shift between modes.
        binding.muteUnmuteIcon.setVisibility(View.INVISIBLE);
        binding.icDmcToolbarIcon.setImageDrawable(ContextCompat.getDrawable(MySpinActivity.this, R.drawable.ic_bluetooth_black_24px));
    }

    private void initDMCToolbar() {
        binding.icDmcToolbarText.setText(R.string.intercomDmcTitle);
        binding.muteUnmuteIcon.setVisibility(View.VISIBLE);
        binding.icDmcToolbarIcon.setImageDrawable(ContextCompat.getDrawable(MySpinActivity.this, R.drawable.ic_dmc));
    }

    private void showNotSupportedScreenWithRequiredResourcesAndHideFragments(int resourceId, String text, boolean isUpdate) {
        binding.toolbarLayout.setVisibility(View.GONE);
        binding.fragment.setVisibility(View.GONE);
        binding.noRidersConnected.setVisibility(View.GONE);
        // Hides the toolbar, fragment and no-riders view; the no-device layout is not changed
        // here.
        binding.activityMySpinNotSupportedDeviceLayout.initNotSupportedScreen(resourceId, isUpdate, text);
        binding.activityMySpinNotSupportedDeviceLayout.setVisibility(View.VISIBLE);
    }


    // *************************************************
    // Observers section
    // *************************************************
    private Observer<BatteryService> batteryObserver = new Observer<BatteryService>() {
        @Override
        public void onChanged(BatteryService batteryService) {
            // Null values are ignored, so the battery view keeps its last status until
            // onDeviceDisconnected clears it.
            if (batteryService == null) {
                return;
            }

            binding.mySpinActivityBatteryView.setBatteryStatus(batteryService.isBatteryCharging(), batteryService.getBatteryPercent());
        }
    };

    private Observer<DMCService> dmcServiceObserver = new Observer<DMCService>() {
        @Override
        public void onChanged(DMCService dmcService) {
            // The early return outside DMC mode means this observer and the Bluetooth one never
            // both drive the no-riders view. The mode is read from the configs service when the
            // value arrives, not from the delivered value.
            if (dmcService == null || !Device.INSTANCE.getDeviceConfigsService().isDMCModeEnabled()) {
                return;
            }
            checkIfThereAreActiveGroups(dmcService.getHasActiveDMCGroup());
            checkMuteUnMuteGroupState(dmcService.getDmcGroupStateService().getDmcGroupState() == DMCGroupState.MUTE);
        }
    };

    private Observer<DeviceConfigsService> deviceConfigsObserver = new Observer<DeviceConfigsService>() {
        @Override
        public void onChanged(DeviceConfigsService deviceConfigsService) {
            if (deviceConfigsService == null) {
                return;
            }

            checkIfDeviceIsSupportedAndInitCorrectUi(deviceConfigsService);
        }
    };

    private Observer<BluetoothIntercomService> bluetoothIntercomObserver = new Observer<BluetoothIntercomService>() {
        @Override
        public void onChanged(BluetoothIntercomService bluetoothIntercomService) {
            // Mirror of the DMC check: this observer acts only when DMC mode is off.
            if (bluetoothIntercomService == null || Device.INSTANCE.getDeviceConfigsService().isDMCModeEnabled()) {
                return;
            }
            // Only the size of the connected-channel collection is used.
            checkIfThereAreRidersConnectedAndInitErrorDialog(bluetoothIntercomService.getConnectedChannels().size());
        }
    };



    // *************************************************
    // Utils section
    // *************************************************
    // Method to load fragment
    protected void loadFragment(Fragment fragment, boolean isDMCFragment) {

        String tag = isDMCFragment ? getString(R.string.myspin_dmc_fragment_tag) : getString(R.string.myspin_bt_fragment_tag);

        // Load fragment only if not exists to prevent duplications
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever fragment is in the container, so a mode change swaps the
            // DMC and intercom fragments. The tag check only covers the fragment being loaded.
            transaction.replace(R.id.fragment, fragment, tag);
            // Allowing state loss lets observer callbacks load a fragment after state is saved;
            // the commit runs later, so findFragmentByTag sees the fragment only once the
            // transaction has executed.
            transaction.commitAllowingStateLoss();
        }
    }

}
