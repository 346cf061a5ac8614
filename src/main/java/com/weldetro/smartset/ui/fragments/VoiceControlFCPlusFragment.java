/*
 * Shows the headset's current voice-control mode as text and tells the hosting activity whether
 * its sensitivity setting should be enabled. onAttach takes the activity as the listener, and
 * onCreateView then reads the shared headset and calls initVoiceControl. The listener has to be
 * set before onCreateView runs, since initVoiceControl calls it without a check. A tap on the
 * commands container opens the VOX settings screen, and both VoiceControlListener callbacks do
 * nothing here.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.EnableDisableVoiceSensetivityListener;
import com.weldetro.smartset.listener.VoiceControlListener;
import com.weldetro.smartset.ui.activities.SettingsAudioActivity;
import com.weldetro.smartset.ui.activities.SettingsVoxFC4PlusActivity;
import com.weldetro.smartset.utils.VOXFreecomFourUtils;

public class VoiceControlFCPlusFragment extends Fragment implements VoiceControlListener {

    private EnableDisableVoiceSensetivityListener mEnableDisableVoiceSensetivityListener;

    @BindView(R.id.voice_control_mode)
    TextView mVoiceControlMode;

    private BluetoothHeadset mBluetoothHeadset;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to SettingsAudioActivity, which is the type used as the listener. A
        // failed cast with a non-null context is rethrown with a clearer message. A null context
        // casts to null, so the listener stays null.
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
        View view = inflater.inflate(R.layout.fragment_voice_control_fc4_plus,
                container, false);
        ButterKnife.bind(this, view);

        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        initVoiceControl();

        return view;
    }

    @Override
    public void onSuccessSettingsUpdates(HeadsetConfigsHelper headsetConfigsHelper) {

    }

    private void initVoiceControl() {
        // Sensitivity is enabled first, so a mode that matches none of the cases keeps it enabled.
        // Only OFF ends with false, and it overrides this first true.
        mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(true);
        switch (VOXFreecomFourUtils.getVOXFC4PlusConfig(mBluetoothHeadset)) {
            case NATURAL_VOICE_OPERATION:
                mVoiceControlMode.setText(R.string.audioSettingsVoiceControlOptionNaturalVoice);
                mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(true);
                break;
            case VOX:
                mVoiceControlMode.setText(R.string.audioSettingsVoiceControlOptionVoxIntercom);
                mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(true);
                break;
            case OFF:
                mVoiceControlMode.setText(R.string.audioSettingsVoiceControlOptionOff);
                mEnableDisableVoiceSensetivityListener.onEnableDisableSensetivity(false);
                break;
        }
    }

    /**
     * Wired to the container view by the view binding, which calls this method on each debounced
     * click.
     */
    @OnClick(R.id.voice_commands_list_container)
    protected void onVoxControlClick() {
        startActivity(new Intent(getActivity(), SettingsVoxFC4PlusActivity.class));
    }

    @Override
    public void listOfCommandsEnableDisable(boolean enable) {

    }
}
