/*
 * Binds a RelativeLayout screen with a switch and its label, a lock icon, a hint container, a
 * profiles container, a FrameLayout host, a logo image and a RelativeLayout named as a button.
 * bind checks the eight children in order and builds the object only when all exist, so callers
 * can use every field without null checks. Any absence throws and names the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentCardoAudioProfilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lock icon and the logo image further down are both AppCompatImageView, so only their ids
   * tell them apart.
   */
  @NonNull
  public final AppCompatImageView audioProfilesLockIcon;

  @NonNull
  public final SwitchCompat audioProfilesSwitcher;

  /**
   * Shares the RelativeLayout type with the root and with the last field, so a mix-up between
   * these ids is not caught by type.
   */
  @NonNull
  public final RelativeLayout disabledProfilesHintContainer;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final LinearLayout profilesContainer;

  @NonNull
  public final AppCompatImageView soundByJblImageView;

  @NonNull
  public final TextView switcherText;

  @NonNull
  public final RelativeLayout upgradeToJblButton;

  /**
   * Private; bind is the only caller, and it passes the views in this parameter order after
   * checking each one for null.
   */
  private FragmentCardoAudioProfilesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView audioProfilesLockIcon, @NonNull SwitchCompat audioProfilesSwitcher,
      @NonNull RelativeLayout disabledProfilesHintContainer, @NonNull FrameLayout fragment,
      @NonNull LinearLayout profilesContainer, @NonNull AppCompatImageView soundByJblImageView,
      @NonNull TextView switcherText, @NonNull RelativeLayout upgradeToJblButton) {
    this.rootView = rootView;
    this.audioProfilesLockIcon = audioProfilesLockIcon;
    this.audioProfilesSwitcher = audioProfilesSwitcher;
    this.disabledProfilesHintContainer = disabledProfilesHintContainer;
    this.fragment = fragment;
    this.profilesContainer = profilesContainer;
    this.soundByJblImageView = soundByJblImageView;
    this.switcherText = switcherText;
    this.upgradeToJblButton = upgradeToJblButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardoAudioProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardoAudioProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout_ attributes become
    // LayoutParams suited to parent. With the null parent from the one-argument overload, those
    // attributes are not applied.
    View root = inflater.inflate(R.layout.fragment_cardo_audio_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardoAudioProfilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the switch and hint container are missing as well, only the lock icon's id appears in
      // the message, because the block is left at the first null.
      id = R.id.audio_profiles_lock_icon;
      AppCompatImageView audioProfilesLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioProfilesLockIcon == null) {
        break missingId;
      }

      id = R.id.audio_profiles_switcher;
      SwitchCompat audioProfilesSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (audioProfilesSwitcher == null) {
        break missingId;
      }

      id = R.id.disabled_profiles_hint_container;
      RelativeLayout disabledProfilesHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (disabledProfilesHintContainer == null) {
        break missingId;
      }

      // FragmentCardoAudioProfilesTabLayoutBinding looks up the same R.id.fragment constant.
      // Each layout needs its own view with this id, and here that view must be a FrameLayout or
      // the assignment throws ClassCastException.
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.profiles_container;
      LinearLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      id = R.id.sound_by_jbl_image_view;
      AppCompatImageView soundByJblImageView = ViewBindings.findChildViewById(rootView, id);
      if (soundByJblImageView == null) {
        break missingId;
      }

      id = R.id.switcher_text;
      TextView switcherText = ViewBindings.findChildViewById(rootView, id);
      if (switcherText == null) {
        break missingId;
      }

      id = R.id.upgrade_to_jbl_button;
      RelativeLayout upgradeToJblButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToJblButton == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found.
      return new FragmentCardoAudioProfilesBinding((RelativeLayout) rootView,
          audioProfilesLockIcon, audioProfilesSwitcher, disabledProfilesHintContainer, fragment,
          profilesContainer, soundByJblImageView, switcherText, upgradeToJblButton);
    }
    // For example, a missing profiles_container yields <package>:id/profiles_container in the
    // message. The failure is an unchecked NullPointerException, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
