/*
 * Base screen for the app's activities, tying each screen's UI to the single shared headset
 * connection. onCreate applies the stored day/night mode. It makes sure the headset object exists
 * and its Bluetooth and service are started, registers this activity for six kinds of headset
 * events, and builds a fixed set of dialogs. The headset callbacks choose which dialog to show or
 * hide, and showMaterialDialog and dismissMaterialDialog only act while this instance is the
 * application's current visible activity. A two-minute timer follows a pairing disconnect, and a
 * phone-call receiver stores active-call details in preferences so the full-screen call dialog can
 * be shown or closed. onDestroy undoes the listener, receiver and application registrations made
 * in onCreate and onResume.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.weldetro.smartset.utils.permissions.PermissionsManager;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnBluetoothStateChanged;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.VersionCheckerListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairNonCardoRider;
import com.weldetro.bluetooth.packet.messeges.intercom.ICPairRider;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.ui.dialog.FullScreenActiveCallDialog;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.NightModeHelper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.PhonecallReceiver;
import com.weldetro.smartset.utils.RealmDatabaseHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;
import com.microsoft.appcenter.analytics.Analytics;

import io.realm.RealmList;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each instance adds itself as a listener in addHeadsetListeners and removes each of those
 * listeners in onDestroy, so the headset keeps no reference to a destroyed screen. Subclasses
 * reach the headset, helper, application and night-mode helper through the protected fields.
 */
public class BaseActivity extends AppCompatActivity implements BluetoothConnectionListener, DisconnectStatusListenner, SettingsResponse, GroupingRecordListener, OnBluetoothStateChanged, ServiceStateListener, VersionCheckerListener {

    /**
     * The dialogs below are built once, in initMaterialDialogs, with the theme that is current
     * during onCreate; later day/night changes do not restyle dialogs that already exist.
     */
    private MaterialDialog mConferenceDialog;
    private MaterialDialog mDisconnectedDialog;
    private MaterialDialog mTurnedOffDialog;
    private MaterialDialog mBluetoothTurnOffDialog;
    private MaterialDialog mHeadsetSearchingDialog;
    private MaterialDialog mConnectionWasLostDueToResetPairingDialog;
    /**
     * Holds the call dialog fragment currently on screen, or null when there is none. A new
     * fragment is created on each show, and finishActiveCallDialog resets this field to null.
     */
    private FullScreenActiveCallDialog mFullScreenActiveCallDialog;
    /**
     * Created on first use in registerCallReciever and reused after that. It is registered on the
     * application context, not on the activity.
     */
    private CallReceiver mCallReceiver;
    protected GeneralDeviceUtils mGeneralDeviceUtils;
    private MaterialDialog mOutDatedDialog;
    private MaterialDialog mNotCompatibleDialog;
    protected CardoConnectApplication mCardoConnectApplication;
    protected BluetoothHeadset mBluetoothHeadset;
    protected BluetoothHelper mBluetoothHelper;
    protected NightModeHelper mNightModeHelper;
    /**
     * Stops the conference dialog from appearing more than once per disconnect episode;
     * dismissAllDisconnectedDialogs resets it to false.
     */
    private boolean wasConferenceDialogShown = false;
    private MaterialDialog mUnableToPairDialog;
    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        // Day mode is forced only when location permission is missing and the stored state is -1.
        // In every other case the stored value is passed to AppCompatDelegate unchanged.
        if (!PermissionUtils.checkLocationPermission(this) && SharedPreferenceUtils.getLastDayNightState(this) == -1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        } else {
            AppCompatDelegate.setDefaultNightMode(SharedPreferenceUtils.getLastDayNightState(this));
        }
        mBluetoothHelper = BluetoothHelper.getInstance();
        mCardoConnectApplication = CardoConnectApplication.getInstance();
        // The helper may not hold a headset yet. In that case setupBluetoothHeadset creates one,
        // so it must run before addHeadsetListeners and before GeneralDeviceUtils receives the
        // field.
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();
        setupBluetoothHeadset();
        addHeadsetListeners();
        // showMaterialDialog calls mGeneralDeviceUtils, so this object must exist before any
        // dialog is shown.
        mGeneralDeviceUtils = new GeneralDeviceUtils(mBluetoothHeadset);
        mCardoConnectApplication.addToDayNightModeListListeners(this);
        // getCurrentTheme reads the UI night mode, so the dialogs built two lines below pick up
        // the mode set at the top of onCreate.
        mNightModeHelper = new NightModeHelper(this, R.style.AppThemeLight);
        setSystemUiAvailability();
        initMaterialDialogs();
        // Each registration here with the application has a matching removal in onDestroy.
        // finishActivities, used by the clearALLActivities methods, works on the list filled by
        // addActivitiesToFinish.
        mCardoConnectApplication.notifyUnRegisterCallReciever();
        mCardoConnectApplication.addActivitiesInStack(this);
        mCardoConnectApplication.addActivitiesToFinish(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to the PermissionsManager singleton, which notifies whatever components
        // registered with it.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resumed activity sets itself as the Bluetooth state callback, and onDestroy clears
        // it again with null while this activity is still the visible one.
        mBluetoothHeadset.setOnBluetoothStateChanged(this);
        // From this point isActive() returns true for this instance. That gates every dialog, the
        // timer's effects and the call screen.
        mCardoConnectApplication.setCurrentVisibleActivity(this);
        // Each return to the foreground restarts the headset service if the connection has
        // dropped.
        if (!mBluetoothHeadset.isConnected()) {
            mBluetoothHeadset.startService();
        }
        // The receiver is registered again on every resume. Only onDestroy and explicit calls to
        // unRegisterCallReceiver unregister it.
        registerCallReciever();
        sendScreenNameEventToAnalitics();
    }

