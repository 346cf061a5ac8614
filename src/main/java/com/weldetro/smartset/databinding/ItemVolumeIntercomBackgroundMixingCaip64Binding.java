/*
 * Binds an intercom volume layout rooted in a LinearLayout: a main seek bar with an icon, two
 * DiscreteCustomSeekBar controls, two progress text views, and the two voice command containers
 * whose IDs other volume layouts also use. Both inflate overloads end in bind, which resolves
 * eight children in a fixed order and either returns a fully populated object or throws naming the
 * first missing ID. No state is kept beyond these final view references, and nothing here reads or
 * sets seek bar values.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.DiscreteCustomSeekBar;

public final class ItemVolumeIntercomBackgroundMixingCaip64Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemAudioMixingVolumeIntercomProgress;

    @NonNull
    public final TextView itemBackgroundVolumeIntercomProgress;

    /**
     * Typed as DiscreteCustomSeekBar, so the layout must declare this class, or a subclass of it,
     * under the matching ID.
     */
    @NonNull
    public final DiscreteCustomSeekBar itemIntercomActiveSpeakerVolumeLevelSeekbar;

    @NonNull
    public final DiscreteCustomSeekBar itemIntercomBgMusicVolumeLevelSeekbar;

    @NonNull
    public final AppCompatSeekBar itemIntercomVolumeLevelSeekbar;

    /**
     * Its ID constant is the same one ItemVolumeBinding looks up, since R.id values are shared
     * across all layouts of the app; the view found is the one inside this layout.
     */
    @NonNull
    public final LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer;

    @NonNull
    public final RelativeLayout itemVolumeAnnouncementsVoiceControlContainer;

    @NonNull
    public final AppCompatImageView itemVolumeIntercomIcon;

    private ItemVolumeIntercomBackgroundMixingCaip64Binding(@NonNull LinearLayout rootView,
                                                            @NonNull TextView itemAudioMixingVolumeIntercomProgress,
                                                            @NonNull TextView itemBackgroundVolumeIntercomProgress,
                                                            @NonNull DiscreteCustomSeekBar itemIntercomActiveSpeakerVolumeLevelSeekbar,
                                                            @NonNull DiscreteCustomSeekBar itemIntercomBgMusicVolumeLevelSeekbar,
                                                            @NonNull AppCompatSeekBar itemIntercomVolumeLevelSeekbar,
                                                            @NonNull LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer,
                                                            @NonNull RelativeLayout itemVolumeAnnouncementsVoiceControlContainer,
                                                            @NonNull AppCompatImageView itemVolumeIntercomIcon) {
        this.rootView = rootView;
        this.itemAudioMixingVolumeIntercomProgress = itemAudioMixingVolumeIntercomProgress;
        this.itemBackgroundVolumeIntercomProgress = itemBackgroundVolumeIntercomProgress;
        this.itemIntercomActiveSpeakerVolumeLevelSeekbar = itemIntercomActiveSpeakerVolumeLevelSeekbar;
        this.itemIntercomBgMusicVolumeLevelSeekbar = itemIntercomBgMusicVolumeLevelSeekbar;
        this.itemIntercomVolumeLevelSeekbar = itemIntercomVolumeLevelSeekbar;
        this.itemVolumeAnnouncementsVoiceCommandsListContainer = itemVolumeAnnouncementsVoiceCommandsListContainer;
        this.itemVolumeAnnouncementsVoiceControlContainer = itemVolumeAnnouncementsVoiceControlContainer;
        this.itemVolumeIntercomIcon = itemVolumeIntercomIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attaching: the caller gets an unattached view whose XML layout_
     * attributes were not converted into layout params.
     */
    @NonNull
    public static ItemVolumeIntercomBackgroundMixingCaip64Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVolumeIntercomBackgroundMixingCaip64Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded; the view is inflated detached and added with addView
        // only when requested, so root is the inflated layout bind expects, and parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.item_volume_intercom_background_mixing_caip64, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVolumeIntercomBackgroundMixingCaip64Binding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so any break exits this block with id naming the view
        // that returned null; with eight lookups, a missing item_intercom_volume_level_seekbar
        // means the first four succeeded and the last three are never attempted.
        missingId: {
            id = R.id.item_audio_mixing_volume_intercom_progress;
            TextView itemAudioMixingVolumeIntercomProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemAudioMixingVolumeIntercomProgress == null) {
                break missingId;
            }

            id = R.id.item_background_volume_intercom_progress;
            TextView itemBackgroundVolumeIntercomProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemBackgroundVolumeIntercomProgress == null) {
                break missingId;
            }

            id = R.id.item_intercom_active_speaker_volume_level_seekbar;
            // findChildViewById returns a generic type, so this assignment inserts a cast; a view
            // of another class under this ID throws ClassCastException here rather than taking the
            // missing-view path.
            DiscreteCustomSeekBar itemIntercomActiveSpeakerVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (itemIntercomActiveSpeakerVolumeLevelSeekbar == null) {
                break missingId;
            }

            id = R.id.item_intercom_bg_music_volume_level_seekbar;
            DiscreteCustomSeekBar itemIntercomBgMusicVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (itemIntercomBgMusicVolumeLevelSeekbar == null) {
                break missingId;
            }

            id = R.id.item_intercom_volume_level_seekbar;
            AppCompatSeekBar itemIntercomVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (itemIntercomVolumeLevelSeekbar == null) {
                break missingId;
            }

            id = R.id.item_volume_announcements_voice_commands_list_container;
            LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemVolumeAnnouncementsVoiceCommandsListContainer == null) {
                break missingId;
            }

            id = R.id.item_volume_announcements_voice_control_container;
            RelativeLayout itemVolumeAnnouncementsVoiceControlContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemVolumeAnnouncementsVoiceControlContainer == null) {
                break missingId;
            }

            id = R.id.item_volume_intercom_icon;
            AppCompatImageView itemVolumeIntercomIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemVolumeIntercomIcon == null) {
                break missingId;
            }

            // Casts rootView to LinearLayout to match getRoot; reached only after all eight
            // lookups returned non-null.
            return new ItemVolumeIntercomBackgroundMixingCaip64Binding((LinearLayout) rootView,
                    itemAudioMixingVolumeIntercomProgress, itemBackgroundVolumeIntercomProgress,
                    itemIntercomActiveSpeakerVolumeLevelSeekbar, itemIntercomBgMusicVolumeLevelSeekbar,
                    itemIntercomVolumeLevelSeekbar, itemVolumeAnnouncementsVoiceCommandsListContainer,
                    itemVolumeAnnouncementsVoiceControlContainer, itemVolumeIntercomIcon);
        }
        // getResourceName turns the remembered id into package:id/entry text, which the
        // NullPointerException below carries for the missing-view case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
