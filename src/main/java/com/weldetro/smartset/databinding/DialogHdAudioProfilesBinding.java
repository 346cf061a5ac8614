/*
 * Maps the HD audio profiles dialog layout onto typed fields for its got-it button, title,
 * description and image. Both inflate methods end in bind, which finds the four views by id in a
 * fixed order. bind builds the binding only if each view is present; otherwise the first one
 * absent is named in a NullPointerException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every public field is final and set once in the private constructor, so a binding stays tied to
 * the view tree it was built from.
 */
public final class DialogHdAudioProfilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton gotIt;

  @NonNull
  public final TextView hdAudioProfileDescription;

  @NonNull
  public final TextView hdAudioProfileTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView hdProfileImage;

  private DialogHdAudioProfilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull com.google.android.material.button.MaterialButton gotIt,
      @NonNull TextView hdAudioProfileDescription, @NonNull TextView hdAudioProfileTitle,
      @NonNull androidx.appcompat.widget.AppCompatImageView hdProfileImage) {
    this.rootView = rootView;
    this.gotIt = gotIt;
    this.hdAudioProfileDescription = hdAudioProfileDescription;
    this.hdAudioProfileTitle = hdAudioProfileTitle;
    this.hdProfileImage = hdProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root carries no container layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static DialogHdAudioProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHdAudioProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root, which bind needs; a parent, if
    // any, only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_hd_audio_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHdAudioProfilesBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go got_it, hd_audio_profile_description, hd_audio_profile_title, then
    // hd_profile_image; a break from any of them skips the return.
    missingId: {
      id = R.id.got_it;
      MaterialButton gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.hd_audio_profile_description;
      TextView hdAudioProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (hdAudioProfileDescription == null) {
        break missingId;
      }

      id = R.id.hd_audio_profile_title;
      TextView hdAudioProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (hdAudioProfileTitle == null) {
        break missingId;
      }

      id = R.id.hd_profile_image;
      AppCompatImageView hdProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (hdProfileImage == null) {
        break missingId;
      }

      return new DialogHdAudioProfilesBinding((ConstraintLayout) rootView, gotIt,
          hdAudioProfileDescription, hdAudioProfileTitle, hdProfileImage);
    }
    // id still holds the failed lookup, and getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
