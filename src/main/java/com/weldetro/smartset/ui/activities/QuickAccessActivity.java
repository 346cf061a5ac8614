/*
 * A full-screen control screen, kept awake, for a connected headset. It shows battery, phone speed
 * dial, redial and voice dial, local music playback through a bound player service, and FM presets
 * and sharing. It also hosts either an intercom fragment or a DMC fragment. Headset callbacks
 * (service state, settings, FM sharing, ranges, channels) refresh the views, and button clicks
 * send packets to the headset through PacketHandler. The isRadioModeOn flag decides whether play,
 * next, previous and share act on music or on FM. Listeners and the broadcast receiver are
 * registered in onCreate and removed in onDestroy. The player service is bound only after
 * read-storage permission is granted.
 */
package com.weldetro.smartset.ui.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle;
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMPower;
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.music.MusicShareStartStop;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRedial;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneSpeedDial;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneVoiceDial;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.music.PlayerServiceAIDL;
import com.weldetro.smartset.music.model.MediaLibrary;
import com.weldetro.smartset.music.model.SongBean;
import com.weldetro.smartset.music.service.PlayerService;
import com.weldetro.smartset.ui.fragments.DMCFragment;
import com.weldetro.smartset.ui.fragments.IntercomFragment;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.NightModeHelper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.RidingModePhoneSectionHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class QuickAccessActivity extends BaseActivity implements BatteryStatusListener,
        OnCallOrConferenceStartClickListener,FMSharingListener,OnRangeRidersListener,UnicastRiderListener,
        OnBluetoothFragmentUpdateChannelsState, ConnectedChannelsListener {

    private final String LOG_TAG = QuickAccessActivity.class.getSimpleName();
    private PlayerServiceAIDL playerService;
    private Intent serviceIntent;
    /**
     * Recall flags for channels A, B and C are set by onSetRecallFlag. They are consumed, and all
     * cleared together, on the next intercom state that is neither connecting nor active.
     */
    private boolean doRecallOnChannelA;
    private boolean doRecallOnChannelB;
    private boolean doRecallOnChannelC;
    /**
     * Decides what the speed-dial icon does when clicked: open the picker when false, dial the
     * stored number when true.
     */
    private boolean isHotDialContactSet = false;
    private AIDLDumper dumper;
    private AudioManager mAudioManager;
    /**
     * Passed to SpeedDialActivity as an extra, so the picker knows contacts permission was already
     * granted.
     */
    private boolean wasPermissionGranted = false;
    /**
     * Gates music next, previous and share, and binding of the player service. It is set only by
     * the storage permission checks.
     */
    private boolean permissionExternalGranted = false;
    /**
     * A single handler is kept so the pending auto-dismiss runnable for the music dialog can be
     * removed once the headset answers.
     */
    private Handler mProgressDialogHandler = new Handler();
    /**
     * Set when play is pressed in radio mode while music is active. The next service state change
     * then powers FM on and clears this flag.
     */
    private boolean startRadioOnNextDeviceServiceChange = false;
    private boolean isRadioModeOn = false;
    /**
     * True from an icStatePairing state until an icStateActive state. While true, the intercom
     * timeout dialog is suppressed.
     */
    private boolean isPairing = false;
    private String mHotDialNumber;
    /**
     * Null until the headset configs helper exists. While null, every Freecom-specific layout
     * branch is skipped.
     */
    private PPFConfig mDeviceConfig;

    private MaterialDialog mMusicProgressDialog,mFMSharingDialog;
    /**
     * 1-based preset number in the range 1 to 6. It is read as stationsArray[lastStation - 1] and
     * sent in FMPlayStation.
     */
    private int lastStation;
    /**
     * The intercom fragment cast to its listener interface, assigned in initDMCBluetoothFragments
     * before any headset listener is added.
     */
    private OnChannelStateListener channelStateListener;
    private FragmentManager mFragmentManager;
    private Fragment mFragmentIntercom;
    private Fragment mFragmentDMC;
    /**
     * The DMC fragment cast to its listener interface. Unicast, range, grouping and DMC state
     * callbacks are forwarded to it.
     */
    private OnDMCInterectionListener mOnDMCInterectionListener;
    private ServiceBroadcastReceiver mServiceBroadcastReceiver;

    @BindView(R.id.battery_view)
    BatteryView batteryView;
    @BindView(R.id.play_icon)
    ImageView mPlayPauseIcon;
    @BindView(R.id.play_btn)
    FrameLayout mPlayPauseBtn;
    @BindView(R.id.previous_btn)
    FrameLayout mPrevBtn;
    @BindView(R.id.previous_icon)
    ImageView previousIconView;
    @BindView(R.id.next_btn)
    FrameLayout mNextBtn;
    @BindView(R.id.next_icon)
    ImageView nextIconView;
    @BindView(R.id.speed_dial_icon)
    ImageView speedDialIcon;
    @BindView(R.id.speedDialTextView)
    TextView speedDialTextView;
    @BindView(R.id.share_btn)
    FrameLayout shareBtnView;
    @BindView(R.id.share_icon)
    ImageView shareIconView;
    @BindView(R.id.radio_icon)
    ImageView radioIconView;
    @BindView(R.id.radio_btn)
    FrameLayout radioBtnView;
    @BindView(R.id.music_btn)
    FrameLayout mMusicBtn;
    @BindView(R.id.music_icon)
    ImageView mMusicIcon;
    @BindView(R.id.activity_quick_access_main_layout)
    RelativeLayout mParentLayout;
    @BindView(R.id.activity_quick_access_sharing_parent_layout)
    FrameLayout mSharingButtonParentLayout;
    @BindView(R.id.activity_quick_access_freecom_1_info_layout)
    RelativeLayout mFreecomOneInfoLayout;
    @BindView(R.id.activity_quick_access_freecom_1_music_info_layout)
    RelativeLayout mFreecomOneMusicInfoLayout;
    @BindView(R.id.activity_quick_access_freecom_1_radio_info_layout)
    RelativeLayout mFreecomOneFMInfoLayout;
    @BindView(R.id.activity_quick_access_album_art)
    RoundedImageView mFreecomOneAlbumArt;
    @BindView(R.id.activity_quick_access_song_name)
    TextView mFreecomOneSongName;
    @BindView(R.id.activity_quick_access_artist_name)
    TextView mFreecomOneArtistName;
    @BindView(R.id.activity_quick_access_freecom_1_radio_info_frequency)
    TextView mFreecomOneFMInfoFrequency;
    @BindView(R.id.activity_quick_access_freecom_1_radio_info_mhz_text)
    TextView mFreecomOneFMMhzText;
    @BindView(R.id.activity_quick_access_freecom_1_without_fm_info_layout)
    RelativeLayout mFreecomOneWithoutFmMusicLayout;
    @BindView(R.id.activity_quick_access_big_artist_name)
    TextView mFreecomOneWithoutFmAuthorName;
    @BindView(R.id.activity_quick_access_big_song_name)
    TextView mFreecomOneWithoutFmSongNameTv;
    @BindView(R.id.activity_quick_access_big_album_art)
    RoundedImageView mFreecomOneWithoutFmBigAlbumArt;
    @BindView(R.id.activity_quick_access_intercom_layout)
    LinearLayout mIntercomLayout;
    @BindView(R.id.activity_quick_access_audio_layout)
    LinearLayout mAudioLayout;
    @BindView(R.id.activity_quick_access_mode_change_layout)
    LinearLayout mModeChangeLayout;


    /**
     * A one-shot 7 second watchdog for intercom connecting: onTick does nothing. It is restarted
     * on each icStateConnecting state and cancelled on icStateActive or onPause.
     */
    CountDownTimer mICConnectionTimeOutTimer = new CountDownTimer(7000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // The window-focus check keeps the busy dialog from appearing while another window
            // covers this screen. isPairing keeps it from showing during pairing.
            if (QuickAccessActivity.this.hasWindowFocus() && !isPairing) {
                showUnsuccessfulBluetoothCallDialog(SharedPreferenceUtils.getLastClickedChannel(getApplicationContext()));
            }
        }
    };


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            // The binder is wrapped once and stored in dumper. playerService mirrors it so
            // refreshSong and setMusicBtnsStates can check whether the service is bound.
            dumper.setService(PlayerServiceAIDL.Stub.asInterface(binder));
            playerService = dumper.getService();
            dumper.onServiceBinded();
            // In radio mode the play, next and previous views show FM state, so music state is
            // applied only in music mode.
            if (!isRadioModeOn) {
                setMusicBtnsStates();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            // Clearing this makes refreshSong and setMusicBtnsStates skip song updates until the
            // service is bound again.
            playerService = null;
        }
    };

    /**
     * Auto-dismiss for the music-sharing progress dialog, posted 15 s after it shows. The
     * isFinishing check avoids dismissing on an activity being torn down.
     */
    public Runnable mProgressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicProgressDialog != null && !QuickAccessActivity.this.isFinishing()) {
                mMusicProgressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_access);
        // Views must be bound before any of the setup calls below, because each of them touches
        // bound views.
        ButterKnife.bind(this);
        initPPFConfig();
        setupBatteryView();
        // The fragments and their listener casts are created before addBluetoothHeadsetListeners.
        // This way, forwarded callbacks never hit a null listener.
        initDMCBluetoothFragments();
        // dumper must exist before checkHotDialNumberAvailability, because that call can reach
        // requestExternalStoragePermission, startService and onServiceConnected, which all use
        // dumper.
        initServiceForMediaPlayer();
        checkHotDialNumberAvailability();
        addBluetoothHeadsetListeners();
        registerServiceBroadcast();
        setQuickAccessScreenAlwaysOn();
        // Without a configs helper, the Freecom layout and frequency are left as inflated.
        // onSuccessSettings applies them once settings arrive.
        if(mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            initLayoutRegardingIntercomAvailability();
            setCurrentPlayingFrequencyForFreecom();
        }
        // Opens in the radio section if FM is on or FM sharing is active; otherwise it opens in
        // the music section.
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset) ||
                HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            onClickRadioBtn();
        } else {
            onClickMusicBtn();
        }
        mNightModeHelper = new NightModeHelper(this, R.style.AppTheme_NoTitle);
        // Hides the status bar. Together with the keep-screen-on flag, this makes the screen
        // usable as a dashboard.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private void initPPFConfig() {
        if(mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mDeviceConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
        }
    }

    /**
     * Freecom layout rule, in two steps. With no Bluetooth intercom and no DMC, the intercom and
     * share areas are hidden and the Freecom info panel is shown. If FM is also missing, the mode
     * switch and that panel are hidden too, and the large music-only panel is shown instead.
     */
    private void initLayoutRegardingIntercomAvailability() {
        if (mDeviceConfig == null) {
            return;
        }
        if (!mDeviceConfig.hasBluetoothSupport() && !mDeviceConfig.isHasDMC()) {
            mIntercomLayout.setVisibility(View.GONE);
            mSharingButtonParentLayout.setVisibility(View.GONE);
            mFreecomOneInfoLayout.setVisibility(View.VISIBLE);
            if (!mDeviceConfig.isHasFM()) {
                mModeChangeLayout.setVisibility(View.GONE);
                mFreecomOneInfoLayout.setVisibility(View.GONE);
                mFreecomOneWithoutFmMusicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the speed-dial label without asking for permissions. This picks up a contacts
        // permission or contact name changed while the screen was in the background.
        checkHotDialFromBackground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the watchdog so the busy dialog cannot pop up while the screen is paused.
        mICConnectionTimeOutTimer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        batteryView.setBatteryStatus(status);
    }


    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigs) {
        super.onSuccessSettings(headsetConfigs);
        initPPFConfig();
        initLayoutRegardingIntercomAvailability();
        setCurrentPlayingFrequencyForFreecom();
        checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());

        checkHotDialNumberAvailability();
        mDeviceConfig = headsetConfigs.getPPFConfig();
        initLayoutRegardingIntercomAvailability();
        setCurrentPlayingFrequencyForFreecom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order: the receiver and headset listeners are detached first. Then the service is
        // unbound, only if a bind was made, which serviceIntent records.
        unRegisterBroadcastReciever();
        removeBluetoothHeadsetListeners();
        if (serviceIntent != null) {
            getApplicationContext().unbindService(serviceConnection);
            serviceIntent = null;
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);

        // With no configs helper, the DMC mode cannot be read, so the whole state update is
        // skipped.
        if(mBluetoothHeadset.getHeadsetConfigsHelper() == null) {
            return;
        }

        // In intercom mode, channel and pairing state are updated. In DMC mode, the DMC mute-group
        // state and bridge state go to the DMC fragment. The FM and music section is updated in
        // both cases.
        if (!mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()) {
            triggerICDMCSectionStateChanged(headsetStateHelper);
            checkPairingState(headsetStateHelper.getStateType());
        } else {
            mOnDMCInterectionListener.onMuteGroupChangeStateListener(headsetStateHelper.getDMCRecord().getState());
            mOnDMCInterectionListener.onBridgeChangeStateListener(headsetStateHelper);
        }
        triggerFMMusicSectionStateChanged(headsetStateHelper);
    }


    @Override
    public void onUnicastRiderStarted(DMCUnicastService dmcUnicastService) {
        mOnDMCInterectionListener.onUnicastChangeListener(dmcUnicastService);
    }

    @Override
    public void onRangeRidersId(List<Integer> list) {
        mOnDMCInterectionListener.onRidersRangeChangeListener(list);
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        super.onGroupingRecordListenerConnected(groupingRecord);
        mOnDMCInterectionListener.onGroupRecordGhangeListener(groupingRecord.getRiderList());
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();


    }

    @Override
    public void onDeviceConnecting() {

    }

    @Override
    public void onError(Exception e) {

    }


    @Override
    public void onConferenceWithOneActiveRiderStart(Channel ridersChannel) {
        // Starts a channel call to the single active rider instead of a conference.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(ridersChannel));
    }

    @Override
    public void onSetRecallFlag(Channel channelToRecall) {
        // Only the flag for the given channel is raised. triggerICDMCSectionStateChanged sends the
        // recall calls later, once the intercom is idle.
        switch (channelToRecall) {
            case A:
                doRecallOnChannelA = true;
                break;
            case B:
                doRecallOnChannelB = true;
                break;
            case C:
                doRecallOnChannelC = true;
                break;
        }
    }

    @Override
    public void onConferenceStart(Channel firstActiveRider, Channel secondPairedRider) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(firstActiveRider, secondPairedRider));
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        super.onDisconnectStatusListenner(disconnectStatus);
        // Only a pairing disconnect resets the intercom fragment's pairing indicator. Other
        // disconnect statuses are left to the base class.
        if (disconnectStatus == DisconnectService.DisconnectStatus.pairing) {
            if (this.channelStateListener != null) {
                this.channelStateListener.channelPairingStateUnActive();
            }
        }
    }

    @Override
    public void onFmSharingServiceStatusChanged(FMSharingService.FMSharingStatus fmSharingStatus) {
        // A confirmed active FM share closes the "please wait" dialog early. Otherwise that dialog
        // still auto-closes after 8 s.
        if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            dismissFMSharingDialog();
        }
        // When sharing is possible, the share button shows FM sharing as active, and the music
        // button is greyed out while FM sharing runs. When sharing is not possible, the share
        // button is greyed out.
        if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonGrayedOutState(this, mMusicBtn, mMusicIcon);
            } else {
                FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonDefaultState(this, mMusicBtn, mMusicIcon);
            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        }
    }

    @OnClick(R.id.speed_dial_icon)
    protected void onClickSpeedDialBtn() {
        // With no hot-dial contact stored, the click opens the picker. Once one is stored, the
        // click asks the headset to speed-dial.
        if (!isHotDialContactSet) {
            startHotDialActivity();
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneSpeedDial());
        }
    }

    @OnClick(R.id.activity_quick_access_redial_button)
    protected void onRedialButtonClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneRedial());
    }

    @OnClick(R.id.activity_quick_access_voice_button)
    protected void onVoiceButtonClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneVoiceDial());
    }


    @OnClick(R.id.activity_quick_access_close_btn)
    protected void onCloseBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.music_btn)
    protected void onClickMusicBtn() {
        // Switching to music mode first, so that setPauseBtnState and setPlayBtnState are allowed
        // to change the play icon.
        isRadioModeOn = false;
        setupViewsForMusicOrFMSection(true);
        setMusicBtnsStates();
        initSharingMusicMode();
        // On Freecom devices without Bluetooth, this swaps the FM info panel for the song info
        // panel.
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            mFreecomOneFMInfoLayout.setVisibility(View.GONE);
            mFreecomOneMusicInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.radio_btn)
    protected void onClickRadioBtn() {
        // The flag is set before the radio views are drawn, so later play and pause broadcasts no
        // longer change the FM play icon.
        isRadioModeOn = true;
        manupulateWithRadioStates();
        showingUIForFreecomOne();
    }

    private void showingUIForFreecomOne() {
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            mFreecomOneMusicInfoLayout.setVisibility(View.GONE);
            mFreecomOneFMInfoLayout.setVisibility(View.VISIBLE);
        }
    }


    private void resetRadioButtonsState() {
        FMMusicUIHelper.setRadioButtonState(this, mNextBtn, nextIconView, R.drawable.ic_next, R.drawable.ripple_effect, R.color.mandarin);
        FMMusicUIHelper.setRadioButtonState(this, mPrevBtn, previousIconView, R.drawable.ic_prev, R.drawable.ripple_effect, R.color.mandarin);
        FMMusicUIHelper.setRadioButtonState(this, mPlayPauseBtn, mPlayPauseIcon, R.drawable.ic_play, R.drawable.ripple_effect, R.color.mandarin);
    }

    private void resetMusicButtonsState() {
        FMMusicUIHelper.setRadioButtonState(this, mNextBtn, nextIconView, R.drawable.ic_next, R.drawable.ripple_effect, R.color.deepPink);
        FMMusicUIHelper.setRadioButtonState(this, mPrevBtn, previousIconView, R.drawable.ic_prev, R.drawable.ripple_effect, R.color.deepPink);
        FMMusicUIHelper.setRadioButtonState(this, mPlayPauseBtn, mPlayPauseIcon, R.drawable.ic_play, R.drawable.ripple_effect, R.color.deepPink);
    }

    /**
     * Reflects player state on the shared buttons. Pause shows while playing, play otherwise, and
     * song info is refreshed when the playlist index is valid. It then applies the headset's
     * sharing state to enable or disable the audio buttons.
     */
    private void setMusicBtnsStates() {

        if (playerService != null) {
            if (dumper != null && (dumper.isPlaying())) {
                setPauseBtnState();
            } else {
                setPlayBtnState();
            }

            if (playerService != null) {
                // The index of -1 and the empty-list checks guard the get call. For example, index
                // 2 with a 3-song list refreshes the third song.
                if (dumper.getIndex() != -1 &&
                        dumper.getPlayList() != null && dumper.getPlayList().size() > 0) {
                    SongBean currentSong = dumper.getPlayList().get(dumper.getIndex());
                    refreshSong(currentSong);
                }
            }
        }

        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            checkSharingMusicModeStatus(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        }

    }

    /**
     * Draws the radio section from headset state. Play shows as active only when FM is on and
     * music is off. A scan up highlights next, and a scan down highlights previous. FM being off
     * forces play back to inactive.
     */
    private void manupulateWithRadioStates() {
        setupViewsForMusicOrFMSection(false);
        if (!HeadsetAudioUtils.isMusicActive(mBluetoothHeadset) &&
                HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
        } else {
            FMMusicUIHelper.setRadioButtonNonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
        }
        if (HeadsetAudioUtils.isFMActiveScanUP(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonState(this, mNextBtn, nextIconView, R.drawable.ic_seek_next,
                    R.drawable.ripple_effect_orange, R.color.backgroundWhite);
        } else if (HeadsetAudioUtils.isFMActiveScanDown(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonState(this, mPrevBtn, previousIconView, R.drawable.ic_seek_prev,
                    R.drawable.ripple_effect_orange, R.color.backgroundWhite);
        }

        if(HeadsetAudioUtils.isFMNotActive(mBluetoothHeadset)){
            FMMusicUIHelper.setRadioButtonNonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
        }

        // Sharing is offered only when the headset can share, at least one intercom channel is
        // connected, and no FM scan is running.
        if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset) && isAvailableConnectedChannels()
                && !HeadsetAudioUtils.isFMScanActive(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonGrayedOutState(this, mMusicBtn, mMusicIcon);
            } else {
                FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonDefaultState(this, mMusicBtn, mMusicIcon);
            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);

        }
        // Syncs the local preset index with the headset's last preset, so next and previous step
        // from the station actually playing.
        lastStation = HeadsetAudioUtils.getLastPresetId(mBluetoothHeadset);
    }

    @OnClick(R.id.play_btn)
    protected void onPlayPauseClick() {
        if (isRadioModeOn) {
            playPauseRadioModeInteraction();
        } else {
            playPauseMusicModeInteraction();
        }
    }

    @OnClick(R.id.next_btn)
    protected void onNextClick() {
        // In radio mode, next steps to the next stored preset if FM is on; otherwise it only
        // powers FM on. In music mode, it needs storage permission and no call on B or C with
        // parallel A2DP disabled.
        if (isRadioModeOn) {
            if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
                playNextRadioStation();
            } else {
                setRadioActive();
            }
        } else {
            if (!permissionExternalGranted) {
                return;
            }
            if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)) {
                return;
            } else if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
                return;
            }
            if (mBluetoothHeadset.isConnected()) {
                dumper.next();
            }
        }
    }

    @OnClick(R.id.previous_btn)
    protected void onPreviousClick() {
        // Mirrors onNextClick, stepping backwards through the presets or the playlist.
        if (isRadioModeOn) {
            if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
                playPreviousRadioStation();
            } else {
                setRadioActive();
            }
        } else {
            if (!permissionExternalGranted) {
                return;
            }
            if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)) {
                return;
            } else if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
                return;
            }
            if (mBluetoothHeadset.isConnected()) {
                dumper.previous();
            }
        }
    }

    @OnClick(R.id.share_btn)
    protected void onShareMusicBtnClick() {
        // In radio mode, an active FM share is stopped. Otherwise, music A2DP is switched away
        // first when active, and FM sharing is started. This path returns before the music branch.
        if (this.isRadioModeOn) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                showFMSharingDialog(R.string.fmSharingStoppingSharing);
            } else {
                if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
                }
                startOrStopFMSharing();
            }
            return;
        } else if (!permissionExternalGranted) {
            return;
        } else if (mBluetoothHeadset.isConnected()) {
            // The dialog text is picked from the sharing status read right after the toggle is
            // sent, so it reflects the state before the headset applies the toggle. ACTIVE shows
            // "stopping", IDLE shows "initiating", and any other status shows no dialog.
            this.dumper.requestFocus();
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new MusicShareStartStop());
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {

                MusicSharingRecord.SharingStatus sharingStatus = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getMusicSharingRecord().getSharingStatus();
                if (sharingStatus == MusicSharingRecord.SharingStatus.ACTIVE) {
                    showProgressDialog(R.string.musicSharingStoppingMusicSharing);
                } else if (sharingStatus == MusicSharingRecord.SharingStatus.IDLE) {
                    showProgressDialog(R.string.musicSharingInitiatingMusicSharing);
                }
            }
        }
    }

    /**
     * Each listener added here has a matching removal in removeBluetoothHeadsetListeners, which
     * onDestroy calls.
     */
    private void addBluetoothHeadsetListeners() {
        mBluetoothHeadset.addBatteryStatusListener(this);
        mBluetoothHeadset.addFMSharingChangedListener(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void removeBluetoothHeadsetListeners() {
        mBluetoothHeadset.removeBatteryStatusListener(this);
        mBluetoothHeadset.removeFMSharingChangedListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    private void setupBatteryView() {
        // Every link in the chain is checked, because the status may not have arrived yet. Without
        // it, the view keeps its default until onBatteryStatusChange fires.
        if (mBluetoothHeadset.isConnected() && mBluetoothHeadset.getServiceMessagesHandler() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null && batteryView != null) {
            batteryView.setBatteryStatus(mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus());
        }
    }

    private void requestExternalStoragePermission() {
        // Binds the player service at once if permission is held; otherwise it binds once the user
        // grants it.
        if (PermissionUtils.checkReadExternalStoragePermission(this)) {
            permissionExternalGranted = true;
            checkServiceStatus();
        } else {
            PermissionUtils.askExternalStoragePermission(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    permissionExternalGranted = true;
                    checkServiceStatus();
                }

                @Override
                public void onDenied(String permission) {
                    // On denial, the flag is taken from the real permission check rather than
                    // forced to false.
                    permissionExternalGranted = PermissionUtils.checkReadExternalStoragePermission(QuickAccessActivity.this);
                }
            });
        }
    }

    private void startService() {
        // Binding uses the application context, so onDestroy must unbind with the same context.
        // BIND_AUTO_CREATE starts the service if it is not running. serviceIntent also marks that
        // a bind exists.
        serviceIntent = new Intent(getApplicationContext(), PlayerService.class);
        getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void checkServiceStatus() {
        if (permissionExternalGranted) {
            startService();
        }
    }

    /**
     * commitAllowingStateLoss lets this run from headset callbacks after state is saved without
     * throwing. The change may then be lost if the activity is recreated.
     */
    protected void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void startHotDialActivity() {
        // Request code 1001 is the one onActivityResult checks to store the chosen number.
        Intent intent = new Intent(this, SpeedDialActivity.class);
        intent.putExtra("speed_dial_mode", true);
        if (wasPermissionGranted) {
            intent.putExtra("was_contact_permission_granted", true);
        }
        startActivityForResult(intent, 1001);

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change);

    }

    private void setSpeedDialIconNoContactSet() {
        RidingModePhoneSectionHelper.setSpeedDialIconToPlusAndTextToDefault(speedDialIcon, speedDialTextView, this);
        isHotDialContactSet = false;
    }

    private void setSpeedDialIconContactSet(final String presetContactName) {
        RidingModePhoneSectionHelper.setSpeedDialIconToPhoneAndHotDialContactSet(presetContactName, speedDialIcon, speedDialTextView);
        isHotDialContactSet = true;
    }

    /**
     * Resolves the speed-dial label. With no configs helper or no stored number, it shows the "add
     * contact" state. With a number and all permissions, it shows the contact name, falling back
     * to the raw number. Without permissions it asks for them: granting re-runs this method, and
     * denial shows the raw number.
     */
    private void checkHotDialNumberAvailability() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!TextUtils.isEmpty(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber())) {
                mHotDialNumber = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
                if (!PermissionUtils.checkAllPermission(this)) {
                    PermissionUtils.askAllNecesseryPermission(this, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            wasPermissionGranted = true;
                            requestExternalStoragePermission();
                            // Recursion happens only after a grant, when checkAllPermission should
                            // now pass. This makes the re-run take the else branch and set the
                            // label.
                            checkHotDialNumberAvailability();
                        }

                        @Override
                        public void onDenied(String permission) {
                            setSpeedDialIconContactSet(mHotDialNumber);
                            wasPermissionGranted = false;
                        }
                    });

                } else {
                    requestExternalStoragePermission();
                    wasPermissionGranted = true;
                    String presetContactName = ContactsUtils.getContactName(mHotDialNumber, this);
                    if (!TextUtils.isEmpty(presetContactName)) {
                        setSpeedDialIconContactSet(presetContactName);
                    } else {
                        setSpeedDialIconContactSet(mHotDialNumber);
                    }
                }
            } else {
                setSpeedDialIconNoContactSet();
                requestExternalStoragePermission();
            }
        } else {
            setSpeedDialIconNoContactSet();
        }
    }

    /**
     * Unlike checkHotDialNumberAvailability, this never asks for permissions. Without contacts
     * permission, it leaves the current label untouched.
     */
    private void checkHotDialFromBackground() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!TextUtils.isEmpty(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber())) {
                String phoneNumber = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
                if (PermissionUtils.checkReadContactsPermission(this)) {
                    wasPermissionGranted = true;
                    String presetContactName = ContactsUtils.getContactName(phoneNumber, this);
                    if (!TextUtils.isEmpty(presetContactName)) {
                        setSpeedDialIconContactSet(presetContactName);
                    } else {
                        setSpeedDialIconContactSet(phoneNumber);
                    }
                }
            } else {
                setSpeedDialIconNoContactSet();
            }
        } else {
            setSpeedDialIconNoContactSet();
        }
    }

    private void triggerFMMusicSectionStateChanged(HeadsetStateHelper headsetStateHelper) {
        // A pending radio start from playPauseRadioModeInteraction is carried out on this state
        // change. Any music wait dialog and its timer are then dropped, and the flag is cleared.
        if (startRadioOnNextDeviceServiceChange) {
            setRadioActive();
            if (mMusicProgressDialog != null && mMusicProgressDialog.isShowing()) {
                mMusicProgressDialog.cancel();
                mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
            }
            startRadioOnNextDeviceServiceChange = false;
        }
        handleMusicRadioResponseFromDevice(headsetStateHelper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the speed-dial screen is handled. The number is stored in the
        // config, sent to the headset as a SetSettings packet, and then the label is re-evaluated.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String speedDialNumber = data.getStringExtra("speed_dial_number_extra");
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
                mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().setConfig(speedDialNumber);
                PacketHandler.sendPacketToHeadset(mBluetoothHelper.getBluetoothHeadset(),
                        new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()));
            }
            checkHotDialNumberAvailability();
        }
    }

    /**
     * Follows the headset's source switches. In music mode it moves to the radio section when FM
     * is on, music is off and no scan runs. In radio mode it moves to the music section when music
     * plays locally or is shared to this rider.
     */
    private void handleMusicRadioResponseFromDevice(HeadsetStateHelper headsetStateHelper) {
        if (!isRadioModeOn) {
            initSharingMusicMode();
            if (mMusicProgressDialog != null && mMusicProgressDialog.isShowing()) {
                mMusicProgressDialog.cancel();
                mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
            }
            if (!HeadsetAudioUtils.isMusicActive(mBluetoothHeadset) &&
                    HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
                if(!HeadsetAudioUtils.isFMScanActive(mBluetoothHeadset)) {
                    onClickRadioBtn();
                }
            }
            checkSharingMusicModeStatus(headsetStateHelper);
        } else {
            manupulateWithRadioStates();
            setCurrentPlayingFrequencyForFreecom();
            if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset) ||
                    HeadsetAudioUtils.isMusicSharingToYou(mBluetoothHeadset)) {
                onClickMusicBtn();
            }
        }
    }

    private void setCurrentPlayingFrequencyForFreecom() {
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            String currentPlayingFrequency = String.valueOf(FMMusicFunctionalHelper.getCurrentPlayingFrequency());
            // A frequency of 0.0 means none is known, so the view keeps its old text. For example,
            // 98.5 is shown as "98.5" with the MHz label visible.
            if (!currentPlayingFrequency.equals("0.0")) {
                mFreecomOneFMInfoFrequency.setText(currentPlayingFrequency);
                mFreecomOneFMMhzText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkSharingMusicModeStatus(HeadsetStateHelper headsetStateHelper) {
        // As a music-sharing passenger, all audio buttons are disabled. When plainly connected,
        // they are re-enabled only while the local player is not playing, and the song info is
        // refreshed if the playlist index is valid.
        if (headsetStateHelper.getStateType() == StateType.headsetA2DPSharingPsgnr) {
            setEnableDisableAudioSectionButtons(false);
        } else if (headsetStateHelper.getStateType() == StateType.headsetConnected) {
            if (!dumper.isPlaying()) {
                setEnableDisableAudioSectionButtons(true);
            }
            if (dumper.getIndex() != -1 && dumper.getPlayList() != null && dumper.getPlayList().size() != 0) {
                SongBean currentSong = dumper.getPlayList().get(dumper.getIndex());
                refreshSong(currentSong);
            }
        }
    }

    private void setupViewsForMusicOrFMSection(boolean isMusicSection) {
        if (isMusicSection) {
            FMMusicUIHelper.setupViewsForMusicSection(this, mMusicBtn, mMusicIcon, radioBtnView,
                    radioIconView, mPlayPauseIcon, previousIconView, nextIconView, shareIconView,
                    mNextBtn, mPrevBtn, HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset));
        } else {
            FMMusicUIHelper.setupViewsForFMSection(this, mMusicBtn, mMusicIcon, radioBtnView,
                    radioIconView, mPlayPauseIcon, previousIconView, nextIconView, shareIconView,
                    mNextBtn, mPrevBtn, HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset));
        }
    }

    private void initServiceForMediaPlayer() {
        // Shared player helper instance. The AudioManager is fetched here but the code shown does
        // not read it.
        dumper = AIDLDumper.getInstance(this);
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    private void initDMCBluetoothFragments() {
        mFragmentManager = getSupportFragmentManager();
        // Both fragments are created once and swapped by loadFragment. The casts throw
        // ClassCastException if a fragment does not implement its interface.
        mFragmentIntercom = new IntercomFragment();
        mFragmentDMC = new DMCFragment();
        channelStateListener = (OnChannelStateListener) mFragmentIntercom;
        mOnDMCInterectionListener = (OnDMCInterectionListener) mFragmentDMC;
        // With no configs yet, the intercom fragment is shown by default.
        if(mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());
        }else{
            loadFragment(mFragmentIntercom);
        }
    }


    private void triggerICDMCSectionStateChanged(HeadsetStateHelper headsetStateHelper) {
        checkPairedICChannels();
        // Pending recalls fire only when the intercom is neither connecting nor active. Otherwise
        // the calls would collide with an ongoing connection.
        if (headsetStateHelper.getStateType() != StateType.icStateConnecting &&
                headsetStateHelper.getStateType() != StateType.icStateActive) {
            if (doRecallOnChannelA) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.A));
            }
            if (doRecallOnChannelB) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.B));
            }
            if (doRecallOnChannelC) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.C));
            }
            clearAllFlags();
        }
        if (headsetStateHelper.getStateType() == StateType.icStateConnecting) {
            // Cancel and start together restart the full 7 s window on every connecting update.
            // Channel buttons stay disabled until a non-connecting state arrives.
            mICConnectionTimeOutTimer.cancel();
            mICConnectionTimeOutTimer.start();
            channelStateListener.disableButtonsInteractions(true);
        } else {
            channelStateListener.disableButtonsInteractions(false);
        }

        if (headsetStateHelper.getStateType() == StateType.icStateActive) {
            mICConnectionTimeOutTimer.cancel();
        }
        setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
    }

    private void setAppropriateChannelsActiveAndUnactive(HeadsetStateHelper headsetStateHelper) {
        if (headsetStateHelper.getICRecord() == null) {
            return;
        } else {
            // Index i is taken as the position in both the supported-channel list and the status
            // list. ACTIVE and IDLE are forwarded, and any other status leaves the fragment's
            // channel as it was.
            for (int i = 0; i < mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size(); i++) {
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                    channelStateListener.channelStateChanged(i, StateType.icStateActive);
                }
                if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.IDLE) {
                    channelStateListener.channelStateChanged(i, StateType.headsetConnected);
                }
            }
        }
    }

    private boolean isAvailableConnectedChannels() {
        return mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels().size() != 0;
    }

    private void checkPairedICChannels() {
        List<O2OConnectivityService> o2OConnectivityServiceList = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        // Every connected channel is reported to the intercom fragment as paired. An empty list
        // reports nothing.
        if (o2OConnectivityServiceList.size() == 0) {
            return;
        } else {
            for (O2OConnectivityService o2OConnectivityService : o2OConnectivityServiceList) {
                channelStateListener.channelPairingStateActive(o2OConnectivityService);
            }
        }
    }

    private void clearAllFlags() {
        doRecallOnChannelA = false;
        doRecallOnChannelB = false;
        doRecallOnChannelC = false;
    }

    private void checkIntercomDMCMode(HeadsetConfigsHelper headsetConfigsHelper) {
        // A null toggle config leaves whichever fragment is already shown. In DMC mode the share
        // button is greyed out; in intercom mode paired channels are refreshed.
        if (headsetConfigsHelper.getPackTalkToogleConfig() != null) {
            if (headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled()) {
                loadFragment(mFragmentDMC);
                FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
            } else {
                loadFragment(mFragmentIntercom);
                checkPairedICChannels();
            }
        }
    }

    private void checkBluetoothFragmentChannelsStatusState(HeadsetStateHelper headsetStateHelper) {
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            checkPairedICChannels();
            setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
        }
    }

    @Override
    public void onUpdateChannelsState() {
        // Called by the intercom fragment to request a redraw. It is ignored in DMC mode, when the
        // DMC fragment holds the channel UI.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()) {
                checkBluetoothFragmentChannelsStatusState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
            }
        }
    }

    private void showUnsuccessfulBluetoothCallDialog(String clickedChannel) {
        // Names the channel stored as last clicked. Try Again re-sends a channel call to that
        // channel. Dismiss re-enables the intercom buttons disabled during connecting.
        new MaterialDialog.Builder(this)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(String.format(Locale.getDefault(),
                        getString(R.string.bluetoothIntercomPairedRidersRiderBusy),
                        BluetoothUtils.getSavedNameOfChannelOrGetDefault(this, clickedChannel)))
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        channelStateListener.disableButtonsInteractions(false);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall
                                (StringUtils.getChannelTypeFromLastClickedChannelString
                                        (QuickAccessActivity.this.getApplicationContext())));
                    }
                })
                .build().show();
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        // The intercom fragment is updated only while visible. The share button is restored when
        // channel A connects, or when the active call channel index is above 1.
        if (mFragmentIntercom.isVisible()) {
            channelStateListener.channelPairingStateActive(o2OConnectivityService);
        }
        if (o2OConnectivityService.getChannel() == Channel.A) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
        } else if (BluetoothUtils.getActiveCallChannelIndex() > 1) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
        }
    }

    class ServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps the player's broadcasts onto the play icon and the song info. Other registered
            // actions cause no change.
            if (intent.getAction().equals("com.weldetro.smartsetapp.songchanged")) {
                refreshSong(dumper.getCurrentSong());
            } else if (intent.getAction().equals("com.weldetro.smartsetapp.play")) {
                setPauseBtnState();
            } else if (intent.getAction().equals("com.weldetro.smartsetapp.pause")) {
                setPlayBtnState();
            }
        }

    }

    private void setPauseBtnState() {
        // Only music mode may change the shared play icon. In radio mode, the icon shows FM state
        // instead.
        if (!isRadioModeOn) {
            FMMusicUIHelper.setPauseButtonState(this, mPlayPauseBtn, mPlayPauseIcon);
        }
    }

    private void setPlayBtnState() {
        if (!isRadioModeOn) {
            FMMusicUIHelper.setPlayButtonState(this, mPlayPauseBtn, mPlayPauseIcon);
        }
    }

    private void registerServiceBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weldetro.smartsetapp.songchanged");
        intentFilter.addAction("com.weldetro.smartsetapp.play");
        intentFilter.addAction("com.weldetro.smartsetapp.pause");
        intentFilter.addAction("com.weldetro.smartsetapp.another");
        // The receiver instance is reused if one exists, and it is dropped again after
        // unregistering.
        if (mServiceBroadcastReceiver == null) {
            mServiceBroadcastReceiver = new ServiceBroadcastReceiver();
        }
        registerReceiver(mServiceBroadcastReceiver, intentFilter);
    }

    private void unRegisterBroadcastReciever() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It is caught and logged, so teardown continues.
        try {
            if (mServiceBroadcastReceiver != null) {
                unregisterReceiver(mServiceBroadcastReceiver);
                mServiceBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog(int title) {
        // A non-cancelable, indeterminate dialog shown while music sharing changes. It closes when
        // a headset state update arrives, or after 15 s through mProgressDialogRunnable.
        mMusicProgressDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(title)
                .widgetColor(ContextCompat.getColor(this, R.color.deepPink))
                .progress(true, 15000)
                .build();
        mMusicProgressDialog.show();
        setDelayFoCancellingDialog();
    }

    private void showFMSharingDialog(int title) {
        // Its auto-dismiss after 8 s is posted on a fresh Handler and is never removed. An earlier
        // close by onFmSharingServiceStatusChanged makes the later dismiss a no-op.
        mFMSharingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(title)
                .widgetColor(ContextCompat.getColor(this, R.color.mandarin))
                .progress(true, 0)
                .build();
        mFMSharingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               dismissFMSharingDialog();
            }
        },8000);
    }

    private void dismissFMSharingDialog(){
        if(mFMSharingDialog != null && mFMSharingDialog.isShowing()){
            mFMSharingDialog.cancel();
        }
    }

    private void setDelayFoCancellingDialog() {
        mProgressDialogHandler.postDelayed(mProgressDialogRunnable, 15000);
    }

    /**
     * Requires share capability plus a connected channel. While music sharing is active, the radio
     * button is greyed out. Otherwise the radio button shows active in radio mode and default in
     * music mode.
     */
    private void initSharingMusicMode() {
        if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset) && isAvailableConnectedChannels()) {
            if (isSharingModeActivated()) {
                FMMusicUIHelper.setSharingButtonMusicSharingActive(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setRadioButtonGrayedOutState(this, radioBtnView, radioIconView);
            } else {
                FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
                if (!isRadioModeOn) {
                    FMMusicUIHelper.setRadioButtonDefaultState(this, radioBtnView, radioIconView);
                } else {
                    FMMusicUIHelper.setRadioButtonActiveState(this, radioBtnView, radioIconView);
                }

            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        }
    }

    private boolean isSharingModeActivated() {
        // False when no state helper has arrived yet, so callers treat that as not sharing.
        return mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                        getMusicSharingRecord().getSharingStatus() == MusicSharingRecord.SharingStatus.ACTIVE;
    }

    /**
     * Enables or disables the music, transport and radio buttons as one group.
     */
    private void setEnableDisableAudioSectionButtons(boolean isEnable) {
        FMMusicUIHelper.setEnableDisableMusicButton(this, isEnable, mMusicBtn, mMusicIcon);
        FMMusicUIHelper.setEnableDisableFMMusicSectionButtons(this, isEnable,
                mPlayPauseBtn, mPlayPauseIcon, previousIconView, nextIconView, mNextBtn, mPrevBtn);
        FMMusicUIHelper.setEnableDisableRadioButton(this, isEnable, radioBtnView, radioIconView);
    }

    private void setEnableDisableSharingMode() {
        if (!HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        } else {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
        }
    }

    private void playPreviousRadioStation() {
        // The log shows the preset before stepping. If a scan was running, stopping it uses up the
        // click and no preset is sent.
        Log.d(LOG_TAG, "Playing station # " + lastStation);
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) {
            return;
        }
        checkIfPreviousStationIsNotEmptyAndDecreaseIndexOtherwise();
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                new FMPlayStation(lastStation));
    }

    private void playNextRadioStation() {
        Log.d(LOG_TAG, "Playing station # " + lastStation);
        if (HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)) {
            return;
        }
        checkIfNextStationIsNotEmptyAndIncreaseIndexOtherwise();
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                new FMPlayStation(lastStation));
    }

    /**
     * Advances to the next non-empty preset, where 0.0 marks an empty slot, taking at most six
     * steps and wrapping 6 to 1. For example, from 5 with only slots 1 and 6 set, it stops at 6.
     * If all slots are empty, six steps return to the start, and that preset is sent.
     */
    private void checkIfNextStationIsNotEmptyAndIncreaseIndexOtherwise() {
        final double[] stationsArray = FMMusicFunctionalHelper.getStationsArray();
        for (int i = 0; i < 6; i++) {
            checkLastStationIndexExceedMaximumFMStationIndex();
            if (stationsArray[lastStation - 1] != 0.0) {
                break;
            }
        }
    }

    /**
     * The same search going backwards, wrapping 1 to 6. For example, from 2 with only slots 1 and
     * 6 set, it stops at 1.
     */
    private void checkIfPreviousStationIsNotEmptyAndDecreaseIndexOtherwise() {
        final double[] stationsArray = FMMusicFunctionalHelper.getStationsArray();
        for (int i = 0; i < 6; i++) {
            checkLastStationIndexLessThanMinimumFMStationIndex();
            if (stationsArray[lastStation - 1] != 0.0) {
                break;
            }
        }
    }

    private void checkLastStationIndexExceedMaximumFMStationIndex() {
        // Keeps lastStation within 1 to 6, so stationsArray[lastStation - 1] stays inside a
        // six-entry array.
        if (lastStation < 6) {
            lastStation++;
        } else {
            lastStation = 1;
        }
    }

    private void checkLastStationIndexLessThanMinimumFMStationIndex() {
        // Keeps lastStation within 1 to 6 when stepping down. Going down from 1 wraps to 6.
        if (lastStation > 1) {
            lastStation--;
        } else {
            lastStation = 6;
        }
    }

    private void setRadioActive() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
    }

    private void setRadioOff() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
    }

    private void setRadioSharingOffAndRadioOffWithDelay(){
        // Sharing is stopped first, and FM is powered off 3 s later, giving the headset time to
        // end the share.
        showFMSharingDialog(R.string.fmSharingStoppingSharing);
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRadioOff();
            }
        },3000);
    }

    private void playPauseRadioModeInteraction() {
        // If music is active, this switches the headset to FM and sets the flag so the radio is
        // turned on at the next state change. If FM is on, a running scan is stopped, or else FM
        // is turned off, ending any share first. If neither plays, FM is powered on.
        if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            startRadioOnNextDeviceServiceChange = true;
        } else if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            if(HeadsetAudioUtils.stopScanIfActive(mBluetoothHeadset)){
                return;
            }
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                setRadioSharingOffAndRadioOffWithDelay();
            } else {
                setRadioOff();
            }
        } else {
            setRadioActive();
        }

    }

    private void playMusicServiceInteraction() {
        // Resumes when a current song with a real id exists. Otherwise it starts the song at the
        // playlist index, or calls play(null) when nothing is selected.
        SongBean currentSong = dumper.getCurrentSong();
        if (currentSong != null && currentSong.getId() != -1) {
            dumper.resume(null);
        } else if (dumper.getPlayList() != null && dumper.getPlayList().size() != 0
                && dumper.getCurrentSong() == null && dumper.getIndex() != -1) {
            dumper.play(dumper.getPlayList().get(dumper.getIndex()));
        } else {
            dumper.play(null);
        }
    }

    private void playPauseMusicModeInteraction() {
        // Asks for storage permission without waiting. A null playlist or a blocked call on B or C
        // still stops the click.
        if (!permissionExternalGranted) {
            requestExternalStoragePermission();
        }
        if (dumper.getPlayList() == null) {
            return;
        }
        if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)) {
            return;
        } else if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
            return;
        }
        if (isSharingModeActivated()) {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing);
        }
        // When FM is on, the headset is switched to A2DP instead of touching the local player.
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
        } else {
            if (dumper.isPlaying()) {
                dumper.pause();
            } else {
                playMusicServiceInteraction();
            }
        }
    }

    private void setCurrentPlayingSong(SongBean currentSong) {
        // Song info goes only to Freecom devices without Bluetooth. Devices with FM use the small
        // panel, and those without use the large panel. Album art is loaded at RGB_565 to halve
        // its memory.
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            if (mDeviceConfig.isHasFM()) {
                mFreecomOneSongName.setText(currentSong.getTitle());
                mFreecomOneArtistName.setText(currentSong.getArtist());
                String coverURI = MediaLibrary.getStaticInstance(this).getCoverUriByAlbumId(currentSong.getAlbumId());
                Picasso.with(this).load(Uri.parse(coverURI)).config(Bitmap.Config.RGB_565).into(mFreecomOneAlbumArt);
            } else {
                mFreecomOneWithoutFmSongNameTv.setText(currentSong.getTitle());
                mFreecomOneWithoutFmAuthorName.setText(currentSong.getArtist());
                String coverURI = MediaLibrary.getStaticInstance(this).getCoverUriByAlbumId(currentSong.getAlbumId());
                Picasso.with(this).load(Uri.parse(coverURI)).config(Bitmap.Config.RGB_565).into(mFreecomOneWithoutFmBigAlbumArt);
            }
        }
    }

    public void refreshSong(SongBean currentSong) {

        // Song info is shown only while the player service is bound and a song is given.
        if (playerService == null) {
            return;
        }
        if (currentSong == null) {
            return;
        }


        setCurrentPlayingSong(currentSong);

    }

    private void setQuickAccessScreenAlwaysOn() {
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void startOrStopFMSharing() {
        // If FM is off, it is powered on first and the sharing toggle is sent 2 s later. If FM is
        // on, the toggle is sent at once. Both paths show the 8 s wait dialog.
        if (!HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                }
            }, 2000);
        } else {
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
        }
        setLastClickedChannelAfterClickOnSharingButton();
    }

    private void checkPairingState(StateType stateType) {
        // Only pairing and active states change the flag; all other states keep the previous
        // value.
        if (stateType == StateType.icStatePairing) {
            isPairing = true;
        } else if (stateType == StateType.icStateActive) {
            isPairing = false;
        }
    }

    private void setLastClickedChannelAfterClickOnSharingButton() {
        HeadsetStateHelper headsetStateHelper = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper();
        List<O2OConnectivityService> list = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        // With no Bluetooth calls and the first channel paired, channel A is stored as last
        // clicked. The busy dialog and its retry then target that channel.
        if (BluetoothUtils.getActiveBluetoothCallsCount(headsetStateHelper) == 0 &&
                BluetoothUtils.isChannelPaired(0, list)) {
            SharedPreferenceUtils.putLastClickedChannel(this, "A");
        }
    }
}
