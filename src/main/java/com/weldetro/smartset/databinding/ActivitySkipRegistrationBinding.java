/*
 * Binds a ConstraintLayout-rooted layout offering a skip or sign-up choice. It covers a bottom
 * button row, a device image inside an image container, two texts and two buttons, and exposes the
 * root a second time as fragment. inflate builds the tree, and bind finds six children in
 * declaration order. bind assigns fragment straight from the root and builds the binding only when
 * every lookup succeeds; otherwise it throws, naming the missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivitySkipRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  @NonNull
  public final AppCompatImageView deviceTypeImage;

  /**
   * Refers to the same object as rootView, so changes made through either reference show on the
   * root.
   */
  @NonNull
  public final ConstraintLayout fragment;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final TextView newFirmwareVersionDescription;

  @NonNull
  public final TextView newFirmwareVersionTitle;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final MaterialButton skipButton;

  private ActivitySkipRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull AppCompatImageView deviceTypeImage,
      @NonNull ConstraintLayout fragment, @NonNull RelativeLayout imageContainer,
      @NonNull TextView newFirmwareVersionDescription, @NonNull TextView newFirmwareVersionTitle,
      @NonNull MaterialButton signUpButton, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.deviceTypeImage = deviceTypeImage;
    this.fragment = fragment;
    this.imageContainer = imageContainer;
    this.newFirmwareVersionDescription = newFirmwareVersionDescription;
    this.newFirmwareVersionTitle = newFirmwareVersionTitle;
    this.signUpButton = signUpButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkipRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkipRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params while keeping it as the
    // returned view; that root also becomes fragment in bind. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_skip_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkipRegistrationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.bottom_buttons_container;
      // First lookup, so when several views are absent the error names bottom_buttons_container if
      // it is among them.
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.device_type_image;
      AppCompatImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeImage == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root itself is taken directly.
      // This step has no null check and cannot send control to the throw.
      ConstraintLayout fragment = (ConstraintLayout) rootView;

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_description;
      TextView newFirmwareVersionDescription = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionDescription == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_title;
      TextView newFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // rootView is passed as both the root and fragment arguments, so getRoot() and fragment
      // return the same ConstraintLayout.
      return new ActivitySkipRegistrationBinding((ConstraintLayout) rootView,
          bottomButtonsContainer, deviceTypeImage, fragment, imageContainer,
          newFirmwareVersionDescription, newFirmwareVersionTitle, signUpButton, skipButton);
    }
    // Example: if every view except skip_button exists, id still holds R.id.skip_button and the
    // message ends with a resource name of the form package:id/skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
