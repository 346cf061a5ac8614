/*
 * Shows the headset audio settings and keeps them in step with the configuration helper of the
 * inherited mBluetoothHeadset. onCreate, and again each onSuccessSettings call, re-read that
 * helper to choose which sections are visible, which voice control fragment fills the frame, and
 * where the voice sensitivity slider and the audio mixing switch start. When the user moves the
 * slider or flips the switch, the value is written into the helper's own config object, which is
 * then wrapped in a SetSettings packet and sent through PacketHandler. The chosen fragment is kept
 * as a VoiceControlListener so that refreshed settings reach it. The activity in turn receives
 * enable and disable calls for voice sensitivity through EnableDisableVoiceSensetivityListener.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VolumeSensitivityAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener;
import com.weldetro.smartset.listener.VoiceControlListener;
import com.weldetro.smartset.ui.fragments.VoiceControlFCPlusFragment;
import com.weldetro.smartset.ui.fragments.VoiceControlSwitcherFragment;

import java.util.Locale;

public class SettingsAudioActivity extends BaseActivity implements EnableDisableVoiceSensetivityListener {

    private static final int MAX_AUDIO_MIXING_RATIO = 127;

    //region @Bind()
    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.audio_mixing_switcher_container)
    RelativeLayout mAudioMixingSwitcherContainer;
    @BindView(R.id.audio_mixing_container)
    LinearLayout mAudioMixingContainer;
    @BindView(R.id.current_sensitivity)
    TextView mCurrentSensetivity;
    @BindView(R.id.audio_mixer_title)
    TextView mAudioMixerTitle;
    @BindView(R.id.low)
    TextView mLowSensTitle;
    @BindView(R.id.high)
    TextView mHighSensTitle;
    @BindView(R.id.audio_mixer_text)
    TextView mAudioMixerText;
    @BindView(R.id.current_volumes_level_footer)
    TextView mCurrentHeadsetLanguageFooter;
    @BindView(R.id.voice_control_sens_container)
    View mVoiceControlSensContainer;
    @BindView(R.id.voice_control_divider)
    View mVoiceControlDivider;
    @BindView(R.id.fragment)
    FrameLayout mVoiceControlFragment;
    @BindView(R.id.auto_volume_sens_container)
    View mAutoVolumeSensContainer;
    @BindView(R.id.audio_volume_sens_divider)
    View mAutoVolumeSensDivider;
    @BindView(R.id.audio_mixing_switcher)
    SwitchCompat mAudioMixingSwitcher;
    @BindView(R.id.seekbar_vox_sens)
    AppCompatSeekBar mSeekBarVoiceSensitivity;
    @BindView(R.id.voice_control_description)
    TextView mVoiceControlDescription;
    @BindView(R.id.list_voice_commands)
    TextView mListVoiceCommandsTitle;

    //endregion

    private MaterialDialog mAudioMixingChangeDialog;
    /**
     * The voice control fragment now placed in R.id.fragment. Each initVoiceControl pass that
     * takes the non-freecomOneFamily branch replaces it with a new instance.
     */
    private Fragment mFragment;
    /**
     * The same object as mFragment, seen through its listener interface. It stays null until
     * initVoiceControl picks a fragment, and onSuccessSettings skips forwarding while it is null.
     */
    private VoiceControlListener mVoiceControlListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_audio);
        ButterKnife.bind(this);

        // The toolbar is set up first, then the sections that depend on headset data. The dialog
        // is built later, but a switch toggle cannot arrive before onCreate returns, and
        // showAudioMixingDialog checks for null anyway.
        initMaterialToolbarView();
        initVoiceControl();
        initVoiceSensitivity();
        initAudioMixingContainer();
        initAudioMixingChangeDialog();
        setCurrentSensetivity();
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper helper) {
        super.onSuccessSettings(helper);

        // Rebuilds the same data-driven sections as onCreate from the fresh helper. The toolbar
        // and the dialog do not depend on headset data, so they are not rebuilt.
        initVoiceControl();
        initVoiceSensitivity();
        initAudioMixingContainer();
        setCurrentSensetivity();

        // Forwarded after the fragment is rebuilt, so the listener now points at the newest
        // fragment instance.
        if (mVoiceControlListener != null) {
            mVoiceControlListener.onSuccessSettingsUpdates(helper);
        }
    }

    /**
     * With no helper, nothing changes. Headsets in freecomOneFamily get the no-ASR footer and have
     * every voice control view hidden. All others get a fresh fragment on each call.
     */
    private void initVoiceControl() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (VersionChecker.freecomOneFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())) {
                mCurrentHeadsetLanguageFooter.setText(R.string.audioSettingsHeadsetLanguageFooterNoASR);
                mVoiceControlSensContainer.setVisibility(View.GONE);
                mVoiceControlDivider.setVisibility(View.GONE);
                mVoiceControlFragment.setVisibility(View.GONE);

            } else {
                mVoiceControlFragment.setVisibility(View.VISIBLE);
                mAutoVolumeSensContainer.setVisibility(View.VISIBLE);
                mAutoVolumeSensDivider.setVisibility(View.VISIBLE);
                // Only freecom4Plus gets the FC Plus fragment. Every other device type outside
                // freecomOneFamily gets the switcher fragment.
                if (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.freecom4Plus) {
                    mFragment = new VoiceControlFCPlusFragment();
                } else {
                    mFragment = new VoiceControlSwitcherFragment();
                }
                // The cast needs both fragment classes to implement VoiceControlListener;
                // otherwise it throws ClassCastException here.
                mVoiceControlListener = ((VoiceControlListener) mFragment);
                loadFragment(mFragment);
            }
        }
    }

    protected void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        // commitAllowingStateLoss does not throw when onSuccessSettings arrives after the activity
        // state has been saved. The cost is that the replacement is not kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog is not cancelable, so it can only be closed with the OK button, whose callback
     * just dismisses it. Its title is overwritten on each show.
     */
    private void initAudioMixingChangeDialog() {
        mAudioMixingChangeDialog = new MaterialDialog.Builder(this)
                .positiveText(R.string.commonActionsOk)
                .content(R.string.audioSettingsAudioMixingDialogContent)
                .title(R.string.audioSettingsAudioMixingDialogTitle)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
    }

    private void initVoiceSensitivity() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig() != null) {
            // A maximum of 2 gives three slider positions, 0 to 2. Each position matches one
            // headset index through setupVoiceSensSeekBar.
            mSeekBarVoiceSensitivity.setMax(2);
            mSeekBarVoiceSensitivity.setProgress(setupVoiceSensSeekBar(mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig().getSensitivity().getSensitivityIndex()));
            // The listener is attached again on every refresh. Its onProgressChanged is empty, so
            // the setProgress calls here never send anything to the headset.
            mSeekBarVoiceSensitivity.setOnSeekBarChangeListener(new OnSeekBarVoiceSencitivityChangedListener());
        }
    }

    /**
     * The branches are checked in order, so an ASR-active headset gets the ASR hint even if it is
     * also in freecomFourTwoFamily. Only the freecomFourTwoFamily text hides the voice commands
     * link.
     */
    private void initVoiceControlDescription() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null && ifASRConfig()) {
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintASR);
                mListVoiceCommandsTitle.setVisibility(View.VISIBLE);
            } else if (VersionChecker.freecomFourTwoFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType())) {
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintFreecomWithIntercom);
                mListVoiceCommandsTitle.setVisibility(View.GONE);
            } else {
                mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintVoiceCommands);
                mListVoiceCommandsTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when the PPF config reports speechless active and the CFP speechless ASR config
     * exists and is enabled. Any missing config makes it false.
     */
    private boolean ifASRConfig() {
        return mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive()
                && mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig().isEnabled();
    }

    /**
     * Enabling or disabling swaps the label colours, the thumb and the track drawable, so the
     * slider looks inactive as well as ignoring touch.
     */
    private void setEnableDisableVoiceSens(boolean isEnable) {
        if (isEnable) {
            mLowSensTitle.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
            mHighSensTitle.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
            mSeekBarVoiceSensitivity.setEnabled(true);
            mSeekBarVoiceSensitivity.setThumb(ContextCompat.getDrawable(this, R.drawable.oval_thumb_blue));
            // A freshly loaded drawable has empty bounds until the next layout. Copying the old
            // bounds onto it lets the new track draw at once in the same place.
            Rect bounds = mSeekBarVoiceSensitivity.getProgressDrawable().getBounds();
            mSeekBarVoiceSensitivity.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_drawable_settings));
            mSeekBarVoiceSensitivity.getProgressDrawable().setBounds(bounds);
        } else {
            mLowSensTitle.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
            mHighSensTitle.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
            mSeekBarVoiceSensitivity.setEnabled(false);
            mSeekBarVoiceSensitivity.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_drawable_settings_disable));
            mSeekBarVoiceSensitivity.setThumb(ContextCompat.getDrawable(this, R.drawable.oval_thumb_disable));
            Rect bounds = mSeekBarVoiceSensitivity.getProgressDrawable().getBounds();
            mSeekBarVoiceSensitivity.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_drawable_settings_disable));
            mSeekBarVoiceSensitivity.getProgressDrawable().setBounds(bounds);
        }
    }


    /**
     * The mixing section is shown only when the PPF config reports Bluetooth support. Only then is
     * the switch wired, so a hidden switch never sends packets.
     */
    private void initAudioMixingContainer() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasBluetoothSupport()) {
                mAudioMixingContainer.setVisibility(View.VISIBLE);
                initAudioMixingSwitcher();
            } else {
                mAudioMixingContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initAutoVolumeSensContainer() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType() == HSTypeConfig.DeviceType.TERRANO_XT) {
            mAutoVolumeSensContainer.setVisibility(View.GONE);
            mAutoVolumeSensDivider.setVisibility(View.GONE);
            mVoiceControlFragment.setVisibility(View.GONE);
            mCurrentHeadsetLanguageFooter.setText(R.string.audioSettingsHeadsetLanguageFooterNoASR);
        } else {
            mAutoVolumeSensContainer.setVisibility(View.VISIBLE);
            mAutoVolumeSensDivider.setVisibility(View.VISIBLE);
            mVoiceControlFragment.setVisibility(View.VISIBLE);
        }
    }

    private void initAudioMixingSwitcher() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig() != null) {
            // The state is set while no listener is attached. The headset's value is therefore not
            // sent back and does not open the dialog.
            mAudioMixingSwitcher.setOnCheckedChangeListener(null);
            mAudioMixingSwitcher.setChecked(mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig().isEnabled());
            mAudioMixingSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The value is stored and sent first, then the dialog reports the change, then
                    // the hint text is updated.
                    setupAudioMixingConfig(isChecked);
                    showAudioMixingDialog(isChecked);
                    showHideHintTextWhenChangeAudioMixing(isChecked);
                }
            });
        }
    }

    /**
     * The explanatory text shows only while mixing is off.
     */
    private void showHideHintTextWhenChangeAudioMixing(boolean isChecked) {
        if (isChecked) {
            mAudioMixerText.setVisibility(View.GONE);
        } else {
            mAudioMixerText.setVisibility(View.VISIBLE);
        }
    }

    private void showAudioMixingDialog(boolean isChecked) {
        // Skipped while the dialog is already showing, so quick repeated toggles still send each
        // packet but open only one dialog.
        if (mAudioMixingChangeDialog != null && !mAudioMixingChangeDialog.isShowing()) {
            String toggleChangeText = isChecked ? getString(R.string.audioSettingsAudioMixingDialogTitleOn) :
                    getString(R.string.audioSettingsAudioMixingDialogTitleOff);
            // The on or off word is inserted into the title format string, using the default
            // locale.
            mAudioMixingChangeDialog.setTitle(String.format(Locale.getDefault(), getString(R.string.audioSettingsAudioMixingDialogTitle), toggleChangeText));
            mAudioMixingChangeDialog.show();
        }
    }

    /**
     * Mutates the shared parallel audio config before sending it. The local helper therefore shows
     * the new value even before the headset answers.
     */
    private void setupAudioMixingConfig(boolean isChecked) {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig() != null) {
            mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig().setConfig(isChecked);
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig()));
        }
    }

    public static String capitalize(String s) {
        // Needs a string of at least one character. For example, "low" becomes "Low".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private void setCurrentSensetivity() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            // The adapter turns the AGC status into the text shown in mCurrentSensetivity.
            VolumeSensitivityAdapter.setAgsStatusString(mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig().getStatus(), mCurrentSensetivity, this);
        }
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.settingsListHeadsetAudioSettings);
        // The back arrow behaves the same as the system back button.
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each of these three handlers opens a separate settings screen and passes no extras.
     */
    @OnClick(R.id.volumes_level_section)
    protected void onVolumesLevelsClick() {
        Intent intent = new Intent(this, SettingsVolumeLevelsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sensitivity_btn)
    protected void onSensetivityClick() {
        Intent intent = new Intent(this, SettingsVolumeSensitivityActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.list_voice_commands)
    protected void onListVoiceCommandClick() {
        Intent intent = new Intent(this, SettingsVoiceCommandsActivity.class);
        startActivity(intent);
    }

    /**
     * When enabled, the description is chosen again through initVoiceControlDescription. When
     * disabled, the "voice control off" hint replaces it and the voice commands link is hidden.
     */
    @Override
    public void onEnableDisableSensetivity(boolean isEnable) {
        setEnableDisableVoiceSens(isEnable);
        if (isEnable) {
            initVoiceControlDescription();
        } else {
            mVoiceControlDescription.setText(R.string.audioSettingsVoiceControlHintSensitivityVoiceControlOff);
            mListVoiceCommandsTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Maps between headset sensitivity index and slider position, in both directions. 0 becomes 1,
     * 1 becomes 0 and 2 stays 2. This makes the function its own inverse, so onStopTrackingTouch
     * can reuse it. For example, headset index 0 puts the thumb in the middle, and releasing it
     * there sends 0 back.
     */
    private int setupVoiceSensSeekBar(int value) {
        switch (value) {
            case 0:
                return 1;

            case 1:
                return 0;

            case 2:
                return 2;

            // Any out-of-range index shows the thumb at position 0, which sends index 1 if the
            // user then releases the slider there.
            default:
                return 0;
        }
    }

    /**
     * Sends nothing while the thumb is moving; only the release below talks to the headset.
     */
    private class OnSeekBarVoiceSencitivityChangedListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Sends only when the touch is released, so one drag sends one packet instead of one per
         * step. The slider position, 0 to 2, is mapped back to the headset index for setConfig.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Without a helper or a VOX config, the release is ignored and the slider simply keeps
            // its new position.
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig() != null) {
                mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig().setConfig(setupVoiceSensSeekBar(seekBar.getProgress()));
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getVOXSensitivityConfig()));
            }
        }
    }

    private class OnSeekBarChangedListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mBluetoothHeadset.getHeadsetConfigsHelper().getVolumesConfig().setMIX(seekBar.getProgress());
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getVolumesConfig()));
        }
    }
}
