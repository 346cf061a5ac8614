/*
 * Base activity that ties each screen to the shared Bluetooth headset object and to the phone's
 * call state. onCreate resolves the shared headset, registers this activity for its connection,
 * version, settings, disconnect-reason, grouping and service-state callbacks, and builds a fixed
 * set of dialogs that those callbacks later show or dismiss. All dialog showing and hiding goes
 * through showMaterialDialog and dismissMaterialDialog, which act only while this activity is the
 * application's current visible one, so only the foreground screen reacts. While resumed, a
 * phone-state receiver records the active call in shared preferences and shows a full-screen call
 * dialog, and headset service-state changes reread that record a second later. onDestroy undoes
 * the listener and receiver registrations made in onCreate and onResume.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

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
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.BluetoothPairingService;
import com.weldetro.smartset.PairingType;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.services.ASRVoiceRecognitionHelper;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.ui.CardoConnectApplication;
import com.weldetro.smartset.ui.dialog.FullScreenActiveCallDialog;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.DayNightMode;
import com.weldetro.smartset.utils.DayNightPreferencesUtils;
import com.weldetro.smartset.utils.GeneralDeviceUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.NightModeHelper;
import com.weldetro.smartset.utils.PhonecallReceiver;
import com.weldetro.smartset.utils.RateAppHandler;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.ThirdPartyApplicationHelper;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements every headset listener interface so subclasses inherit the dialog handling; callbacks
 * with empty bodies here (onDeviceConnecting, onError, onNameUpdateListener,
 * onGroupingRecordListenerConnected) are hooks a subclass may override.
 */
