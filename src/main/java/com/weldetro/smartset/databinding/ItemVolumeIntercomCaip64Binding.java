/*
 * Binds the item_volume_intercom_caip64 layout: a LinearLayout root with a title text, two
 * containers, an icon, a plain AppCompatSeekBar and a DiscreteCustomSeekBar. Both inflate
 * overloads pass the inflated root to bind. bind resolves the six children in a fixed order and
 * throws a NullPointerException for the first one that is absent. A returned binding always has
 * every field non-null.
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

public final class ItemVolumeIntercomCaip64Binding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView highSensTitle;

  @NonNull
  public final LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer;

  @NonNull
  public final RelativeLayout itemVolumeAnnouncementsVoiceControlContainer;

  /**
   * This field's type is the custom seek bar class, so the view declared under this id must be
   * that class or one of its subclasses.
   */
  @NonNull
  public final DiscreteCustomSeekBar itemVolumeIntercomBgMusicVolumeLevelSeekbar;

  @NonNull
  public final AppCompatImageView itemVolumeIntercomIcon;

  @NonNull
  public final AppCompatSeekBar itemVolumeIntercomVolumeLevelSeekbar;

  /**
   * Only bind calls this constructor, after each argument has been checked against null.
   */
  private ItemVolumeIntercomCaip64Binding(@NonNull LinearLayout rootView,
      @NonNull TextView highSensTitle,
      @NonNull LinearLayout itemVolumeAnnouncementsVoiceCommandsListContainer,
      @NonNull RelativeLayout itemVolumeAnnouncementsVoiceControlContainer,
      @NonNull DiscreteCustomSeekBar itemVolumeIntercomBgMusicVolumeLevelSeekbar,
      @NonNull AppCompatImageView itemVolumeIntercomIcon,
      @NonNull AppCompatSeekBar itemVolumeIntercomVolumeLevelSeekbar) {
    this.rootView = rootView;
    this.highSensTitle = highSensTitle;
    this.itemVolumeAnnouncementsVoiceCommandsListContainer = itemVolumeAnnouncementsVoiceCommandsListContainer;
    this.itemVolumeAnnouncementsVoiceControlContainer = itemVolumeAnnouncementsVoiceControlContainer;
    this.itemVolumeIntercomBgMusicVolumeLevelSeekbar = itemVolumeIntercomBgMusicVolumeLevelSeekbar;
    this.itemVolumeIntercomIcon = itemVolumeIntercomIcon;
    this.itemVolumeIntercomVolumeLevelSeekbar = itemVolumeIntercomVolumeLevelSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolumeIntercomCaip64Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps only the layout params its own
    // XML declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolumeIntercomCaip64Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout root itself. Attaching is
    // done below by hand.
    View root = inflater.inflate(R.layout.item_volume_intercom_caip64, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolumeIntercomCaip64Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only way to reach the exception below. A successful bind
    // returns from inside the block.
    missingId: {
      // high_sens_title is checked first, so if several views are missing, the error names this id
      // before any of the others.
      id = R.id.high_sens_title;
      TextView highSensTitle = ViewBindings.findChildViewById(rootView, id);
      if (highSensTitle == null) {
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

      id = R.id.item_volume_intercom_bg_music_volume_level_seekbar;
      DiscreteCustomSeekBar itemVolumeIntercomBgMusicVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomBgMusicVolumeLevelSeekbar == null) {
        break missingId;
      }

      id = R.id.item_volume_intercom_icon;
      AppCompatImageView itemVolumeIntercomIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomIcon == null) {
        break missingId;
      }

      id = R.id.item_volume_intercom_volume_level_seekbar;
      AppCompatSeekBar itemVolumeIntercomVolumeLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (itemVolumeIntercomVolumeLevelSeekbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ItemVolumeIntercomCaip64Binding((LinearLayout) rootView, highSensTitle,
          itemVolumeAnnouncementsVoiceCommandsListContainer,
          itemVolumeAnnouncementsVoiceControlContainer,
          itemVolumeIntercomBgMusicVolumeLevelSeekbar, itemVolumeIntercomIcon,
          itemVolumeIntercomVolumeLevelSeekbar);
    }
    // After a break, id is the last id that was tried. getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
