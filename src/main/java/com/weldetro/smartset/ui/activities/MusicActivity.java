/*
 * Drives a music player screen that controls a bound PlayerService through the AIDLDumper
 * singleton and mirrors the headset's music sharing state from mBluetoothHeadset. Creation first
 * checks external-storage read permission, and the service is bound only once that permission is
 * held. The connection callback then syncs the play/pause icon, fetches songs if none are listed
 * and shows the current song. Player broadcasts update the song and icons, headset state callbacks
 * enable or grey out the sharing and transport buttons, and a 100 ms polling runnable moves the
 * seek bar. A progress dialog shown during sharing changes closes on a matching headset state or
 * after DELAY_FOR_DIALOGS milliseconds.
 */
package com.weldetro.smartset.ui.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle;
import com.weldetro.bluetooth.packet.messeges.music.MusicShareStartStop;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.music.PlayerServiceAIDL;
import com.weldetro.smartset.music.model.MediaLibrary;
import com.weldetro.smartset.music.model.SongBean;
import com.weldetro.smartset.music.service.PlayerService;
import com.weldetro.smartset.music.utils.MusicUtils;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * Registers itself for channel events in onCreate and removes itself in onDestroy; headset state
 * and settings callbacks arrive through the overridden listener methods.
 */
public class MusicActivity extends BaseActivity implements ServiceStateListener, ConnectedChannelsListener {

