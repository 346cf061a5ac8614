/*
 * Binds a volume row rooted in a LinearLayout with an icon, a seek bar, a voice command name text
 * view, a voice command list container and a voice control container. The view is inflated
 * unattached, optionally added to the parent, and then bind resolves five children before building
 * the object. The root is exposed twice, once through getRoot and once as itemVolumeLevelsRoot.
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

public final class ItemVolumeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemVolumeAnnouncementsVoiceCommandName;

    @NonNull
    public final LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer;

    @NonNull
    public final RelativeLayout itemVolumeAnnouncementsVoiceControlContainer;

    @NonNull
    public final AppCompatSeekBar itemVolumeAnnouncementsVolumeLevelSeekbar;

    @NonNull
    public final AppCompatImageView itemVolumeIcon;

    /**
     * Always the same object as rootView, not a separate child; see bind.
     */
    @NonNull
    public final LinearLayout itemVolumeLevelsRoot;

    private ItemVolumeBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView itemVolumeAnnouncementsVoiceCommandName,
                              @NonNull LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer,
                              @NonNull RelativeLayout itemVolumeAnnouncementsVoiceControlContainer,
                              @NonNull AppCompatSeekBar itemVolumeAnnouncementsVolumeLevelSeekbar,
                              @NonNull AppCompatImageView itemVolumeIcon,
                              @NonNull LinearLayout itemVolumeLevelsRoot) {
        this.rootView = rootView;
        this.itemVolumeAnnouncementsVoiceCommandName = itemVolumeAnnouncementsVoiceCommandName;
        this.itemVolumeAnnouncementsVoiceCommandsListContainer = itemVolumeAnnouncementsVoiceCommandsListContainer;
        this.itemVolumeAnnouncementsVoiceControlContainer = itemVolumeAnnouncementsVoiceControlContainer;
        this.itemVolumeAnnouncementsVolumeLevelSeekbar = itemVolumeAnnouncementsVolumeLevelSeekbar;
        this.itemVolumeIcon = itemVolumeIcon;
        this.itemVolumeLevelsRoot = itemVolumeLevelsRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means the root's XML layout_ attributes are not turned into layout params during
     * inflation.
     */
    @NonNull
    public static ItemVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVolumeBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater, so root stays the inflated
        // layout; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVolumeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the five lookups, so a break leaves it naming the view that was
        // absent; if item_volume_icon is missing, four lookups pass and that ID goes into the
        // message.
        missingId: {
            id = R.id.item_volume_announcements_voice_command_name;
            TextView itemVolumeAnnouncementsVoiceCommandName = ViewBindings.findChildViewById(rootView, id);
            if (itemVolumeAnnouncementsVoiceCommandName == null) {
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

            id = R.id.item_volume_announcements_volume_level_seekbar;
            AppCompatSeekBar itemVolumeAnnouncementsVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (itemVolumeAnnouncementsVolumeLevelSeekbar == null) {
                break missingId;
            }

            id = R.id.item_volume_icon;
            AppCompatImageView itemVolumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemVolumeIcon == null) {
                break missingId;
            }

            // Taken from the root instead of looked up, because ViewBindings.findChildViewById
            // searches only the root's descendants and would never match an ID carried by the root
            // itself; the cast requires the root to be a LinearLayout.
            LinearLayout itemVolumeLevelsRoot = (LinearLayout) rootView;

            // rootView and itemVolumeLevelsRoot receive the same reference, so changes made
            // through either one affect the same view.
            return new ItemVolumeBinding((LinearLayout) rootView,
                    itemVolumeAnnouncementsVoiceCommandName,
                    itemVolumeAnnouncementsVoiceCommandsListContainer,
                    itemVolumeAnnouncementsVoiceControlContainer,
                    itemVolumeAnnouncementsVolumeLevelSeekbar, itemVolumeIcon,
                    itemVolumeLevelsRoot);
        }
        // Reached only through a break; getResourceName gives a readable package:id/entry name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
