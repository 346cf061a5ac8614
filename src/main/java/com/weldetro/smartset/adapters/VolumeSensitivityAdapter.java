/*
 * Shows the automatic volume (AGC) levels as a selectable RecyclerView list and sends the chosen
 * level to a Bluetooth headset. onBindViewHolder labels each row, stores its status as the row's
 * tag, and shows the check icon only on the row equal to mCurrentStatus. One shared click listener
 * reads the tag back and updates mCurrentStatus. It then writes the level into the headset's AGC
 * config, sends it in a SetSettings packet, and redraws every row so the check mark moves.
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
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.smartset.R;

import java.util.List;

public class VolumeSensitivityAdapter extends RecyclerView.Adapter<VolumeSensitivityAdapter.AutoVolumeViewHolder> {

    private List<AGCConfig.AGCStatus> mAGCStatuses;
    private BluetoothHeadset mbluetoothHeadset;
    private Context mContext;
    /**
     * Level shown as selected. It starts as the constructor's value and is replaced on each click,
     * whether or not a packet can be sent.
     */
    private AGCConfig.AGCStatus mCurrentStatus;

    /**
     * One instance serves all rows and tells them apart by the view tag, not by position.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();


    public VolumeSensitivityAdapter(List<AGCConfig.AGCStatus> autoVolumeSensitivities, AGCConfig.AGCStatus currentAutoVolume, BluetoothHeadset bluetoothHeadset, Context context) {
        mAGCStatuses = autoVolumeSensitivities;
        mCurrentStatus = currentAutoVolume;
        mbluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public VolumeSensitivityAdapter.AutoVolumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_sensetivity, parent, false);
        return new AutoVolumeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(AutoVolumeViewHolder holder, int position) {

        AGCConfig.AGCStatus agcStatus = mAGCStatuses.get(position);

        holder.itemView.setOnClickListener(mOnItemClickListener);
        // The tag is reset on every bind, so a recycled row view always carries the status it
        // currently shows.
        holder.itemView.setTag(agcStatus);

        setAgsStatusString(agcStatus, holder.mSensitivityText, mContext);

        // Identity comparison is enough because the statuses are enum constants.
        if (agcStatus == mCurrentStatus)
            holder.mCheckedIcon.setVisibility(View.VISIBLE);

        else holder.mCheckedIcon.setVisibility(View.GONE);
    }

    /**
     * Public and static, so it can label an AGC status without an adapter instance. A value with
     * no case leaves the text unchanged, and a null status throws from the switch.
     */
    public static void setAgsStatusString(AGCConfig.AGCStatus agcStatus, TextView textView, Context context) {
        switch (agcStatus) {

            case LOW:
                textView.setText(context.getString(R.string.audioSettingsAutomaticVolumeLowOption));
                break;
            case MEDIUM:
                textView.setText(context.getString(R.string.audioSettingsAutomaticVolumeMediumOption));
                break;

            case HIGH:
                textView.setText(context.getString(R.string.audioSettingsAutomaticVolumeHighOption));
                break;

            case MAX:
                textView.setText(context.getString(R.string.audioSettingsAutomaticVolumeOffOption));
                break;
        }

    }


    @Override
    public int getItemCount() {

        return mAGCStatuses.size();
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
            AGCConfig.AGCStatus clickedAutoVolumeStatus = (AGCConfig.AGCStatus) v.getTag();
            mCurrentStatus = clickedAutoVolumeStatus;

            // Without a configs helper nothing is sent, but mCurrentStatus has already changed, so
            // the check mark still moves to the clicked row.
            if (mbluetoothHeadset.getHeadsetConfigsHelper() != null) {
                mbluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig().setConfig(clickedAutoVolumeStatus);
                PacketHandler.sendPacketToHeadset(mbluetoothHeadset, new SetSettings(mbluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig()));
            }

            notifyDataSetChanged();

        }
    }
}