    /**
     * Milliseconds (15000 ms is 15 seconds), used as the auto-dismiss delay and also passed as the
     * max of the indeterminate progress dialog.
     */
    public static final int DELAY_FOR_DIALOGS = 15000;
    @BindView(R.id.track_title)
    TextView mTrackTitle;
    @BindView(R.id.artist_title)
    TextView mArtistTitle;
    @BindView(R.id.song_duration)
    TextView mSongDurationTitle;
    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.sharing_container)
    View mSharingButtonContainer;
    @BindView(R.id.current_duration)
    TextView mCurrentSongDuration;
    @BindView(R.id.album_art)
    RoundedImageView mAlbumArt;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.share_music_btn)
    FrameLayout mShareBtn;
    @BindView(R.id.share_icon)
    ImageView mShareMusicIcon;
    @BindView(R.id.play_pause)
    FrameLayout mPlayPauseBtn;
    @BindView(R.id.play_pause_icon)
    ImageView mPlayPauseIcon;
    @BindView(R.id.next_track)
    FrameLayout mNextBtn;
    @BindView(R.id.next_icon)
    ImageView mNextIcon;
    @BindView(R.id.previous_track)
    FrameLayout mPrevBtn;
    @BindView(R.id.prev_icon)
    ImageView mPrevIcon;
    private ServiceBroadcastReceiver mServiceBroadcastReceiver;
    /**
     * Read back from the dumper on connect and cleared on disconnect; refreshSong treats null as
     * not bound and draws nothing.
     */
    public PlayerServiceAIDL playerService;
    /**
     * Non-null only after startService ran, which onDestroy uses to decide whether there is a
     * binding to release.
     */
    private Intent serviceIntent;
    private AIDLDumper dumper;
    /**
     * Gates the transport and share clicks; set true only after the read-external-storage check
     * passes.
     */
    private boolean permissionGranted = false;
    private MaterialDialog mProgressDialog;
    /**
     * Created while the activity is constructed on the main thread, so the delayed dismiss
     * runnable runs on the UI thread.
     */
    private Handler mProgressDialogHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        // If permission is already held the bind starts here, before dumper is set on the next
        // line; bind results come back later through the main looper, by which time dumper is
        // assigned.
        requestPermission();
        dumper = AIDLDumper.getInstance(this);
        mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangedListener());
        // Sets the share button's starting enabled state before any headset state callback
        // arrives.
        setEnabaleDisableSharingMode();
        registerServiceBroadcast();
        initMaterialToolbarView();
        checkIfDeviceHaveSharingMode();
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void checkIfDeviceHaveSharingMode() {
        // When either config is still null the container keeps its layout visibility;
        // onSuccessSettings does not call this method, so only the config present at creation
        // decides.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
            if (!mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isHasMusicSharing()) {
                mSharingButtonContainer.setVisibility(View.GONE);
            } else {
                mSharingButtonContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setRightIconImageRes(R.drawable.ic_music_list);
        mToolbarView.setRightIconGone();
        mToolbarView.setToolbarTitleText(R.string.homeSectionsMusic);
        mToolbarView.setRightIconColorFilter(R.color.darkGrayElements);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicActivity.this.onBackPressed();
            }
        });
        mToolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mToolbarView.setHintTitleText(R.string.musicSharingSharingModeActivated);

        showhideJblBtn();
    }

    private void showhideJblBtn() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            // The icon is shown only when equalizer profiles exist and there is more than one.
            mToolbarView.setJblIconVisibility(mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasEqualizersProfiles()
                    && !mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasOnlyOneProfile());

            // Setting the listener again on each call replaces the previous one; with a null
            // configs helper nothing is changed.
            mToolbarView.setJBLBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MusicActivity.this, SettingsJBLAudioProfilesActivity.class));
                }
            });
        }
    }

    private void checkSongState() {
        // A valid index and a non-empty list are both needed before indexing, e.g. index 2 with a
        // list of 5 songs refreshes the third song, while index -1 or an empty list draws nothing.
        if (dumper.getIndex() != -1 && dumper.getPlayList() != null && dumper.getPlayList().size() != 0) {
            refreshSong(dumper.getPlayList().get(dumper.getIndex()));
        }
    }

    private void registerServiceBroadcast() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.weldetro.smartsetapp.songchanged");
        intentFilter.addAction("com.weldetro.smartsetapp.play");
        intentFilter.addAction("com.weldetro.smartsetapp.pause");
        intentFilter.addAction("com.weldetro.smartsetapp.another");
        // The receiver is created once and reused; onDestroy unregisters it and sets it back to
        // null.
        if (mServiceBroadcastReceiver == null) {
            mServiceBroadcastReceiver = new ServiceBroadcastReceiver();
        }

        registerReceiver(mServiceBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it isn't running; the binder arrives in
     * serviceConnection.
     */
    private void startService() {
        serviceIntent = new Intent(getApplicationContext(), PlayerService.class);
        // The binding is made on the application context and released in onDestroy.
        getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void requestPermission() {
        if (PermissionUtils.checkReadExternalStoragePermission(this)) {
            permissionGranted = true;
            // Binding starts only from here, from onGranted, or from onResume.
            checkingServiceStatus();
        } else {
            PermissionUtils.askExternalStoragePermission(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    permissionGranted = true;
                    checkingServiceStatus();
                }

                @Override
                public void onDenied(String permission) {
                    // On denial the flag is re-read rather than forced false, so it matches the
                    // permission's real state.
                    permissionGranted = PermissionUtils.checkReadExternalStoragePermission(MusicActivity.this);
                }
            });
        }
    }

    /**
     * Keeps the permission guard inside, so callers can invoke it unconditionally.
     */
    private void checkingServiceStatus() {
        if (permissionGranted) {
            startService();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The raw binder is wrapped in the AIDL proxy and stored in the dumper first, and
            // playerService is read back from it.
            dumper.setService(PlayerServiceAIDL.Stub.asInterface(service));
            playerService = dumper.getService();
            dumper.onServiceBinded();
            // The icon reflects the service's play state at connect time: pause icon while
            // playing, play icon otherwise.
            if (dumper != null && dumper.isPlaying()) {
                setPauseBtnState();
            } else {
                setPlayBtnState();
            }
            // Songs are fetched only when the dumper has no list yet, so a rebind with a list
            // already loaded does not fetch again.
            if (dumper.getPlayList() == null) {
                dumper.fetchAllSongs();
            }

            if (playerService != null) {
                checkSongState();
            }

            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                setSharingMode(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The dumper is not told here; refreshSong returns early while this stays null.
            playerService = null;
            Log.e("TAG", "Disconnected");
        }

    };


    // Sharing needs an active intercom state or a connected channel A, and DMC mode turned off
    private boolean isAbleToShare() {
        // Read fresh on every call from the handler's list of connected channel types.
        boolean isConnectedChannelA = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes().contains(Channel.A);
        boolean isOnHeadsetConnectedOrStreamingState = false;
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            // True when the state is icStateActive or channel A is connected, e.g. another state
            // with channel A connected gives !(true && false), which is true.
            isOnHeadsetConnectedOrStreamingState = !(!mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType().equals(StateType.icStateActive) && !isConnectedChannelA);
        }

        // Both flags start false, so a missing state helper or a missing configs helper makes the
        // method return false.
        boolean isNotOnDMCMode = false;
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            isNotOnDMCMode = !mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
        }

        return isOnHeadsetConnectedOrStreamingState && isNotOnDMCMode;
    }

    @Override
    public void onBackPressed() {
        // Cancels a showing dialog and its pending auto-dismiss, so the runnable does not fire
        // after the screen closes.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
        }
        finish();
        // Replaces the default exit animation with fades, which must be requested right after
        // finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        // Connecting channel A always resets the share button; for any other channel it is reset
        // only when the active call channel index is above 1.
        if (o2OConnectivityService.getChannel() == Channel.A) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, mShareBtn, mShareMusicIcon);
        } else {
            if (BluetoothUtils.getActiveCallChannelIndex() > 1) {
                FMMusicUIHelper.setSharingButtonDefaultState(this, mShareBtn, mShareMusicIcon);
            }
        }
    }

    @OnClick(R.id.share_music_btn)
    protected void onShareMusicBtnClick() {
        if (!permissionGranted) {
            return;
        }
        if (!mBluetoothHeadset.isConnected()) {
            return;
        }
        // The same MusicShareStartStop packet is sent whether sharing is starting or stopping; the
        // dialog text below is chosen from the status known before the headset replies.
        dumper.requestFocus();
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new MusicShareStartStop());

        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            // ACTIVE in the passenger sharing state shows the stop-receiving text, ACTIVE in any
            // other state the stop-sharing text, IDLE the initiating text; any other status shows
            // no dialog.
            MusicSharingRecord.SharingStatus sharingStatus = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getMusicSharingRecord().getSharingStatus();
            if (sharingStatus == MusicSharingRecord.SharingStatus.ACTIVE) {
                if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetA2DPSharingPsgnr) {
                    showProgressDialog(R.string.musicSharingStoppingMusicReceiving);
                } else {
                    showProgressDialog(R.string.musicSharingStoppingMusicSharing);
                }
            } else if (sharingStatus == MusicSharingRecord.SharingStatus.IDLE) {
                showProgressDialog(R.string.musicSharingInitiatingMusicSharing);
            }
        }
    }

    @OnClick(R.id.play_pause)
    protected void onPlayPauseClick() {
        // Unlike the other buttons, a missing permission here asks for it again instead of just
        // returning.
        if (!permissionGranted) {
            requestPermission();
            return;
        }
        if (dumper.getPlayList() == null) {
            return;
        }
        // The same channel B and C check also guards the previous and next clicks.
        if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)
                || BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
            return;
        }
        // Only the dialog is shown here; no packet is sent, and the click still goes on to the FM
        // or play/pause branch below.
        if (HeadsetAudioUtils.isMusicSharingActive(mBluetoothHeadset)) {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing);
        }
        // While FM is active the click sends an FM/A2DP toggle to the headset and leaves the local
        // player alone.
        if (HeadsetAudioUtils.isFMActiveEveryMode(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
        } else {
            // Icons are not changed here; they follow the play and pause broadcasts handled by
            // ServiceBroadcastReceiver.
            if (dumper.isPlaying()) {
                dumper.pause();
            } else {
                playMusicServiceInteraction();
            }
        }
    }

    private void playMusicServiceInteraction() {
        // With no current song, or one whose id is -1: play(null) runs when the list is null or
        // empty, a current song object exists, or the index is -1; only when none of those hold is
        // the song at the index played. A current song with a real id is resumed instead.
        if (dumper.getCurrentSong() == null || dumper.getCurrentSong().getId() == -1) {
            if (dumper.getPlayList() == null || dumper.getPlayList().size() == 0 || dumper.getCurrentSong() != null || dumper.getIndex() == -1) {
                dumper.play(null);
            } else {
                dumper.play(dumper.getPlayList().get(dumper.getIndex()));
            }
        } else {
            dumper.resume(null);
        }
    }

    private void showProgressDialog(int title) {
        // Each call builds a new dialog and replaces the field, so only the latest one can be
        // cancelled by state changes or back; cancelable(false) keeps the user from dismissing it
        // by touch or back key.
        mProgressDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(title)
                .widgetColor(ContextCompat.getColor(MusicActivity.this, R.color.deepPink))
                .progress(true, DELAY_FOR_DIALOGS)
                .build();

        mProgressDialog.show();
        // If no connected or streaming state arrives first, the timer closes the dialog after 15
        // seconds.
        setDelayFoCancellingDialog();
    }

    @OnClick(R.id.previous_track)
    protected void onPreviousClick() {
        if (!permissionGranted) {
            return;
        }
        if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)
                || BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
            return;
        }
        // Track skipping also needs a connected headset, which play/pause does not check.
        if (mBluetoothHeadset.isConnected()) {
            dumper.previous();
        }
    }

    @OnClick(R.id.next_track)
    protected void onNextClick() {
        if (!permissionGranted) {
            return;
        }
        if (BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.B)
                || BluetoothUtils.isActiveCallWithChannelAndParralA2DPIsDisabled(Channel.C)) {
            return;
        }
        if (mBluetoothHeadset.isConnected()) {
            dumper.next();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the bind when permission became granted after creation and no service is bound
        // yet.
        if (playerService == null) {
            if (PermissionUtils.checkReadExternalStoragePermission(this)) {
                permissionGranted = true;
                checkingServiceStatus();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and channel listener are removed first, so no callback touches the views
        // while the rest is torn down.
        unRegisterBroadcastReciever();
        mBluetoothHeadset.removeConnectedChannelsListener(this);
        // The pending auto-dismiss is removed before the dialog is dismissed, so it cannot run
        // after destruction.
        mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (serviceIntent != null) {
            // unbindService needs the same context and connection used in bindService, hence the
            // application context here as well.
            getApplicationContext().unbindService(serviceConnection);
            serviceIntent = null;
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
     * that case is caught and only its stack trace is printed.
     */
    private void unRegisterBroadcastReciever() {
        try {
            if (mServiceBroadcastReceiver != null) {
                unregisterReceiver(mServiceBroadcastReceiver);
                mServiceBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setEnabaleDisableSharingMode() {
        // Not able to share greys and disables the button; able to share and not sharing enables
        // it; while sharing is active nothing changes here, leaving setSharingMode's styling in
        // place.
        if (!isAbleToShare()) {
            mShareMusicIcon.setColorFilter(ContextCompat.getColor(this, R.color.warmGrey));
            mShareBtn.setEnabled(false);
        } else if (!HeadsetAudioUtils.isMusicSharingActive(mBluetoothHeadset)) {
            mShareMusicIcon.setColorFilter(null);
            mShareBtn.setEnabled(true);
        }
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetState) {
        super.onServiceStateChanged(headsetState);
        if (mProgressDialog != null) {
            // Only a connected or streaming state closes the dialog, and its pending auto-dismiss
            // is removed with it.
            if (headsetState.getStateType() == StateType.headsetConnected || headsetState.getStateType() == StateType.headsetA2DPStreaming) {
                mProgressDialog.cancel();
                mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
            }
        }
        setEnabaleDisableSharingMode();
        setSharingMode(headsetState);

        // While another rider's music is received, the local song is not redrawn, so the receiving
        // text set by setSharingMode stays on screen.
        if (!isRiderAShareMusicToYou()) {
            checkSongState();
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        setEnabaleDisableSharingMode();
        showhideJblBtn();
    }

    @Override
    public void onError(Exception e) {
    }

    /**
     * Greys the three icons and disables their buttons when false; clears the tint and enables
     * them when true.
     */
    private void setEnableDisableBtns(boolean isEnabled) {
        if (!isEnabled) {
            mNextIcon.setColorFilter(ContextCompat.getColor(this, R.color.lightGray));
            mPlayPauseIcon.setColorFilter(ContextCompat.getColor(this, R.color.lightGray));
            mPrevIcon.setColorFilter(ContextCompat.getColor(this, R.color.lightGray));
            mNextBtn.setEnabled(false);
            mPrevBtn.setEnabled(false);
            mPlayPauseBtn.setEnabled(false);
        } else {
            mNextIcon.setColorFilter(null);
            mPrevIcon.setColorFilter(null);
            mPlayPauseIcon.setColorFilter(null);
            mNextBtn.setEnabled(true);
            mPrevBtn.setEnabled(true);
            mPlayPauseBtn.setEnabled(true);
        }
    }

    private void setSharingMode(HeadsetStateHelper headsetState) {
        // Returns before any change, including the hint text and share icon, when sharing is not
        // possible.
        if (!isAbleToShare()) return;

        if (headsetState.getStateType() == StateType.headsetA2DPSharingPsgnr) {
            // Passes 0 as the artist resource so the artist line is cleared while receiving.
            setUIForAnotherPlayer(R.string.musicSharingReceiving, 0);
            setEnableDisableBtns(false);
        } else if (headsetState.getStateType() == StateType.headsetConnected) {
            // Transport buttons are re-enabled only if local playback is not running.
            if (!dumper.isPlaying()) {
                setEnableDisableBtns(true);
            }
            mSeekBar.setEnabled(true);
            mSeekBar.setThumb(ContextCompat.getDrawable(MusicActivity.this, R.drawable.oval_thumb_pink));
        }
        if (HeadsetAudioUtils.isMusicSharingActive(mBluetoothHeadset)) {
            mToolbarView.showHintText();
            mShareMusicIcon.setColorFilter(ContextCompat.getColor(this, R.color.backgroundWhite));
            mShareBtn.setBackgroundResource(R.drawable.ripple_effect_pink_small);
        } else {
            mToolbarView.hideHintText();
            mShareMusicIcon.setColorFilter(null);
            mShareBtn.setBackgroundResource(R.drawable.ripple_effect_small);
        }
    }

    private boolean isRiderAShareMusicToYou() {
        return mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null
                && mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.headsetA2DPSharingPsgnr;
    }

    /**
     * An artist id of 0 clears the artist text; the seek bar is reset to 0 and disabled, the
     * duration shows the infinite sign and the album art is hidden.
     */
    private void setUIForAnotherPlayer(int trackTitleResId, int artistResId) {
        mTrackTitle.setText(trackTitleResId);
        if (artistResId != 0) {
            mArtistTitle.setText(artistResId);
        } else {
            mArtistTitle.setText("");
        }
        mSongDurationTitle.setText(R.string.infinite_sign);
        mCurrentSongDuration.setText(R.string.initial_text_for_music_progress);
        mSeekBar.setProgress(0);
        mSeekBar.setThumb(ContextCompat.getDrawable(MusicActivity.this, R.drawable.oval_thumb_disable));
        mSeekBar.setEnabled(false);
        mAlbumArt.setVisibility(View.GONE);
    }

    private void setPlayBtnState() {
        // Play state uses the plain ripple and an untinted icon; the pause state below uses the
        // pink ripple and a white tint.
        mPlayPauseBtn.setBackgroundResource(R.drawable.ripple_effect);
        mPlayPauseIcon.setImageResource(R.drawable.ic_play_big);
        mPlayPauseIcon.setColorFilter(null);
    }

    private void setPauseBtnState() {
        mPlayPauseBtn.setBackgroundResource(R.drawable.ripple_effect_pink);
        mPlayPauseIcon.setImageResource(R.drawable.ic_pause_big);
        mPlayPauseIcon.setColorFilter(ContextCompat.getColor(MusicActivity.this, R.color.backgroundWhite));
    }

    /**
     * Both guards return silently, so a song-changed broadcast before binding leaves the screen
     * unchanged.
     */
    public void refreshSong(SongBean songBean) {
        if (playerService == null) {
            return;
        }
        if (songBean == null) {
            return;
        }
        setSong(songBean);
    }

    public void setSong(SongBean songBean) {
        mAlbumArt.setVisibility(View.VISIBLE);
        // Restarts the polling loop before the max and progress are set below.
        updateSeekBarProgress();
        mSeekBar.setMax(songBean.getDuration());
        mTrackTitle.setText(songBean.getTitle());
        // -1 from getLastSongPosition means none is saved, e.g. -1 with a current position of
        // 42000 sets progress to 42000, while a saved 30000 is used as it is.
        int lastSongProgress = dumper.getLastSongPosition() != -1 ? dumper.getLastSongPosition() : dumper.getCurrentSongPosition();
        mSeekBar.setProgress(lastSongProgress);
        mCurrentSongDuration.setText(MusicUtils.getFormatTimeMillis(lastSongProgress));
        mArtistTitle.setText(songBean.getArtist());
        mSongDurationTitle.setText(MusicUtils.getFormatTimeMillis(songBean.getDuration()));


        // The cover URI is looked up from the album id and loaded by Picasso at RGB_565, which
        // takes 2 bytes per pixel instead of 4.
        String path = MediaLibrary.getStaticInstance(this).getCoverUriByAlbumId(songBean.getAlbumId());
        Picasso.with(MusicActivity.this)
                .load(Uri.parse(path))
                .config(Bitmap.Config.RGB_565)
                .into(mAlbumArt);
    }

    /**
     * Dismisses whatever dialog the field holds when it runs, posted by setDelayFoCancellingDialog
     * and removed on back, destroy or a closing state.
     */
    public Runnable mProgressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    };

    private void setDelayFoCancellingDialog() {
        mProgressDialogHandler.postDelayed(mProgressDialogRunnable, DELAY_FOR_DIALOGS);
    }

    private SongBean lastSongBean;
    // Polls the playback position every 100 ms while music is playing
    public Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            int position = dumper.getCurrentSongPosition();
            // The loop reposts itself only while playing, so a pause ends it and
            // updateSeekBarProgress has to start it again.
            if (dumper.isPlaying()) {
                if (mSeekBar != null) {
                    // Negative positions are skipped, but polling continues while playing.
                    if (position >= 0) {
                        mCurrentSongDuration.setText(MusicUtils.getFormatTimeMillis(position));
                        mSeekBar.setProgress(position);
                    }
                }
                mSeekBar.postDelayed(mUpdateProgress, 100);
            }
        }
    };

    /**
     * Removing first keeps at most one pending copy on the seek bar's queue, so a play broadcast
     * after a song change does not double the polling rate.
     */
    private void updateSeekBarProgress() {
        if (mUpdateProgress != null) {
            mSeekBar.removeCallbacks(mUpdateProgress);
        }
        mSeekBar.postDelayed(mUpdateProgress, 100);
    }

    private class OnSeekBarChangedListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; progress set by the polling loop arrives with fromUser false
            // and does not cause a seek.
            if (fromUser) {
                // A value equal to the duration is not sent, so dragging to the very end does not
                // seek.
                if (progress != dumper.getDuration()) {
                    mCurrentSongDuration.setText(MusicUtils.getFormatTimeMillis(progress));
                    dumper.seek(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class ServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A song change redraws the dumper's current song through refreshSong, so its guards
            // apply.
            if (intent.getAction().equals("com.weldetro.smartsetapp.songchanged")) {
                refreshSong(dumper.getCurrentSong());
            } else if (intent.getAction().equals("com.weldetro.smartsetapp.play")) {
                // Play shows the pause icon and restarts polling; pause shows the play icon and
                // lets the loop stop itself on its next tick.
                setPauseBtnState();
                updateSeekBarProgress();
            } else if (intent.getAction().equals("com.weldetro.smartsetapp.pause")) {
                setPlayBtnState();
            }
        }
    }
}
