/*
 * Lists equalizer sound profiles, labels each through JBLEgualizerProfileMaper and puts a check on
 * the current one. A tap only sends an AudioEqualizerProfile packet for the tapped profile to the
 * headset; it does not move the check. The check moves when the owner calls updateCurrentProfile,
 * so the shown selection follows what the owner passes in, not the tap.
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
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.equalizer.AudioEqualizerProfile;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.JBLEgualizerProfileMaper;

import java.util.List;

public class JBLSoundProfilesAdapter extends RecyclerView.Adapter<JBLSoundProfilesAdapter.JBLProfilesViewHolder> {
    private List<Profile> mProfiles;
    private Profile mCurrentProfile;
    private BluetoothHeadset mbluetoothHeadset;
    /**
     * One listener instance is shared by all rows; it finds the tapped profile from the row's tag.
     */
    private com.weldetro.smartset.adapters.JBLSoundProfilesAdapter.OnItemClickListener mOnItemClickListener = new com.weldetro.smartset.adapters.JBLSoundProfilesAdapter.OnItemClickListener();
    private Context mContext;

    public JBLSoundProfilesAdapter(List<Profile> profiles, Profile currentProfile, BluetoothHeadset bluetoothHeadset, Context context) {
        mProfiles = profiles;
        mCurrentProfile = currentProfile;
        mbluetoothHeadset = bluetoothHeadset;
        mContext = context;
    }

    @Override
    public com.weldetro.smartset.adapters.JBLSoundProfilesAdapter.JBLProfilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_profile, parent, false);
        return new com.weldetro.smartset.adapters.JBLSoundProfilesAdapter.JBLProfilesViewHolder(view);
    }

    /**
     * Redraws every row because both the old and the new checked rows change; a profile that is
     * not in the list leaves every check hidden.
     */
    public void updateCurrentProfile(Profile profile){
        mCurrentProfile = profile;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(com.weldetro.smartset.adapters.JBLSoundProfilesAdapter.JBLProfilesViewHolder holder, int position) {
        Profile profile = mProfiles.get(position);
        holder.itemView.setOnClickListener(mOnItemClickListener);
        holder.itemView.setTag(profile);
        // The label is resolved with the row's own context, not the stored mContext.
        holder.mProfileText.setText(JBLEgualizerProfileMaper.getJBLProfileString(profile, holder.itemView.getContext()));
        // Matched with ==, so only the same Profile object as mCurrentProfile gets the check.
        if(profile == mCurrentProfile){
            holder.mCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckedIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mProfiles.size();
    }

    private class OnItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Profile profile = (Profile) view.getTag();
            // mCurrentProfile is left unchanged here, so the check stays on the previous profile
            // until updateCurrentProfile runs.
            PacketHandler.sendPacketToHeadset(mbluetoothHeadset, new AudioEqualizerProfile(profile));
        }
    }


    class JBLProfilesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_text)
        TextView mProfileText;
        @BindView(R.id.check_icon)
        ImageView mCheckedIcon;

        JBLProfilesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
