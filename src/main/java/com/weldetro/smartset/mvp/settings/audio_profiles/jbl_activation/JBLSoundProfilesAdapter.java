/*
 * Backs a RecyclerView list of audio profiles and marks the current one with a check icon tinted
 * according to the profile type. Each row stores its AudioProfile as the root view's tag. A single
 * shared click listener reads that tag, records the profile as current, queues a
 * ChangeJBLAudioProfileOperation on the Device and logs an analytics event. The owner can replace
 * the whole list or just the current profile, and both calls redraw every row.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.ItemListBinding;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.device.services.AudioProfile;
import com.weldetro.smartset.device.services.configs.DeviceType;
import com.weldetro.smartset.operations.settings.ChangeJBLAudioProfileOperation;
import com.weldetro.smartset.utils.JBLEqualizerProfileMapper;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.weldetro.smartset.utils.system.ContextKt;

import java.util.List;

public class JBLSoundProfilesAdapter extends RecyclerView.Adapter<JBLSoundProfilesAdapter.JBLProfilesViewHolder> {

    private final Context mContext;

    /**
     * Compared by reference against each row's profile, so only this exact instance gets the
     * visible check icon.
     */
    private AudioProfile mCurrentProfile;
    /**
     * Chooses the check-icon tint in onBindViewHolder: CARDO and ROCKFORD use the theme primary
     * color, JBL uses reddish orange.
     */
    private AudioProfile.ProfileType type;
    /**
     * One instance serves every row and tells rows apart by the tag set at bind time, so no
     * listener is created per bind.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener();

    private List<AudioProfile> mProfiles;

    public JBLSoundProfilesAdapter(List<AudioProfile> currentProfilesSet, AudioProfile currentProfile, Context context, AudioProfile.ProfileType type) {
        mProfiles = currentProfilesSet;
        mCurrentProfile = currentProfile;
        this.type = type;
        mContext = context;
    }

    @NonNull
    @Override
    public JBLProfilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemListBinding binding = ItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new JBLProfilesViewHolder(binding);
    }

    public void updateCurrentProfile(AudioProfile currentProfile) {
        mCurrentProfile = currentProfile;
        // notifyDataSetChanged rebinds all rows, because the previously checked row and the newly
        // checked row are not tracked by position.
        notifyDataSetChanged();
    }

    public void updateProfiles(List<AudioProfile> profileList) {
        mProfiles = profileList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull JBLProfilesViewHolder viewHolder, int position) {
        // Rows map one to one onto the list, so the position must stay below mProfiles.size(),
        // which getItemCount returns.
        AudioProfile profile = mProfiles.get(position);

        viewHolder.itemView.getRoot().setOnClickListener(mOnItemClickListener);
        viewHolder.itemView.getRoot().setTag(profile);
        // Default tint. The switch below replaces it for CARDO, ROCKFORD and JBL, so any other
        // type keeps this orange.
        viewHolder.itemView.itemCheckIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.deprecated_orange_500));

        // The last argument is true only when the connected device type is lazerVeloVox, which
        // lets the mapper return a different label for that device.
        viewHolder.itemView.itemName.setText(JBLEqualizerProfileMapper.INSTANCE.getJBLProfileString(profile, viewHolder.itemView.getRoot().getContext(), Device.INSTANCE.getDeviceConfigsService().getDeviceType() == DeviceType.lazerVeloVox));

        if (profile == mCurrentProfile) {
            viewHolder.itemView.itemCheckIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.itemCheckIcon.setVisibility(View.GONE);
        }

        switch (type) {
            case CARDO:
            case ROCKFORD:
                viewHolder.itemView.itemCheckIcon.setColorFilter(ContextKt.getAttrColor(mContext, R.attr.primary_color, R.color.blue_600));
                break;
            case JBL:
                viewHolder.itemView.itemCheckIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.deprecated_reddish_orange));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mProfiles.size();
    }

    class JBLProfilesViewHolder extends RecyclerView.ViewHolder {
        private ItemListBinding itemView;

        JBLProfilesViewHolder(ItemListBinding view) {
            super(view.getRoot());
            itemView = view;
        }
    }

    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AudioProfile audioProfile = (AudioProfile) v.getTag();
            // Records the tapped profile as current before the queued device operation runs. The
            // check icons follow this value the next time rows are bound, for example through
            // updateCurrentProfile.
            mCurrentProfile = audioProfile;
            Device.INSTANCE.putOperationInQueue(new ChangeJBLAudioProfileOperation(audioProfile));
            AnalyticsUtils.addEvent("jbl_changed_profile", "profile", audioProfile.name());
        }
    }
}