public class BaseActivityOld extends AppCompatActivity implements BluetoothConnectionListener, DisconnectStatusListenner,
        SettingsResponse, GroupingRecordListener, OnBluetoothStateChanged, ServiceStateListener, VersionCheckerListener {
    private static final String TAG = "BaseActivityOld";


    /**
     * Created lazily on the first resume and then reused; it is registered on the application
     * context, so it stays registered until unRegisterCallReceiver runs, not merely until this
     * activity stops.
     */
    private CallReceiver mCallReceiver;

    //Dialogs
    private MaterialDialog mConferenceDialog,mHeadsetSearchingDialog,mConnectionWasLostDueToResetPairingDialog,mTurnedOffDialog,
            mDisconnectedDialog, mOutDatedDialog,mNotCompatibleDialog,mBluetoothTurnOffDialog,mUnableToPairDialog;
    private RateAppHandler rateAppHandler;
    protected GeneralDeviceUtils mGeneralDeviceUtils;
    protected CardoConnectApplication mCardoConnectApplication;
    protected BluetoothHelper mBluetoothHelper;
    protected BluetoothHeadset mBluetoothHeadset;
    /**
     * Keeps repeated conference disconnect statuses from reopening the conference dialog; only
     * dismissAllDisconnectedDialogs resets it to false.
     */
    private boolean wasConferenceDialogShown = false;
    /**
     * Holds the call screen shown by showFullScreenActiveCallDailog; finishActiveCallDialog nulls
     * it only when it was visible, so a non-visible instance can stay referenced.
     */
    private FullScreenActiveCallDialog mFullScreenActiveCallDialog;
    private ASRVoiceRecognitionHelper asrVoiceRecognitionHelper;


    /**
     * Fetches the voice-recognition singleton at construction so the subscribe call in onCreate
     * and the unsubscribe call in onDestroy use the same instance.
     */
    public BaseActivityOld() {
        asrVoiceRecognitionHelper = ASRVoiceRecognitionHelper.Companion.getInstance();
    }


    /**
     * Two-minute timeout started when the headset reports a pairing disconnect; the one-second
     * ticks do nothing. It is cancelled by onStop and by dismissAllDisconnectedDialogs, so it only
     * finishes when no settings response or device status arrived within two minutes.
     */
    CountDownTimer mUnableToPairUnsuccess = new CountDownTimer(TimeUnit.MINUTES.toMillis(2), 1000) {//2 minutes
        @Override
        public void onTick(long arg0) {
        }

        @Override
        public void onFinish() {
            // If the timer expires while another activity is visible, nothing happens here.
            if(isActive()){
                dismissMaterialDialog(mHeadsetSearchingDialog);
                // onDeviceDisconnected may already show mDisconnectedDialog; the following show
                // call is then a no-op because showMaterialDialog skips a dialog that is already
                // showing.
                onDeviceDisconnected();
                showMaterialDialog(mDisconnectedDialog);
            }


        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        // The headset must be resolved before listeners are added and before GeneralDeviceUtils is
        // built, since both use mBluetoothHeadset.
        mBluetoothHelper = BluetoothHelper.getInstance();
        mCardoConnectApplication = CardoConnectApplication.getInstance();
        mBluetoothHeadset = mBluetoothHelper.getBluetoothHeadset();
        // When the helper has no headset yet, this creates one and stores it back into the helper
        // so later activities share the same object.
        setupBluetoothHeadset();
        addHeadsetListeners();
        // Must exist before any dialog is shown, because showMaterialDialog consults it on every
        // call.
        mGeneralDeviceUtils= new GeneralDeviceUtils(mBluetoothHeadset);
        mCardoConnectApplication.addToDayNightModeListListeners(this);
        initMaterialDialogs();
        // Runs before this activity registers its own call receiver in onResume.
        mCardoConnectApplication.notifyUnRegisterCallReciever();
        // Both registrations with the application are undone in onDestroy; the clearALL... methods
        // rely on the application's finishActivities.
        mCardoConnectApplication.addActivitiesInStack(this);
        mCardoConnectApplication.addActivitiesToFinish(this);
        asrVoiceRecognitionHelper.subscribeToServices(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result goes to the shared PermissionsManager, whatever its request
        // code.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the Bluetooth on/off callback on each resume; onDestroy clears it only if this
        // activity is still the visible one.
        mBluetoothHeadset.setOnBluetoothStateChanged(this);
        // Makes isActive true for this activity, which every later dialog show and dismiss
        // requires.
        mCardoConnectApplication.setCurrentVisibleActivity(this);
        // The headset service is restarted only while no connection exists.
        if(!mBluetoothHeadset.isConnected())
            mBluetoothHeadset.startService();
        // Registered on every resume; it is unregistered in onDestroy.
        registerCallReciever();
        sendScreenNameEventToAnalitics();

    }

    public void unRegisterCallReceiver(){
        try {
            getApplicationContext().unregisterReceiver(mCallReceiver);
        }catch (IllegalArgumentException e){
            Log.d(TAG,"---> IllegalArgumentException unregisterReceiver mCallReceiver");
        }


    }

    private void registerCallReciever() {
        if (mCallReceiver==null){
            mCallReceiver = new CallReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // These two broadcasts drive the PhonecallReceiver callbacks that CallReceiver overrides
        // below.
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        getApplicationContext().registerReceiver(mCallReceiver, filter);
    }




    @Override
    protected void onStop() {
        super.onStop();
        // Stops the pairing timeout once this screen is hidden; onFinish also checks isActive, so
        // a hidden screen never shows the disconnected dialog from it.
        mUnableToPairUnsuccess.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the state callback only while still visible; otherwise a newer visible activity
        // has set its own, and clearing would detach it.
        if(isActive())
            mBluetoothHeadset.setOnBluetoothStateChanged(null);
        // Each removal matches one add in addHeadsetListeners; keep the two lists in step so the
        // shared headset holds no reference to a destroyed activity.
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
        asrVoiceRecognitionHelper.unsubscribeFromServices();
    }

    @Override
    public void onDeviceConnecting() {

    }

    @Override
    public void onDeviceDisconnected() {
        // Only show the dialog for a supported device version
        if(mBluetoothHeadset.getVersionChecker() !=null && (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED)){
            // A generic connection-lost dialog is shown only when the service handler holds no
            // disconnect service, so a reason handled by onDisconnectStatusListenner is not
            // covered by this dialog.
            if(mBluetoothHeadset.getServiceMessagesHandler().getDisconnectService() == null)
                showMaterialDialog(mDisconnectedDialog);
        }


    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        // Conference shows its dialog once until reset; pairing starts the two-minute timer and
        // the searching dialog; resetPairing and shutdown each show their own dialog. Any other
        // status is ignored.
        if (disconnectStatus == DisconnectService.DisconnectStatus.conference) {
            if (!wasConferenceDialogShown){
                showConferenceStartDialog();
                wasConferenceDialogShown = true;
            }
        }
        else if(disconnectStatus == DisconnectService.DisconnectStatus.pairing){
            // The timer starts even when this activity is not visible; only the dialog depends on
            // visibility.
            mUnableToPairUnsuccess.start();
            showMaterialDialog(mHeadsetSearchingDialog);
        }
        else if(disconnectStatus == DisconnectService.DisconnectStatus.resetPairing){
            showMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        }
        else if (disconnectStatus == DisconnectService.DisconnectStatus.shutdown){
            if(isActive())
                showMaterialDialog(mTurnedOffDialog);
        }

    }

    /**
     * Called when the headset answers again (settings received or device status set). Dismissal
     * only happens while this activity is visible, but the timer cancel and the flag reset always
     * happen.
     */
    private void dismissAllDisconnectedDialogs(){
        dismissMaterialDialog(mTurnedOffDialog);
        dismissMaterialDialog(mDisconnectedDialog);
        dismissMaterialDialog(mConnectionWasLostDueToResetPairingDialog);
        dismissMaterialDialog(mBluetoothTurnOffDialog);
        dismissMaterialDialog(mConferenceDialog);
        dismissMaterialDialog(mHeadsetSearchingDialog);

        mUnableToPairUnsuccess.cancel();

        wasConferenceDialogShown =false;


    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // Any successful settings response means the connection is back, so every disconnect
        // dialog is cleared.
        dismissAllDisconnectedDialogs();
    }

    @Override
    public void onNameUpdateListener(String error) {

    }

    private void showConferenceStartDialog() {
        if(isActive()) {
            // When no configs helper is known yet, the dialog shows with the content it already
            // has, which is empty after initMaterialDialogs.
            if(mBluetoothHeadset.getHeadsetConfigsHelper() != null){
                if(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.packtalk ||
                        mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.packtalkBold){
                    mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
                }
                else {
                    mConferenceDialog.setContent(getString(R.string.bluetoothIntercomPairedRidersConferenceStartedDescription));
                }
            }
            showMaterialDialog(mConferenceDialog);
        }

    }





    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {

    }

    //back animation
    protected void onBackPressedWithBackAnim() {
        finish();
        overridePendingTransition(R.anim.enter_from_left,
                R.anim.enter_to_right);
    }


    /**
     * Defaults to LIGHT; only a NIGHT result from NightModeHelper gives DARK, and any other mode
     * keeps LIGHT.
     */
    protected Theme getCurrentTheme(){
        Theme currentTheme = Theme.LIGHT;
        if(NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.DAY)
            currentTheme = Theme.LIGHT;
        else if(NightModeHelper.getUiNightMode(this) == NightModeHelper.DayNightMode.NIGHT)
            currentTheme = Theme.DARK;
        return currentTheme;
    }

    public void startActivityWithRightAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right,
                R.anim.enter_to_left);

    }



    private void initMaterialDialogs() {
       // Read once, so every dialog built below shares the theme current at onCreate.
       final Theme currentTheme = getCurrentTheme();

         // Its content is set in showConferenceStartDialog; OK closes it and returns to the home
         // screen.
         mConferenceDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairedRidersConferenceStarted)
                .content("")
                 .theme(currentTheme)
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


        // Indeterminate progress with no buttons and cancelable(false), so only code closes it:
        // the pairing timer's onFinish or dismissAllDisconnectedDialogs.
        mHeadsetSearchingDialog = new MaterialDialog.Builder(this).title(R.string.commonActionsPleaseWait)
                .theme(currentTheme)
                .content(R.string.commonConnectionSearchingForHeadset).cancelable(false)
                .progress(true,0)
                .widgetColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .build();


        mConnectionWasLostDueToResetPairingDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionConnectionLost).content(R.string.commonConnectionReset)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                 .theme(currentTheme)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();





        mTurnedOffDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionTurnedOff)
                .content(R.string.commonConnectionTurnOn)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .theme(currentTheme)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                })
                .build();


         // Shown by onDeviceDisconnected and by the pairing timeout; OK returns to the home
         // screen.
         mDisconnectedDialog = new MaterialDialog.Builder(this).title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReconnect).positiveText(R.string.commonActionsOk)
                 .theme(currentTheme)
                .cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHome();
                    }
                }).build();


        // The title and content set here are replaced in onDeviceStatusSeted with the device name
        // before it is shown.
        mOutDatedDialog = new MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                 .theme(currentTheme)
                .title(R.string.commonConnectionConnectionLost)
                .content(R.string.commonConnectionReconnect)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // clearALLActivitiesAndStartHomeUpdateFirmware dismisses this dialog
                        // itself before leaving.
                        clearALLActivitiesAndStartHomeUpdateFirmware();
                    }
                }).build();



        // autoDismiss(false) means the buttons do not close this dialog on their own: opening the
        // other app leaves it up, and only the negative callback dismisses it.
        mNotCompatibleDialog = new MaterialDialog.Builder(this)
                .title(R.string.homeNotCompatibleNotCompatibleApp)
                .content(R.string.homeNotCompatibleNotCompatibleAppDescription)
                .positiveText(R.string.homeNotCompatibleOpenApp).autoDismiss(false)
                .theme(currentTheme)
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Launches another installed application by its package name.
                        ThirdPartyApplicationHelper.startThirdPartyApplication(BaseActivityOld.this,
                                "com.cardoapps.smartset");
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        clearALLActivitiesAndStartHomeIncompatibleApp();
                    }
                }).build();





        // Shown when Bluetooth turns off and dismissed by onBluetoothStateChanged(true); OK goes
        // home and the negative button opens the system Bluetooth settings screen.
        mBluetoothTurnOffDialog = new MaterialDialog.Builder(this)
                .title(R.string.disconnectedAlertsUnitTurnOnBluetoothHeader)
                .content(R.string.disconnectedAlertsUnitTurnOnBluetoothFooter)
                .positiveText(R.string.commonActionsOk).cancelable(false).theme(currentTheme)
                .negativeText(R.string.settingsListTitleSettings)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearALLActivitiesAndStartHome();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                }).build();



        // Cancel just closes it; Retry resends the pairing request on the stored pairing channel.
        mUnableToPairDialog = new MaterialDialog.Builder(this)
                .title(R.string.bluetoothIntercomPairingUnableToPair)
                .content(R.string.bluetoothIntercomPairingFailed)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.bluetoothIntercomPairingRetry)
                .theme(currentTheme)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The packet type follows the last pairing type: the matching enum
                        // constant sends ICPairRider, and every other type sends the other
                        // rider-pair packet.
                        if(BluetoothPairingService.getLastPairingType() == PairingType.CARDO){
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairRider(BluetoothPairingService.getPairingChannel()));
                        } else {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICPairNonCardoRider(BluetoothPairingService.getPairingChannel()));
                        }
                        // Marks pairing as started again so the pairing service tracks the retried
                        // attempt.
                        BluetoothPairingService.setBluetoothPairingStarted(true);
                    }
                }).build();
        // Created here because onDeviceStatusSeted uses it on every status report.
        rateAppHandler = new RateAppHandler(this);

    }




