/*
 * Gives typed access to the fragment_updating_firmware layout: a ConstraintLayout root and nine
 * required children. These are a LottieAnimationView, a Material button, three text views,
 * RelativeLayout, FrameLayout and LinearLayout containers, and a CircularProgressBar. Both inflate
 * overloads build the layout and send its root to bind. bind checks each child id in field order
 * and constructs the binding only when all nine are found. The fragment field is the root itself
 * rather than a looked-up child. The first id with no match makes bind throw a
 * NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.CircularProgressBar;
import com.google.android.material.button.MaterialButton;

public final class FragmentUpdatingFirmwareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain view reference; this class neither loads nor starts an animation on it.
   */
  @NonNull
  public final LottieAnimationView animOtaUpdate;

  @NonNull
  public final MaterialButton finishButton;

  /**
   * Assigned from the root in bind, so it is the same object getRoot returns and is never reported
   * as missing.
   */
  @NonNull
  public final ConstraintLayout fragment;

  @NonNull
  public final TextView newFirmwareVersionTitle;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView progressPercentage;

  /**
   * In this layout the view under this id must be a FrameLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout topDescriptionContainer;

  @NonNull
  public final TextView updatedFwVersionTitle;

  @NonNull
  public final LinearLayout updatingHintsContainer;

  /**
   * The view under this id must be a CircularProgressBar or a subclass, or the generic lookup in
   * bind throws ClassCastException on assignment.
   */
  @NonNull
  public final CircularProgressBar updatingProgressBar;

  private FragmentUpdatingFirmwareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animOtaUpdate, @NonNull MaterialButton finishButton,
      @NonNull ConstraintLayout fragment, @NonNull TextView newFirmwareVersionTitle,
      @NonNull RelativeLayout progressContainer, @NonNull TextView progressPercentage,
      @NonNull FrameLayout topDescriptionContainer, @NonNull TextView updatedFwVersionTitle,
      @NonNull LinearLayout updatingHintsContainer,
      @NonNull CircularProgressBar updatingProgressBar) {
    this.rootView = rootView;
    this.animOtaUpdate = animOtaUpdate;
    this.finishButton = finishButton;
    this.fragment = fragment;
    this.newFirmwareVersionTitle = newFirmwareVersionTitle;
    this.progressContainer = progressContainer;
    this.progressPercentage = progressPercentage;
    this.topDescriptionContainer = topDescriptionContainer;
    this.updatedFwVersionTitle = updatedFwVersionTitle;
    this.updatingHintsContainer = updatingHintsContainer;
    this.updatingProgressBar = updatingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatingFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatingFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return this layout's root; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_updating_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatingFirmwareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anim_ota_update;
      LottieAnimationView animOtaUpdate = ViewBindings.findChildViewById(rootView, id);
      if (animOtaUpdate == null) {
        break missingId;
      }

      id = R.id.finish_button;
      MaterialButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      // Taking the root needs no lookup, so id keeps R.id.finish_button here. A root of any other
      // type throws ClassCastException before the later lookups.
      ConstraintLayout fragment = (ConstraintLayout) rootView;

      id = R.id.new_firmware_version_title;
      TextView newFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_percentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.top_description_container;
      FrameLayout topDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.updated_fw_version_title;
      TextView updatedFwVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (updatedFwVersionTitle == null) {
        break missingId;
      }

      id = R.id.updating_hints_container;
      LinearLayout updatingHintsContainer = ViewBindings.findChildViewById(rootView, id);
      if (updatingHintsContainer == null) {
        break missingId;
      }

      id = R.id.updating_progress_bar;
      // The last check; reaching the constructor means all nine children matched.
      CircularProgressBar updatingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updatingProgressBar == null) {
        break missingId;
      }

      // The second cast of the same root gives rootView, equal to fragment.
      return new FragmentUpdatingFirmwareBinding((ConstraintLayout) rootView,
          animOtaUpdate, finishButton, fragment, newFirmwareVersionTitle, progressContainer,
          progressPercentage, topDescriptionContainer, updatedFwVersionTitle,
          updatingHintsContainer, updatingProgressBar);
    }
    // For example, if only updating_progress_bar is missing, eight lookups succeed and the message
    // names that id, since it is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
