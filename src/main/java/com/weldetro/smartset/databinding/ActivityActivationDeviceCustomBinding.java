/*
 * Binds the activity_activation_device_custom layout: a CoordinatorLayout root with seven required
 * child views of mixed widget types. Both inflate overloads end in bind, which looks the ids up in
 * declaration order and stops at the first that is missing, throwing a NullPointerException that
 * carries that resource name. Otherwise it returns a holder of all eight views in final fields.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * All fields are final and set once by the private constructor, so a binding reflects the tree
 * handed to bind and nothing later.
 */
public final class ActivityActivationDeviceCustomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton activateNowButton;

  @NonNull
  public final LinearLayoutCompat activationContainer;

  /**
   * Backed by the camelCase id R.id.activationText, which the field keeps unchanged, whereas
   * snake_case ids such as main_text become camelCase fields.
   */
  @NonNull
  public final TextView activationText;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final AppCompatImageView animationImageView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityActivationDeviceCustomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton activateNowButton,
      @NonNull LinearLayoutCompat activationContainer, @NonNull TextView activationText,
      @NonNull TextView additionalText, @NonNull AppCompatImageView animationImageView,
      @NonNull TextView mainText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activateNowButton = activateNowButton;
    this.activationContainer = activationContainer;
    this.activationText = activationText;
    this.additionalText = additionalText;
    this.animationImageView = animationImageView;
    this.mainText = mainText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationDeviceCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachment off, which keeps the three-argument overload away from
    // its addView call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationDeviceCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root itself for
    // bind to inspect; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_activation_device_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationDeviceCustomBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // When several views are missing, only the earliest in this sequence is reported. For
      // example, if both main_text and progress_bar are absent, the message names main_text.
      id = R.id.activate_now_button;
      MaterialButton activateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (activateNowButton == null) {
        break missingId;
      }

      id = R.id.activation_container;
      LinearLayoutCompat activationContainer = ViewBindings.findChildViewById(rootView, id);
      if (activationContainer == null) {
        break missingId;
      }

      id = R.id.activationText;
      TextView activationText = ViewBindings.findChildViewById(rootView, id);
      if (activationText == null) {
        break missingId;
      }

      id = R.id.additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.animation_image_view;
      AppCompatImageView animationImageView = ViewBindings.findChildViewById(rootView, id);
      if (animationImageView == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting assumes a CoordinatorLayout root; a different root class fails with
      // ClassCastException only after all seven lookups pass.
      return new ActivityActivationDeviceCustomBinding((CoordinatorLayout) rootView,
          activateNowButton, activationContainer, activationText, additionalText,
          animationImageView, mainText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