    /**
     * Android throws IllegalArgumentException when asked to unregister a receiver that is not
     * registered. The exception is logged and ignored, so repeated calls do no harm.
     */
    public void unRegisterCallReceiver() {
        try {
            getApplicationContext().unregisterReceiver(mCallReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "---> IllegalArgumentException unregisterReceiver mCallReceiver");
        }
    }

    private void registerCallReciever() {
        if (mCallReceiver == null) {
            mCallReceiver = new CallReceiver();
        }
        // Listens for both phone-state changes and outgoing-call broadcasts, which
        // PhonecallReceiver turns into the on...Call callbacks of CallReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        getApplicationContext().registerReceiver(mCallReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops the two-minute pairing timer from firing after the screen is hidden.
        // Nothing restarts it when the activity comes back.
        mUnableToPairUnsuccess.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isActive()) {
            mBluetoothHeadset.setOnBluetoothStateChanged(null);
        }
        // These six removals match the six registrations in addHeadsetListeners.
        mBluetoothHeadset.removeBluetoothConnectionListener(this);
        mBluetoothHeadset.removeVersionCheckerListener(this);
        mBluetoothHeadset.removeDisconnectStatusListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
        mBluetoothHeadset.removeGroupingRecordListener(this);
        mBluetoothHeadset.removeServiceStateListener(this);
        unRegisterCallReceiver();
        mCardoConnectApplication.removeFromDayNightListListeners(this);
        mCardoConnectApplication.removeActivitiesInStack(this);
        mCardoConnectApplication.removeActivitiesToFinish(this);
    }

    @Override
    public void onDeviceConnecting() {
    }

    @Override
    public void onDeviceDisconnected() {
        // The generic lost-connection dialog is shown only when the version checker says SUPPORTED
        // and no DisconnectService message was received. When a disconnect reason is known,
        // onDisconnectStatusListenner picks a more specific dialog instead.
        if (mBluetoothHeadset.getVersionChecker() != null && mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED &&  mBluetoothHeadset.getServiceMessagesHandler().getDisconnectService()==null){
            showMaterialDialog(mDisconnectedDialog);
        }
    }



    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        // The conference dialog shows at most once until the latch is cleared. Repeated conference
        // statuses during one disconnect are ignored.
        if (disconnectStatus == DisconnectService.DisconnectStatus.conference) {
            if (!wasConferenceDialogShown) {
                showConferenceStartDialog();
                wasConferenceDialogShown = true;
            }
        } else if (disconnectStatus == DisconnectService.DisconnectStatus.pairing) {
            // A pairing disconnect starts the two-minute wait and shows the searching spinner.
            // onFinish of the timer later swaps the spinner for a failure dialog if the headset
            // has not come back.
            mUnableToPairUnsuccess.start();
            showMaterialDialog(mHeadsetSearchingDialog);
        } else if (disconnectStatus == DisconnectService.DisconnectStatus.resetPairing) {
            showMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        } else if (disconnectStatus == DisconnectService.DisconnectStatus.shutdown) {
            // Shutdown is the only branch checked against isActive here; showMaterialDialog
            // applies the same check to the other branches as well.
            if (isActive()) {
                showMaterialDialog(mTurnedOffDialog);
            }
        }
    }

    /**
     * Called once the headset responds again, through onSuccessSettings or onDeviceStatusSeted.
     * Each dismiss only takes effect while this activity is active. Clearing the latch allows a
     * later conference to show its dialog again.
     */
    private void dismissAllDisconnectedDialogs() {
        dismissMaterialDialog(mTurnedOffDialog);
        dismissMaterialDialog(mDisconnectedDialog);
        dismissMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        dismissMaterialDialog(mBluetoothTurnOffDialog);
        dismissMaterialDialog(mConferenceDialog);
        dismissMaterialDialog(mHeadsetSearchingDialog);
        mUnableToPairUnsuccess.cancel();
        wasConferenceDialogShown = false;
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // A settings response shows the headset is talking to the app again, so all disconnection
        // UI and the pairing timer are cleared.
        dismissAllDisconnectedDialogs();
    }

    @Override
    public void onNameUpdateListener(String name) {

    }

    /**
     * The content text is set only when headset configs are available. Otherwise the dialog keeps
     * the empty content given in its builder.
     */
    private void showConferenceStartDialog() {
        if (isActive()) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
                if (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.packtalk || mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.packtalkBold) {
                    mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
                } else {
                    mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
                }
            }
            showMaterialDialog(mConferenceDialog);
        }
    }


    /**
     * DAY maps to LIGHT and NIGHT maps to DARK. Any other mode keeps the LIGHT default set on the
     * first line.
     */
    protected Theme getCurrentTheme() {
        Theme theme = Theme.LIGHT;
        if (NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.DAY) {
            theme = Theme.LIGHT;
        } else if (NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.NIGHT) {
            theme = Theme.DARK;
        }
        return theme;
    }

    /**
     * Every dialog here except mUnableToPairDialog is built non-cancelable, so the user must press
     * a button. Most positive buttons return to the home flow through
     * clearALLActivitiesAndStartHome.
     */
    private void initMaterialDialogs() {
        Theme theme = getCurrentTheme();
        mConferenceDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairedRidersConferenceStarted)
                .content("")
                .theme(theme)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                })
                .build();

        // Indeterminate spinner with no buttons and not cancelable. Only code closes it, either
        // dismissAllDisconnectedDialogs or the timer's onFinish.
        mHeadsetSearchingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .theme(theme)
                .content(R.string.commonConnectionSearchingForHeadset)
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .build();

        mConnectionWasLostDueToResetPairingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReset)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .theme(theme)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        mTurnedOffDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonConnectionTurnedOff)
                .content(R.string.commonConnectionTurnOn)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .theme(theme)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        mDisconnectedDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReconnect)
                .positiveText(R.string.commonActionsOk)
                .theme(theme)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();

        // The title and content given here are replaced with device-specific text in
        // onDeviceStatusSeted before the dialog is shown.
        mOutDatedDialog = new MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                .theme(theme)
                .title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReconnect)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearALLActivitiesAndStartHomeUpdateFirmware();
                    }
                }).build();

        // autoDismiss(false) keeps the dialog open after a button press. The positive button
        // launches the named app and leaves the dialog up, while the negative button dismisses it
        // explicitly before leaving for the incompatible-app screen.
        mNotCompatibleDialog = new MaterialDialog.Builder(this)
                .title(R.string.homeNotCompatibleNotCompatibleApp)
                .content(R.string.homeNotCompatibleNotCompatibleAppDescription)
                .positiveText(R.string.homeNotCompatibleOpenApp)
                .autoDismiss(false)
                .theme(theme)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ThirdPartyApplicationHelper.startThirdPartyApplication(BaseActivity.this, "com.cardoapps.smartset");
                    }
                }).
                        onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                clearALLActivitiesAndStartHomeIncompatibleApp();
                            }
                        }).build();

        // Shown while the phone's Bluetooth is off. The negative button opens the system Bluetooth
        // settings screen, and the positive button returns to the home flow.
        mBluetoothTurnOffDialog = new MaterialDialog.Builder(this)
                .title(R.string.disconnectedAlertsUnitTurnOnBluetoothHeader)
                .content(R.string.disconnectedAlertsUnitTurnOnBluetoothFooter)
                .positiveText(R.string.commonActionsOk)
                .cancelable(false)
                .theme(theme)
                .negativeText(R.string.settingsListTitleSettings)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearALLActivitiesAndStartHome();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                })
                .build();

        // Retry resends the pairing packet of the same kind as the last attempt (ICPairRider for
        // CARDO, ICPairNonCardoRider otherwise) on the stored channel. It then sets the started
        // flag again, so the next timer expiry shows this dialog once more.
        mUnableToPairDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairingUnableToPair)
                .content(R.string.bluetoothIntercomPairingFailed)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.bluetoothIntercomPairingRetry)
                .theme(theme)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (BluetoothPairingService.getLastPairingType() == PairingType.CARDO) {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(BluetoothPairingService.getPairingChannel()));
                        } else {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairNonCardoRider(BluetoothPairingService.getPairingChannel()));
                        }
                        BluetoothPairingService.setBluetoothPairingStarted(true);
                    }
                }).build();

    }

    /**
     * The call dialog is closed only if it is visible. All registered activities are then
     * finished, and the home activity is told to show its disconnected state.
     */
    public void clearALLActivitiesAndStartHome() {
        if (mFullScreenActiveCallDialog != null && mFullScreenActiveCallDialog.isVisible()) {
            mFullScreenActiveCallDialog.dismiss();
        }
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityDisconnectUI();
    }

    /**
     * The outdated dialog is dismissed first, which only works while this activity is active. The
     * home activity then receives the device type so it can show the firmware-update screen.
     */
    public void clearALLActivitiesAndStartHomeUpdateFirmware() {
        dismissMaterialDialog(mOutDatedDialog);
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityUpdateFirmwareUI(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
    }

    public void clearALLActivitiesAndStartHomeIncompatibleApp() {
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityIncompatibleAppUI();
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        // The riders are copied into a new RealmList so the stored group does not share the
        // record's list. A group is saved only when the record carries a header, stamped with the
        // current time and the private-chat rider from DMCUtils.
        GroupHeader groupHeader = groupingRecord.getGroupHeader();
        RealmList<Rider> existingRiders = new RealmList<>();
        existingRiders.addAll(groupingRecord.getRiderListWithMe());

        if (groupHeader != null) {
            DMCGroupModel dmcGroupModel = new DMCGroupModel(groupingRecord.getGroupHeader(), new Date(), DMCUtils.getPrivateChatRider(), existingRiders);
            RealmDatabaseHelper.saveGroup(dmcGroupModel, this);
        }
    }


    @Override
    public void onBluetoothStateChanged(boolean active) {
        // Bluetooth being switched on or off simply toggles the turn-on-Bluetooth dialog.
        if (active) {
            dismissMaterialDialog(mBluetoothTurnOffDialog);
        } else {
            showMaterialDialog(mBluetoothTurnOffDialog);
        }
    }


    // Waits two minutes for the headset to come back after a pairing disconnect
    CountDownTimer mUnableToPairUnsuccess = new CountDownTimer(TimeUnit.MINUTES.toMillis(2), 1000) {

        @Override
        public void onFinish() {
            // Has an effect only while this activity is visible. If pairing was started, the user
            // sees the unable-to-pair dialog and the flag is cleared. Otherwise the generic
            // disconnected dialog is shown; showMaterialDialog skips a dialog that is already
            // showing, so onDeviceDisconnected and the next line cannot open it twice.
            if (isActive()) {
                dismissMaterialDialog(mHeadsetSearchingDialog);
                if (BluetoothPairingService.isBluetoothPairingStarted()) {
                    showMaterialDialog(mUnableToPairDialog);
                    BluetoothPairingService.setBluetoothPairingStarted(false);
                } else {
                    onDeviceDisconnected();
                    showMaterialDialog(mDisconnectedDialog);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    };

    /**
     * The state is captured as final and acted on 1000 ms later on a Handler bound to the calling
     * thread's looper. Both active-call states try to show the call screen, headsetConnected
     * closes it and clears the stored call, and any other state does nothing.
     */
    private void handleIncommingOutgoinsScreens(final StateType stateType) {
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (stateType == StateType.headsetActiveCallSCO || stateType == StateType.headsetActiveCallNoSCO) {
                            handleIncomincOutComingCalls();
                        } else if (stateType == StateType.headsetConnected) {
                            finishActiveCallDialog();
                            SharedPreferenceUtils.clearActiveCallInfo(BaseActivity.this);
                        }
                    }
                }
                , 1000
        );

    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // Only the state type is passed on; the rest of the helper is not used here.
        handleIncommingOutgoinsScreens(headsetStateHelper.getStateType());
    }

    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        // Disconnection UI is always cleared first. NOT_SUPPORTED shows the incompatible-app
        // dialog, and OUT_DATED needs both configs and type config to format the device name into
        // title and content. Any other status only clears.
        dismissAllDisconnectedDialogs();
        if (deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED) {
            showMaterialDialog(mNotCompatibleDialog);
        } else if (deviceStatus == VersionChecker.DeviceStatus.OUT_DATED && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null) {
            String deviceName = mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName();
            mOutDatedDialog.setTitle(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareTitle), deviceName));
            mOutDatedDialog.setContent(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareDescription), deviceName));
            // show() is called directly, so isActive is checked here. The isShowing and
            // isMySpinConnected checks of showMaterialDialog do not apply to this dialog.
            if (isActive()) {
                mOutDatedDialog.show();
            }
        }
    }

    /**
     * Does nothing unless the headset is connected. The call type and number go to the fragment as
     * arguments under fixed keys, and the fragment cannot be cancelled by the user. Analytics for
     * the call screen are sent only when Firebase analytics is available.
     */
    private void showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType callType, String number) {
        if (mBluetoothHeadset.isConnected()) {
            mFullScreenActiveCallDialog = new FullScreenActiveCallDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_CALL_TYPE", callType);
            bundle.putString("ARG_CALL_NUMBER", number);
            mFullScreenActiveCallDialog.setArguments(bundle);
            mFullScreenActiveCallDialog.setCancelable(false);
            mFullScreenActiveCallDialog.show(getSupportFragmentManager(), "FullScreenActiveDialog");
            if (mCardoConnectApplication.getFirebaseAnalytics() != null) {
                mCardoConnectApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.active_call_screen_event), null);
                Analytics.trackEvent(getString(R.string.active_call_screen_event));
            }
        }
    }

    /**
     * Dismisses the current call fragment if there is one. In both cases the field is cleared, so
     * handleIncomincOutComingCalls can create a new one.
     */
    private void finishActiveCallDialog() {
        if (mFullScreenActiveCallDialog != null) {
            mFullScreenActiveCallDialog.dismiss();
        }
        mFullScreenActiveCallDialog = null;
    }

    /**
     * A window token is needed to hide the keyboard. Without a focused view there is none, and the
     * method does nothing.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Every toggle follows the same order: the helper, then the AppCompat default mode, then the
     * saved state, then the listeners. onCreate and setSystemUiAvailability read the saved state
     * when later activities start.
     */
    protected void toggleNightMode() {
        mNightModeHelper.night();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        SharedPreferenceUtils.putLastDayNightState(this, AppCompatDelegate.MODE_NIGHT_YES);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    protected void toggleDayMode() {
        mNightModeHelper.notNight();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferenceUtils.putLastDayNightState(this, AppCompatDelegate.MODE_NIGHT_NO);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    protected void toggleAutoSwitch() {
        mNightModeHelper.autoSwitch();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        SharedPreferenceUtils.putLastDayNightState(this, AppCompatDelegate.MODE_NIGHT_AUTO);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }

    /**
     * Light status-bar icons are used for NIGHT_NO and for any other stored value. Only NIGHT_YES
     * sets visibility 0, which clears the flag.
     */
    private void setSystemUiAvailability() {
        if (SharedPreferenceUtils.getLastDayNightState(this) == AppCompatDelegate.MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (SharedPreferenceUtils.getLastDayNightState(this) == AppCompatDelegate.MODE_NIGHT_YES) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A new headset is stored back in the helper so every later activity shares it. Bluetooth
     * starts with the application context, not with this activity, and the service starts only if
     * not yet connected.
     */
    private void setupBluetoothHeadset() {
        if (mBluetoothHeadset == null) {
            mBluetoothHeadset = new BluetoothHeadset(true);
            mBluetoothHelper.setBluetoothHeadset(mBluetoothHeadset);
        }
        if (!mBluetoothHeadset.isBluetoothStarted()) {
            mBluetoothHeadset.startBluetooth(getApplicationContext());
        }
        if (!mBluetoothHeadset.isConnected()) {
            mBluetoothHeadset.startService();
        }
    }

    private void sendScreenNameEventToAnalitics() {
        AnaliticsUtils.sendScreenNameEventToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), this);

    }

    /**
     * Compares by identity with the activity last set in onResume. A paused screen stays active
     * until another activity's onResume replaces it.
     */
    protected boolean isActive() {
        if (mCardoConnectApplication.getCurrentVisibleActivity() == this) {
            return true;
        }
        return false;
    }

    /**
     * Registers the same six listener types that onDestroy removes.
     */
    private void addHeadsetListeners() {
        mBluetoothHeadset.addVersionCheckerListener(this);
        mBluetoothHeadset.addServiceStateListeners(this);
        mBluetoothHeadset.addBluetoothConnectionListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
        mBluetoothHeadset.addGroupingRecordListener(this);
        mBluetoothHeadset.addDisconnectStatusListener(this);
    }


    /**
     * The event is logged by name, with no parameters, to both Firebase and App Center.
     */
    public void addEventsToAnalitics(String eventName) {
        mCardoConnectApplication.getFirebaseAnalytics().logEvent(eventName, null);
        Analytics.trackEvent(eventName);
    }

    /**
     * Each service gets the event twice: once bare and once with the single parameter, stored
     * under a key read from a string resource.
     */
    public void addEventsToAnalitics(String eventName, String params) {
        mCardoConnectApplication.getFirebaseAnalytics().logEvent(eventName, null);
        Analytics.trackEvent(eventName);
        Bundle paramsArray = new Bundle();
        paramsArray.putString(getString(R.string.jbl_activation_failed_params), params);
        CardoConnectApplication.getInstance().getFirebaseAnalytics().logEvent(eventName, paramsArray);
        Map<String, String> paramsAppCenter = new HashMap<>();
        paramsAppCenter.put(getString(R.string.jbl_activation_failed_params), params);
        Analytics.trackEvent(eventName, paramsAppCenter);
    }

    /**
     * Proceeds only when this screen is active, no call fragment is attached, and preferences
     * record an active call. The stored call type decides between incoming and outgoing.
     */
    private void handleIncomincOutComingCalls() {
        if (isActive() && (mFullScreenActiveCallDialog == null || !mFullScreenActiveCallDialog.isAdded()) && SharedPreferenceUtils.isActiveCallExist(BaseActivity.this)) {
            if (SharedPreferenceUtils.isIncomingCallType(BaseActivity.this)) {
                showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.INCOMING_CALL, SharedPreferenceUtils.getActivePhoneCallNumber(BaseActivity.this));
            } else {
                showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL, SharedPreferenceUtils.getActivePhoneCallNumber(BaseActivity.this));
            }
        }
    }

    /**
     * Shows a dialog only when it is non-null, not already showing, this activity is active and
     * isMySpinConnected returns false. Otherwise the call does nothing.
     */
    protected void showMaterialDialog(MaterialDialog materialDialog) {
        if (!mGeneralDeviceUtils.isMySpinConnected() && materialDialog != null && !materialDialog.isShowing() && isActive()) {
            materialDialog.show();
        }
    }

    /**
     * Dismisses only when the dialog is non-null, showing and this activity is active. A dialog
     * left open by an inactive screen stays open.
     */
    protected void dismissMaterialDialog(MaterialDialog materialDialog) {
        if (materialDialog != null && materialDialog.isShowing() && isActive()) {
            materialDialog.dismiss();
        }
    }

    /**
     * Inner class, so it can call the activity's isActive and dialog methods. Call details stored
     * in preferences let handleIncomincOutComingCalls reopen the call screen later from a headset
     * state change.
     */
    private class CallReceiver extends PhonecallReceiver {

        @Override
        protected void onIncomingCallRinging(Context ctx, String number) {
            Log.e(TAG, "onIncomingCallRinging " + number);
        }

        @Override
        protected void onIncomingCallStarted(Context ctx, String number) {
            Log.e(TAG, "onIncomingCallStarted " + number);
            // The call is stored as incoming before the visibility check, so it is recorded even
            // when no dialog can be shown right now.
            SharedPreferenceUtils.putActiveCallInfo(ctx, true, number);
            if (isActive()) {
                showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.INCOMING_CALL, number);
            }
        }

        @Override
        protected void onOutgoingCallStarted(Context ctx, String number) {
            Log.e(TAG, "onOutgoingCallStarted " + number);
            SharedPreferenceUtils.putActiveCallInfo(ctx, false, number);
            if (isActive()) {
                showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL, number);
            }
        }

        @Override
        protected void onIncomingCallEnded(Context ctx, String number) {
            Log.e(TAG, "onIncomingCallEnded " + number);
            finishActiveCallDialog();
            SharedPreferenceUtils.clearActiveCallInfo(ctx);
        }

        @Override
        protected void onOutgoingCallEnded(Context ctx, String number) {
            Log.e(TAG, "onOutgoingCallEnded " + number);
            finishActiveCallDialog();
            SharedPreferenceUtils.clearActiveCallInfo(ctx);
        }

        @Override
        protected void onMissedCall(Context ctx, String number) {
            Log.e(TAG, "onMissedCall " + number);
            // A missed call only clears the stored call info; no call dialog is touched.
            SharedPreferenceUtils.clearActiveCallInfo(ctx);

        }
    }


}