//    Finish all activities and notify the home screen of the disconnect
    public void clearALLActivitiesAndStartHome(){
        // Closes any call screen held by this activity before the application finishes its
        // registered activities and notifies the home screen.
        finishActiveCallDialog();
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityDisconnectUI();

    }

    public void clearALLActivitiesAndStartHomeUpdateFirmware(){
        // The dismissal only takes effect while this activity is visible, as dismissMaterialDialog
        // requires.
        dismissMaterialDialog(mOutDatedDialog);
        CardoConnectApplication.getInstance().finishActivities();
        // The home screen is told the device type taken from the current headset.
        CardoConnectApplication.getInstance().notifyHomeActivityUpdateFirmwareUI(GeneralDeviceUtils.getDeviceType(mBluetoothHeadset));
    }


    public void clearALLActivitiesAndStartHomeIncompatibleApp(){
        CardoConnectApplication.getInstance().finishActivities();
        CardoConnectApplication.getInstance().notifyHomeActivityIncompatibleAppUI();
    }


    @Override
    public void onBluetoothStateChanged(boolean isActive) {
        // Bluetooth back on clears the turn-on prompt; off shows it.
        if (isActive) {
            dismissMaterialDialog(mBluetoothTurnOffDialog);
        } else {
            showMaterialDialog(mBluetoothTurnOffDialog);

        }
    }

    /**
     * Inner class so its callbacks can reach this activity's call-screen methods. Each call start
     * is written to shared preferences, which lets handleIncomincOutComingCalls recreate the
     * screen later; ringing only logs, and a missed call only clears the stored call.
     */
    private class CallReceiver extends PhonecallReceiver {


        @Override
        protected void onIncomingCallRinging(Context context, String phoneNumber) {
            Log.e(TAG, "onIncomingCallRinging " + phoneNumber);

        }

        @Override
        protected void onIncomingCallStarted(Context context, String phoneNumber) {
            Log.e(TAG, "onIncomingCallStarted " + phoneNumber);
            // true marks the stored call as incoming, which isIncomingCallType reads back later.
            SharedPreferenceUtils.putActiveCallInfo(context, true, phoneNumber);
            showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.INCOMING_CALL, phoneNumber);

        }

        @Override
        protected void onOutgoingCallStarted(Context context, String phoneNumber) {
            Log.e(TAG, "onOutgoingCallStarted " + phoneNumber);
            // false marks the stored call as outgoing.
            SharedPreferenceUtils.putActiveCallInfo(context, false, phoneNumber);
            showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL, phoneNumber);
        }

        @Override
        protected void onIncomingCallEnded(Context context, String phoneNumber) {
            Log.e(TAG, "onIncomingCallEnded " + phoneNumber);
            // The screen is closed before the stored call is cleared, so no later headset state
            // can reopen it from stale data.
            finishActiveCallDialog();
            SharedPreferenceUtils.clearActiveCallInfo(context);
        }

        @Override
        protected void onOutgoingCallEnded(Context context, String phoneNumber) {
            Log.e(TAG, "onOutgoingCallEnded " + phoneNumber);
            finishActiveCallDialog();
            SharedPreferenceUtils.clearActiveCallInfo(context);
        }

        @Override
        protected void onMissedCall(Context context, String phoneNumber) {
            Log.e(TAG, "onMissedCall " + phoneNumber);
            SharedPreferenceUtils.clearActiveCallInfo(context);
        }


    }


