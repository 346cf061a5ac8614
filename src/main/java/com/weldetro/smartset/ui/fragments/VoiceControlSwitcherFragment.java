/*
 * Shows one switch that turns headset voice control on or off and keeps the hosting activity's
 * sensitivity control matching it. onCreateView reads the shared headset, initVoiceControl sets
 * the switch from the stored config and then attaches a listener, and the resulting state is
 * passed to the activity. When the PPF config reports speechless mode and an ASR config exists,
 * the switch drives the ASR config; otherwise it drives the VOX activity config alone. Each toggle
 * changes config objects held by HeadsetConfigsHelper and sends them to the headset in SetSettings
 * packets.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener;
import com.weldetro.smartset.listener.VoiceControlListener;
import com.weldetro.smartset.ui.activities.SettingsAudioActivity;

import java.util.Arrays;

public class VoiceControlSwitcherFragment extends Fragment implements VoiceControlListener {

    @BindView(R.id.voice_control_switcher)
    SwitchCompat mVoiceControlSwitcher;

    /**
     * Set in onAttach and used by setEnableDisableVoiceSens, which calls it without a null check.
     */
    private EnableDisableVoiceSensetivityListener mEnableDisableVoiceSensetivityListener;

    private BluetoothHeadset mBluetoothHeadset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mEnableDisableVoiceSensetivityListener = (SettingsAudioActivity) getContext();
        }catch (ClassCastException | NullPointerException e) {
            e.printStackTrace();
            if (getContext() != null) {
                throw new ClassCastException(getContext().toString()
                        + " must implement EnableDisableVoiceSensetivityListener");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_control_switcher,
                container, false);
        ButterKnife.bind(this, view);

        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        initVoiceControl();

        // Passes the state set by initVoiceControl, so the activity's sensitivity control starts
        // out matching the switch. With no config helper the switch keeps its layout default, and
        // that default is what gets passed.
        setEnableDisableVoiceSens(mVoiceControlSwitcher.isChecked());

        return view;
    }

    @Override
    public void onSuccessSettingsUpdates(HeadsetConfigsHelper headsetConfigsHelper) {

    }

    /**
     * Picks a listener using the same test as initVoiceControl. If neither the ASR config nor the
     * VOX config exists, no listener is attached and toggling the switch sends nothing.
     */
    private void initVoiceControlSwitcher() {
        if (ifASRConfig()) {
            mVoiceControlSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // In ASR mode, turning the switch off clears VOX as well. Turning it on sets
                    // only ASR and leaves VOX as it was. Both configs are then sent together when
                    // both exist.
                    if (!isChecked) {
                        setupVoxActivity(false);
                    }
                    setupASRActive(isChecked);
                    sendVoxCommandsToDevice();
                    Log.e("SettingsAudioActivity", "VoiceControl on " + isChecked);
                }
            });
        } else if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {
            mVoiceControlSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setupVoxActivity(isChecked);
                    // The helper is checked again at click time rather than relying on the check
                    // made when the listener was attached.
                    if (mBluetoothHeadset.getHeadsetConfigsHelper() != null ) {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                                new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig()));
                    }
                    Log.e("SettingsAudioActivity", "VoiceControl on " + isChecked);
                }
            });
        }
    }

    /**
     * When no ASR config exists, nothing is sent, even if the VOX config was just changed.
     */
    private void sendVoxCommandsToDevice() {
        // Both configs are sent in one packet when both exist. Without the VOX config the ASR
        // config is sent alone.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                    new SetSettings(Arrays.<HeadsetConfigs>asList(mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig(),
                            mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig())));
        } else if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                    new SetSettings(Arrays.<HeadsetConfigs>asList(mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig())));
        }
    }

    private void initVoiceControl() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            // The listener is removed before setChecked, so restoring the stored state does not
            // fire a toggle that would send packets back to the headset.
            mVoiceControlSwitcher.setOnCheckedChangeListener(null);
            // ASR mode takes precedence: when speechless mode is active, the switch shows the ASR
            // config even if a VOX config also exists.
            if (ifASRConfig()) {
                mVoiceControlSwitcher.setChecked(mBluetoothHeadset.getHeadsetConfigsHelper()
                        .getCFPSpeechlessASRActiveConfig().isEnabled());
            } else if (mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {
                mVoiceControlSwitcher.setChecked(mBluetoothHeadset.getHeadsetConfigsHelper()
                        .getVOXActivityConfig().isEnabled());
            }
            // The listener is attached only after the switch holds the stored value.
            initVoiceControlSwitcher();
        }
    }

    private void setupVoxActivity(boolean active) {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig() != null) {
            // setConfig changes the shared config object in place and sends nothing, so callers
            // send a packet afterwards.
            mBluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig().setConfig(active);
        }
    }

    private void setupASRActive(boolean active) {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null) {
            mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig().setConfig(active);
        }
    }

    /**
     * True only when the config helper and PPF config exist, PPF reports speechless mode active,
     * and the ASR config exists. The && chain stops at the first false, so no getter is called on
     * a null object.
     */
    private boolean ifASRConfig() {
        return mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive()
                && mBluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null;
    }

    private void setEnableDisableVoiceSens(boolean enable) {
        mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(enable);
    }

    @Override
    public void listOfCommandsEnableDisable(boolean enable) {

    }
}
