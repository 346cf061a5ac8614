/*
 * Binds a ConstraintLayout screen with a TabLayout, a FrameLayout host and an image view. bind
 * resolves the three children in order and only then builds the object, so every public field is
 * non-null, and the first missing id is named in the exception. Each lookup searches only under
 * the root passed in, so this layout's fragment id is resolved independently of any other layout
 * that uses the same id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCardoAudioProfilesTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * In this layout the view with this id must also be a FrameLayout; any other view type under it
   * throws ClassCastException during bind.
   */
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TabLayout profileTabLayout;

  @NonNull
  public final AppCompatImageView soundByJblImageView;

  private FragmentCardoAudioProfilesTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragment, @NonNull TabLayout profileTabLayout,
      @NonNull AppCompatImageView soundByJblImageView) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.profileTabLayout = profileTabLayout;
    this.soundByJblImageView = soundByJblImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardoAudioProfilesTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so this overload never attaches and leaves the root without a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardoAudioProfilesTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cardo_audio_profiles_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardoAudioProfilesTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.profile_tab_layout;
      TabLayout profileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileTabLayout == null) {
        break missingId;
      }

      id = R.id.sound_by_jbl_image_view;
      AppCompatImageView soundByJblImageView = ViewBindings.findChildViewById(rootView, id);
      if (soundByJblImageView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; a root that is not a
      // ConstraintLayout fails at this cast.
      return new FragmentCardoAudioProfilesTabLayoutBinding((ConstraintLayout) rootView, fragment,
          profileTabLayout, soundByJblImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
