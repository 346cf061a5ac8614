/*
 * Binds the item_volume_intercom layout to typed fields: a LinearLayout root, two containers, two
 * seek bars, an icon and a text view. The two inflate overloads both end in bind, and bind can
 * also be given a root that is already inflated. bind looks up each of the six children by id and
 * throws a NullPointerException naming the first id it cannot find. A binding that is returned
 * therefore has every field set to the view found in the hierarchy under getRoot.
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

public final class ItemVolumeIntercomBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. It is private, so callers reach it only through that
   * method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer;

  @NonNull
  public final RelativeLayout itemVolumeAnnouncementsVoiceControlContainer;

  @NonNull
  public final AppCompatSeekBar itemVolumeIntercomBgMusicVolumeLevelSeekbar;

  @NonNull
  public final AppCompatImageView itemVolumeIntercomIcon;

  @NonNull
  public final TextView itemVolumeIntercomProgressBgMusic;

  @NonNull
  public final AppCompatSeekBar itemVolumeIntercomVolumeLevelSeekbar;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ItemVolumeIntercomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer,
      @NonNull RelativeLayout itemVolumeAnnouncementsVoiceControlContainer,
      @NonNull AppCompatSeekBar itemVolumeIntercomBgMusicVolumeLevelSeekbar,
      @NonNull AppCompatImageView itemVolumeIntercomIcon,
      @NonNull TextView itemVolumeIntercomProgressBgMusic,
      @NonNull AppCompatSeekBar itemVolumeIntercomVolumeLevelSeekbar) {
    this.rootView = rootView;
    this.itemVolumeAnnouncementsVoiceCommandsListContainer = itemVolumeAnnouncementsVoiceCommandsListContainer;
    this.itemVolumeAnnouncementsVoiceControlContainer = itemVolumeAnnouncementsVoiceControlContainer;
    this.itemVolumeIntercomBgMusicVolumeLevelSeekbar = itemVolumeIntercomBgMusicVolumeLevelSeekbar;
    this.itemVolumeIntercomIcon = itemVolumeIntercomIcon;
    this.itemVolumeIntercomProgressBgMusic = itemVolumeIntercomProgressBgMusic;
    this.itemVolumeIntercomVolumeLevelSeekbar = itemVolumeIntercomVolumeLevelSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolumeIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolumeIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps the returned view equal to the layout's own
    // root, because with true inflate would return the parent instead. A given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_volume_intercom, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolumeIntercomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: a missing view breaks out to the error path after the block, and success
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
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

      id = R.id.item_volume_intercom_bg_music_volume_level_seekbar;
      AppCompatSeekBar itemVolumeIntercomBgMusicVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomBgMusicVolumeLevelSeekbar == null) {
        break missingId;
      }

      id = R.id.item_volume_intercom_icon;
      AppCompatImageView itemVolumeIntercomIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomIcon == null) {
        break missingId;
      }

      id = R.id.item_volume_intercom_progress_bg_music;
      TextView itemVolumeIntercomProgressBgMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomProgressBgMusic == null) {
        break missingId;
      }

      id = R.id.item_volume_intercom_volume_level_seekbar;
      AppCompatSeekBar itemVolumeIntercomVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomVolumeLevelSeekbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemVolumeIntercomBinding((LinearLayout) rootView,
          itemVolumeAnnouncementsVoiceCommandsListContainer,
          itemVolumeAnnouncementsVoiceControlContainer,
          itemVolumeIntercomBgMusicVolumeLevelSeekbar, itemVolumeIntercomIcon,
          itemVolumeIntercomProgressBgMusic, itemVolumeIntercomVolumeLevelSeekbar);
    }
    // id still holds the id that failed. For example, if the icon lookup returns null, the message
    // carries the full resource name of item_volume_intercom_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
