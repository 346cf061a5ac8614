/*
 * Shows the headset's voice control modes (off, VOX, natural voice) as a selectable RecyclerView
 * list and sends the chosen mode to the device. Rows are bound from mVOXList; each is tagged with
 * its mode and checked only when it equals mCurrentStatus. A click reads the tag, makes that mode
 * current, and turns it into two headset flags sent together in one SetSettings packet. It then
 * redraws all rows so the check icon follows the choice.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSpeechlessASRActiveConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig;
import com.weldetro.smartset.R;

import java.util.Arrays;
import java.util.List;

public class VoxFc4PlusAdapter extends RecyclerView.Adapter<VoxFc4PlusAdapter.AutoVolumeViewHolder> {

    private List<FreecomFourPlusVOX> mVOXList;
    private BluetoothHeadset mbluetoothHeadset;
    private Context mContext;
    /**
     * Mode drawn with the check icon. It is replaced on each click before anything is sent.
     */
    private FreecomFourPlusVOX mCurrentStatus;

    /**
     * Shared by every row; the clicked mode comes from the view tag set at bind time.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();


    public VoxFc4PlusAdapter(List<FreecomFourPlusVOX> voxList,
                             FreecomFourPlusVOX currentVOXStatus,
                             BluetoothHeadset bluetoothHeadset,
                             Context context)
    {
        mVOXList = voxList;
        mCurrentStatus = currentVOXStatus;
        mbluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public VoxFc4PlusAdapter.AutoVolumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the automatic volume list, with one text view and one check
        // icon per row.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_sensetivity, parent, false);
        return new AutoVolumeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(AutoVolumeViewHolder holder, int position) {

        FreecomFourPlusVOX vox = mVOXList.get(position);
        holder.itemView.setOnClickListener(mOnItemClickListener);
        // Set on every bind so a recycled view's tag matches the mode it now displays.
        holder.itemView.setTag(vox);

        setVOXStatusString(vox, holder.mSensitivityText, mContext);

        // == works because the modes are enum constants.
        if (vox == mCurrentStatus){
            holder.mCheckedIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.mCheckedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each of the three modes to its string resource; any other value leaves the text
     * unchanged.
     */
    private void setVOXStatusString(FreecomFourPlusVOX vox, TextView textView, Context context) {
        switch (vox) {
            case OFF:
                textView.setText(context.getString(R.string.audioSettingsVoiceControlOptionOff));
                break;
            case VOX:
                textView.setText(context.getString(R.string.audioSettingsVoiceControlOptionVoxIntercom));
                break;
            case NATURAL_VOICE_OPERATION:
                textView.setText(context.getString(R.string.audioSettingsVoiceControlOptionNaturalVoice));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mVOXList.size();
    }

    /**
     * Each mode sets two flags. OFF turns both off, VOX turns on only VOX activity, and natural
     * voice turns on both. Nothing is sent while the headset has no configs helper.
     */
    private void sendVoxStatusToDevice(FreecomFourPlusVOX vox){
        if (mbluetoothHeadset.getHeadsetConfigsHelper() == null) {
            return;
        }
        // Both config objects come from the same helper and are changed through setConfig before
        // being sent together.
        CFPSpeechlessASRActiveConfig voiceCommandConfig = mbluetoothHeadset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig();
        VOXActivityConfig voxActivityConfig = mbluetoothHeadset.getHeadsetConfigsHelper().getVOXActivityConfig();
        switch (vox){
            case OFF:
                voiceCommandConfig.setConfig(false);
                voxActivityConfig.setConfig(false);
                break;
            case VOX:
                voiceCommandConfig.setConfig(false);
                voxActivityConfig.setConfig(true);
                break;
            case NATURAL_VOICE_OPERATION:
                voiceCommandConfig.setConfig(true);
                voxActivityConfig.setConfig(true);
                break;
        }
        // Packing both configs into one SetSettings sends the two flags in a single packet. For
        // example, choosing VOX sends voice command false and VOX activity true together.
        SetSettings setSettings = new SetSettings(Arrays.<HeadsetConfigs>asList(voiceCommandConfig, voxActivityConfig));
        PacketHandler.sendPacketToHeadset(mbluetoothHeadset, setSettings);
    }

    class AutoVolumeViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_text)
        TextView mSensitivityText;

        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        AutoVolumeViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FreecomFourPlusVOX clickedVoxStatus = (FreecomFourPlusVOX) v.getTag();
            mCurrentStatus = clickedVoxStatus;
            // The packet goes out before the redraw; if the helper is missing, only the list
            // changes.
            sendVoxStatusToDevice(clickedVoxStatus);
            // Rebinds every row so the previous check icon is hidden and the new one shown.
            notifyDataSetChanged();

        }
    }
}
