/*
 * Presents a headset's volume settings as a list of rows and sends every user change back through
 * a VolumeChangeListener. Row position decides both the layout and which VolumesConfig value a row
 * edits. Position 0 is the standby bar with the announcements switch, 1 to 3 are the phone, music
 * and FM bars, and 4 holds the IC bar plus the 0..127 mix bar. All holders read and write the
 * adapter's shared mVolumesConfig and mVCMConfig, so an edit in one row is carried in every later
 * notification. The updateVolumeLevels method swaps in a new config and rebinds all rows.
 */
package com.weldetro.smartset.adapters;

import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.VolumeChangeListener;
import com.weldetro.smartset.utils.DeviceConfigsUtils;

import java.util.Locale;

public class VolumeLevelsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; the announcement and DMC/BT codes equal the positions they are used for,
     * while every other position shares VOLUME_ITEM.
     */
    private static final int VOLUME_ITEM = 1;
    private static final int ANNOUNCEMENTS_ITEM = 0;
    private static final int DMC_BT_ITEM = 4;

    private VolumesConfig mVolumesConfig;
    private VCMConfig mVCMConfig;
    private VolumeChangeListener mVolumeChangeListener;
    private BluetoothHeadset mBluetoothHeadset;

    /**
     * Keeps what clone() returns for each config; if cloning throws, the stack trace is printed
     * and that field, and any after it, stay null, which the listeners' null checks guard against.
     */
    public VolumeLevelsViewAdapter(VolumesConfig volumesConfig, VCMConfig vcmConfig,
                                   BluetoothHeadset bluetoothHeadset, VolumeChangeListener volumeChangeListener) {
        try {
            mVolumesConfig = (VolumesConfig) volumesConfig.clone();
            mVCMConfig = (VCMConfig) vcmConfig.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        mVolumeChangeListener = volumeChangeListener;
        mBluetoothHeadset = bluetoothHeadset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VOLUME_ITEM has no branch of its own and falls to the last case, so any unknown type
        // also gets the plain volume layout.
        if (viewType == ANNOUNCEMENTS_ITEM) {
            return new VolumeLevelAnnouncementSection(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_announcements, parent, false));
        } if (viewType == DMC_BT_ITEM) {
            return new VolumeLevelDMCBTSection(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_dmc_bt, parent, false));

        } else {
            return new VolumeLevelSection(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_level, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts to the holder class that onCreateViewHolder made for the same type and
        // passes the adapter position, which the holders use to pick the config value.
        switch (holder.getItemViewType()) {
            case ANNOUNCEMENTS_ITEM:
                ((VolumeLevelAnnouncementSection) holder).bindItem(position);
                break;
            case VOLUME_ITEM:
                ((VolumeLevelSection) holder).bindItem(position);
                break;
            case DMC_BT_ITEM:
                ((VolumeLevelDMCBTSection) holder).bindItem(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Bluetooth support shows all five rows regardless of FM. Without it, the rows stop before
        // position 3 when FM is missing (count 3), or before position 4 otherwise (count 4), so
        // the DMC/BT row only appears with Bluetooth support.
        if(DeviceConfigsUtils.hasBluetoothSupport(mBluetoothHeadset))
            return 5;
        if(!DeviceConfigsUtils.hasFMSupport(mBluetoothHeadset))
            return 3;

            return 4;
    }




    /**
     * Replaces the volume config with a clone of the given one and rebinds every row so the bars
     * show the new values; if cloning throws, the old config and the current display stay as they
     * were.
     */
    public void updateVolumeLevels(VolumesConfig volumesConfig) {
        try {
            mVolumesConfig = (VolumesConfig) volumesConfig.clone();
            notifyDataSetChanged();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 4 maps to DMC_BT_ITEM, while positions 1, 2 and 3 all map to
        // VOLUME_ITEM and are told apart later in VolumeLevelSection by position.
        if(position==0)
            return ANNOUNCEMENTS_ITEM;
        if(position==4)
            return DMC_BT_ITEM;
        return VOLUME_ITEM;
    }

    /**
     * Row 0: a standby volume bar that can only be moved while the announcements switch is on.
     */
    class VolumeLevelAnnouncementSection extends RecyclerView.ViewHolder{
        @BindView(R.id.volume_level_section_title)
        TextView mVolumeSectionTitle;

        @BindView(R.id.volume_up_icon)
        ImageView mVolumeIconUp;

        @BindView(R.id.volume_down_icon)
        ImageView mVolumeIconDown;

        @BindView(R.id.volume_level_seekbar)
        AppCompatSeekBar mVolumeLevelSeekBar;

        @BindView(R.id.system_announcement_switcher)
        SwitchCompat mSystemAnnouncementSwitcher;

        VolumeLevelAnnouncementSection(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(int position) {
            // The bar runs 0..9, the same range used by the other single volume bars.
            mVolumeLevelSeekBar.setMax(9);
            // The old listener is removed before setProgress so that a recycled holder's listener,
            // bound to an earlier position, is not attached while the stored value is applied; a
            // fresh one for this position is set after.
            mVolumeLevelSeekBar.setOnSeekBarChangeListener(null);
            mVolumeLevelSeekBar.setProgress(mVolumesConfig.getStandBy());
            mVolumeLevelSeekBar.setOnSeekBarChangeListener(new OnSeekBarVolumeChangedListener(position));

            // The switch must be set from mVCMConfig before setupVolumeSeekBar runs, because that
            // method styles the bar by reading the switch's checked state.
            initAudioAnnouncementsSwitcher();
            setupVolumeSeekBar();
        }

        /**
         * Enables or disables the bar and restyles the icons, thumb and track to match the switch;
         * called on each bind and after every switch toggle.
         */
        private void setupVolumeSeekBar() {
            if (mSystemAnnouncementSwitcher.isChecked()) {
                mVolumeIconUp.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayTitles));
                mVolumeIconDown.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayTitles));
                mVolumeLevelSeekBar.setEnabled(true);
                mVolumeLevelSeekBar.setThumb(ContextCompat.getDrawable(itemView.getContext(), R.drawable.oval_thumb_blue));
                // A drawable fetched from resources starts with empty bounds, so the old track's
                // bounds are copied onto the new one to keep it drawn at the same size without
                // waiting for a layout pass.
                Rect rec = mVolumeLevelSeekBar.getProgressDrawable().getBounds();
                mVolumeLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.progress_drawable_settings));
                mVolumeLevelSeekBar.getProgressDrawable().setBounds(rec);
            } else {
                mVolumeIconUp.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayTitlesDisable));
                mVolumeIconDown.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayTitlesDisable));
                mVolumeLevelSeekBar.setEnabled(false);
                mVolumeLevelSeekBar.setThumb(ContextCompat.getDrawable(itemView.getContext(), R.drawable.oval_thumb_disable));
                Rect rec = mVolumeLevelSeekBar.getProgressDrawable().getBounds();
                mVolumeLevelSeekBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.progress_drawable_settings_disable));
                mVolumeLevelSeekBar.getProgressDrawable().setBounds(rec);
            }
        }

        private void initAudioAnnouncementsSwitcher() {
            // With no VCM config, the switch keeps whatever state and listener it had before.
            if (mVCMConfig != null) {
                // Detaching first stops setChecked from firing the listener below. That listener
                // would write the config back and send a change notification for a value that did
                // not come from the user.
                mSystemAnnouncementSwitcher.setOnCheckedChangeListener(null);
                mSystemAnnouncementSwitcher.setChecked(mVCMConfig.isEnabled());
                mSystemAnnouncementSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A toggle updates the shared VCM config, reports it, and then re-enables
                        // or greys out the standby bar.
                        if (mVCMConfig != null) {
                            mVCMConfig.setConfig(isChecked);

                            mVolumeChangeListener.onAudioAnnouncementsChangedListener(mVCMConfig);

                            setupVolumeSeekBar();
                        }
                        Log.e("VolumeLevelsViewAdapter", "AudioAnnouncements on " + isChecked);
                    }
                });
            }
        }
    }

    /**
     * Rows 1 to 3 share this layout; the title and the config value shown depend only on position.
     */
    class VolumeLevelSection extends RecyclerView.ViewHolder{

        @BindView(R.id.volume_level_section_title)
        TextView mVolumeSectionTitle;

        @BindView(R.id.volume_level_seekbar)
        SeekBar mVolumeLevelSeekBar;

        VolumeLevelSection(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(int position) {
            initVolumeSections(position);
        }

        private void initVolumeSections(int position) {
            mVolumeLevelSeekBar.setMax(9);
            mVolumeLevelSeekBar.setOnSeekBarChangeListener(null);

            // Position 1 shows AG1 as phone, 2 shows A2DP1 as music, and 3 shows FM. Any other
            // position leaves the previous title and progress in place but still gets a listener
            // for that position.
            if (position == 1) {
                mVolumeSectionTitle.setText(R.string.volumeLevelsSectionPhone);
                mVolumeLevelSeekBar.setProgress(mVolumesConfig.getAG1());
            } else if (position == 2) {
                mVolumeSectionTitle.setText(R.string.volumeLevelsSectionMusic);
                mVolumeLevelSeekBar.setProgress(mVolumesConfig.getA2DP1());
            } else if (position == 3) {
                mVolumeSectionTitle.setText(R.string.volumeLevelsSectionFmRadio);
                mVolumeLevelSeekBar.setProgress(mVolumesConfig.getFM());
            }
            mVolumeLevelSeekBar.setOnSeekBarChangeListener(new OnSeekBarVolumeChangedListener(position));
        }
    }

    /**
     * Row 4: the IC volume on a 0..9 bar, and a background music mix level on a 0..127 bar with a
     * percentage label.
     */
    class VolumeLevelDMCBTSection extends RecyclerView.ViewHolder{

        @BindView(R.id.volume_level_section_title)
        TextView mVolumeSectionTitle;

        @BindView(R.id.progress_bg_music)
        TextView mBgMusicProgress;

        @BindView(R.id.volume_level_seekbar)
        SeekBar mVolumeLevelSeekBar;

        @BindView(R.id.bg_music_volume_level_seekbar)
        SeekBar mBGMusicVolumeSeekBar;

        VolumeLevelDMCBTSection(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(int position) {
            initVolumeSections(position);
        }

        private void initVolumeSections(int position) {
            mVolumeLevelSeekBar.setMax(9);
            mBGMusicVolumeSeekBar.setMax(127);

            mVolumeLevelSeekBar.setOnSeekBarChangeListener(null);
            mBGMusicVolumeSeekBar.setOnSeekBarChangeListener(null);

            mVolumeLevelSeekBar.setProgress(mVolumesConfig.getIC());
            mVolumeLevelSeekBar.setOnSeekBarChangeListener(new OnSeekBarVolumeChangedListener(position));

            // The mix listener is still detached here, so the label is updated by hand right after
            // instead of through onProgressChanged.
            mBGMusicVolumeSeekBar.setProgress(mVolumesConfig.getMIX());
            updateBGMusicPercentageValue(mVolumesConfig.getMIX());
            mBGMusicVolumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarBGMusicVolumeChangedListener());
        }

        // Shows the 0..127 mix level as a percentage
        private void updateBGMusicPercentageValue(int progress) {
            // Dividing by 1.27 and truncating turns the range into 0..100: 127 gives 100, 64 gives
            // 50 (50.39 cut down), and 1 gives 0. The result is formatted with the percentage_sign
            // string in the default locale.
            mBgMusicProgress.setText(String.format(Locale.getDefault(), itemView.getContext().getString(R.string.percentage_sign), (int)(((double) progress)/1.27)));

        }

        private class OnSeekBarBGMusicVolumeChangedListener implements SeekBar.OnSeekBarChangeListener {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label on every move so it tracks the drag, while the config is only
                // written when the touch ends.
                updateBGMusicPercentageValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One write and one notification per drag: the final progress goes into MIX, and
                // the whole config is handed to the listener.
                if (mVolumesConfig!=null) {
                    mVolumesConfig.setMIX(seekBar.getProgress());
                    mVolumeChangeListener.onVolumeChangedListener(mVolumesConfig);
                }
            }
        }
    }

    /**
     * Shared by the standby, phone, music, FM and IC bars; the position captured at bind time
     * picks which VolumesConfig field a finished drag writes.
     */
    private class OnSeekBarVolumeChangedListener implements SeekBar.OnSeekBarChangeListener {
        private int position;

        public OnSeekBarVolumeChangedListener(int position) {
            this.position = position;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Nothing is written or reported while mVolumesConfig is null; otherwise the listener
            // always receives the full config, even for a position with no matching case.
            if (mVolumesConfig!=null) {
                switch (position) {
                    case 0: //StandBy
                        mVolumesConfig.setStandBy(seekBar.getProgress());
                        break;
                    case 1: //AG1
                        mVolumesConfig.setAG1(seekBar.getProgress());
                        break;
                    case 2: //A2DP
                        mVolumesConfig.setA2DP1(seekBar.getProgress());
                        break;
                    case 3: //FM
                        mVolumesConfig.setFM(seekBar.getProgress());
                        break;
                    case 4: //IC
                        mVolumesConfig.setIC(seekBar.getProgress());
                        break;
                }
                mVolumeChangeListener.onVolumeChangedListener(mVolumesConfig);
            }
        }
    }
}
