/*
 * Binds a volume and announcements section rooted in a LinearLayout: a system announcement switch
 * and its container, a voice command list container, and a volume icon, section title, seek bar
 * and seek bar container. Either inflate overload produces the view and passes it to bind, which
 * resolves seven children in a fixed order and stores them in public final fields. If one is
 * absent, bind stops at it and throws with that view's resource name, so a partly bound object is
 * never returned.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemVolumeAnnouncementsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat systemAnnouncementSwitcher;

    @NonNull
    public final RelativeLayout systemsAnnonuncementsSwitcherContainer;

    @NonNull
    public final LinearLayout voiceCommandsListContainer;

    @NonNull
    public final AppCompatImageView volumeDownIcon;

    @NonNull
    public final TextView volumeLevelSectionTitle;

    @NonNull
    public final AppCompatSeekBar volumeLevelSeekbar;

    @NonNull
    public final RelativeLayout volumeLevelSeekbarContainer;

    private ItemVolumeAnnouncementsBinding(@NonNull LinearLayout rootView,
                                           @NonNull SwitchCompat systemAnnouncementSwitcher,
                                           @NonNull RelativeLayout systemsAnnonuncementsSwitcherContainer,
                                           @NonNull LinearLayout voiceCommandsListContainer,
                                           @NonNull AppCompatImageView volumeDownIcon,
                                           @NonNull TextView volumeLevelSectionTitle,
                                           @NonNull AppCompatSeekBar volumeLevelSeekbar,
                                           @NonNull RelativeLayout volumeLevelSeekbarContainer) {
        this.rootView = rootView;
        this.systemAnnouncementSwitcher = systemAnnouncementSwitcher;
        this.systemsAnnonuncementsSwitcherContainer = systemsAnnonuncementsSwitcherContainer;
        this.voiceCommandsListContainer = voiceCommandsListContainer;
        this.volumeDownIcon = volumeDownIcon;
        this.volumeLevelSectionTitle = volumeLevelSectionTitle;
        this.volumeLevelSeekbar = volumeLevelSeekbar;
        this.volumeLevelSeekbarContainer = volumeLevelSeekbarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the caller must add getRoot() to a container
     * itself later.
     */
    @NonNull
    public static ItemVolumeAnnouncementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVolumeAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the view is added
        // afterwards with addView, which needs a non-null parent, and bind always receives the
        // inflated layout itself rather than the parent.
        View root = inflater.inflate(R.layout.item_volume_announcements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVolumeAnnouncementsBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in the order below, each first recording its ID in id; a break jumps
        // past the return to the throw, so id names the view that failed. If volume_level_seekbar
        // is missing, the five lookups before it succeed, the container lookup after it is never
        // tried, and the message reports volume_level_seekbar.
        missingId: {
            id = R.id.system_announcement_switcher;
            // ViewBindings.findChildViewById searches only beneath rootView, so none of these IDs
            // can match the root itself.
            SwitchCompat systemAnnouncementSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (systemAnnouncementSwitcher == null) {
                break missingId;
            }

            id = R.id.systems_annonuncements_switcher_container;
            RelativeLayout systemsAnnonuncementsSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
            if (systemsAnnonuncementsSwitcherContainer == null) {
                break missingId;
            }

            id = R.id.voice_commands_list_container;
            LinearLayout voiceCommandsListContainer = ViewBindings.findChildViewById(rootView, id);
            if (voiceCommandsListContainer == null) {
                break missingId;
            }

            id = R.id.volume_down_icon;
            AppCompatImageView volumeDownIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeDownIcon == null) {
                break missingId;
            }

            id = R.id.volume_level_section_title;
            TextView volumeLevelSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (volumeLevelSectionTitle == null) {
                break missingId;
            }

            id = R.id.volume_level_seekbar;
            AppCompatSeekBar volumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (volumeLevelSeekbar == null) {
                break missingId;
            }

            id = R.id.volume_level_seekbar_container;
            RelativeLayout volumeLevelSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (volumeLevelSeekbarContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout to match the return type of getRoot; any other type
            // throws ClassCastException.
            return new ItemVolumeAnnouncementsBinding((LinearLayout) rootView,
                    systemAnnouncementSwitcher, systemsAnnonuncementsSwitcherContainer,
                    voiceCommandsListContainer, volumeDownIcon, volumeLevelSectionTitle,
                    volumeLevelSeekbar, volumeLevelSeekbarContainer);
        }
        // getResourceName converts the numeric ID into its package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