//    show or close the active call screen for the headset state
    private void handleIncommingOutgoinsScreens(StateType stateType) {
        // The reaction is delayed by one second. For example, headsetActiveCallSCO recreates the
        // call screen from the stored call, headsetConnected closes it and clears the record, and
        // any other state does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((stateType == StateType.headsetActiveCallNoSCO) || (stateType == StateType.headsetActiveCallSCO)) {
                    handleIncomincOutComingCalls();
                } else if (stateType == StateType.headsetConnected) {
                    finishActiveCallDialog();
                    SharedPreferenceUtils.clearActiveCallInfo(BaseActivityOld.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetState) {
        // Every service-state change is reduced to its StateType and handled after the delay.
        handleIncommingOutgoinsScreens(headsetState.getStateType());
    }

//    each incompatible dialog here
    @Override
    public void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus) {
        // Every status first clears the disconnect dialogs and lets the rate handler decide based
        // on visibility. NOT_SUPPORTED then shows the incompatibility dialog. OUT_DATED shows the
        // firmware dialog only when the headset type config is known. SUPPORTED, or OUT_DATED
        // without a config, stops after the clearing.
        dismissAllDisconnectedDialogs();
        rateAppHandler.handleRateAppDialog(isActive());
        if(deviceStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED){
            showMaterialDialog(mNotCompatibleDialog);
        }
        else if(deviceStatus == VersionChecker.DeviceStatus.OUT_DATED && mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null){
            String deviceDisplayName = mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName();
            // Both resource strings are format templates that take the device display name as
            // their only argument.
            mOutDatedDialog.setTitle(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareTitle),deviceDisplayName));
            mOutDatedDialog.setContent(String.format(getString(R.string.homeNotCompatibleOutdatedFirmwareDescription),deviceDisplayName));
            showMaterialDialog(mOutDatedDialog);
        }
    }


    private void showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType callType, String phoneNumber) {
        // No call screen is shown while the headset is disconnected or this activity is not the
        // visible one. Any existing one is closed first, so at most one is held.
        if(mBluetoothHeadset.isConnected() && isActive()){
            finishActiveCallDialog();
            mFullScreenActiveCallDialog = new FullScreenActiveCallDialog();
            Bundle args = new Bundle();
            // The dialog receives its call type and number only through these two bundle keys.
            args.putSerializable("ARG_CALL_TYPE", callType);
            args.putString("ARG_CALL_NUMBER", phoneNumber);
            mFullScreenActiveCallDialog.setArguments(args);
            // Not cancelable, so only finishActiveCallDialog closes it.
            mFullScreenActiveCallDialog.setCancelable(false);
            mFullScreenActiveCallDialog.show(getSupportFragmentManager(), "FullScreenActiveDialog");
            // Screen tracking runs only when the Firebase instance exists; without it the dialog
            // is still shown.
            if (mCardoConnectApplication.getFirebaseAnalytics() != null) {
                mCardoConnectApplication.getFirebaseAnalytics().setCurrentScreen(this, getString(R.string.active_call_screen_event), null);
                Analytics.trackEvent(getString(R.string.active_call_screen_event));
            }
        }
    }

    private void finishActiveCallDialog() {
        // Dismisses only a visible dialog; handleIncomincOutComingCalls checks isAdded so it does
        // not stack a second one.
        if (mFullScreenActiveCallDialog != null && mFullScreenActiveCallDialog.isVisible()) {
            mFullScreenActiveCallDialog.dismiss();
            mFullScreenActiveCallDialog = null;
        }
    }


    /**
     * Hides the soft keyboard for the focused view; without a focused view, nothing happens.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each mode method sets the app-wide AppCompat night mode, persists the choice and notifies
     * the activities registered in onCreate, in that order.
     */
    protected void toggleNightMode(){
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this,DayNightMode.NIGHT);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }
    protected void toggleDayMode(){
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this,DayNightMode.DAY);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }
    protected void toggleAutoSwitch(){
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        DayNightPreferencesUtils.INSTANCE.saveLastSavedDayNightType(this,DayNightMode.AUTO_SWITCH);
        mCardoConnectApplication.notifyDayNightModeListeners();
    }


    /**
     * Only runs when the helper had no headset; otherwise the existing shared headset is kept.
     */
    private void setupBluetoothHeadset() {
        if (mBluetoothHeadset == null) {
            Device.INSTANCE.initDevice(getApplicationContext());
            mBluetoothHeadset = Device.INSTANCE.getCaipHeadsetHandler();
            mBluetoothHelper.setBluetoothHeadset(mBluetoothHeadset);
        }
    }

    private void sendScreenNameEventToAnalitics() {
        AnaliticsUtils.sendScreenNameEventToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(),this);
    }

    /**
     * Compares identity with the application's current visible activity, which onResume sets;
     * nothing in this class clears it, so it stays true until another activity resumes.
     */
    public boolean isActive() {
            return mCardoConnectApplication.getCurrentVisibleActivity() == this;
    }

    /**
     * Every add here has a matching remove in onDestroy.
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
     * Logs the event without parameters to both analytics backends.
     */
    public void addEventsToAnalitics(String eventName) {
        mCardoConnectApplication.getFirebaseAnalytics().logEvent(eventName,null);
        Analytics.trackEvent(eventName);
    }

    /**
     * Logs the event once without parameters, then again with errorMsg under a resource-string
     * key. For example, ("x", "timeout") sends "x" and then "x" with the key mapped to "timeout"
     * to each backend.
     */
    public void addEventsToAnalitics(String eventName, String errorMsg) {
        mCardoConnectApplication.getFirebaseAnalytics().logEvent(eventName,null);
        Analytics.trackEvent(eventName);
        Bundle params = new Bundle();
        params.putString(getString(R.string.jbl_activation_failed_params), errorMsg);
        CardoConnectApplication.getInstance().getFirebaseAnalytics().logEvent(eventName, params);
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(getString(R.string.jbl_activation_failed_params),errorMsg);
        Analytics.trackEvent(eventName,analyticsParams);
    }

    private void handleIncomincOutComingCalls() {
        // Acts only while visible, when no call screen is attached and the preferences still
        // record an active call; the stored direction then picks the call type and the stored
        // number is reused.
        if (isActive() && ((mFullScreenActiveCallDialog == null || !mFullScreenActiveCallDialog.isAdded())
                && SharedPreferenceUtils.isActiveCallExist(BaseActivityOld.this))) {
            if(SharedPreferenceUtils.isIncomingCallType(BaseActivityOld.this)){
                showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.INCOMING_CALL,
                        SharedPreferenceUtils.getActivePhoneCallNumber(BaseActivityOld.this));

            }
            else {
                showFullScreenActiveCallDailog(FullScreenActiveCallDialog.CallType.OUTGOING_CALL,
                        SharedPreferenceUtils.getActivePhoneCallNumber(BaseActivityOld.this));

            }
        }
    }

    /**
     * Does nothing when the mySpin check reports a connection, when the dialog is null or already
     * showing, or when this activity is not visible, so repeated calls show a dialog at most once.
     */
    protected void showMaterialDialog(MaterialDialog materialDialog){
        if(!mGeneralDeviceUtils.isMySpinConnected()){
            if(materialDialog != null && !materialDialog.isShowing() && isActive())
                materialDialog.show();
        }
    }

    protected void dismissMaterialDialog(MaterialDialog materialDialog){
        // Requires visibility too, so a dialog left showing while another activity is in front is
        // not closed by this call.
        if(materialDialog != null && materialDialog.isShowing() && isActive())
            materialDialog.dismiss();
    }
}
