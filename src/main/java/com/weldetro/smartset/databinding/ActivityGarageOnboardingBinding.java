/*
 * Gives typed access to the garage onboarding screen under a CoordinatorLayout root: an add-button
 * image, a FrameLayout field named fragment, an image, an empty-garage container and a skip text
 * view. Instances come only from bind, called directly or through inflate. bind succeeds only when
 * all five ids resolve beneath the root. The references are final, so inflating the tree again
 * needs a new binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ActivityGarageOnboardingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final AppCompatImageView imageView12;

  @NonNull
  public final LinearLayoutCompat myGarageEmpty;

  @NonNull
  public final TextView skipButton;

  private ActivityGarageOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView addButton, @NonNull FrameLayout fragment,
      @NonNull AppCompatImageView imageView12, @NonNull LinearLayoutCompat myGarageEmpty,
      @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.fragment = fragment;
    this.imageView12 = imageView12;
    this.myGarageEmpty = myGarageEmpty;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGarageOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so no layout params from a container are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGarageOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the layout's own top view. This
    // keeps the cast in bind valid even when the caller asked to attach.
    View root = inflater.inflate(R.layout.activity_garage_onboarding, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGarageOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup ends the block and skips the later lookups. The reported name is
    // therefore the earliest missing id in the order add_button, fragment, imageView12,
    // my_garage_empty, skip_button.
    missingId: {
      id = R.id.add_button;
      AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.imageView12;
      AppCompatImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.my_garage_empty;
      LinearLayoutCompat myGarageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (myGarageEmpty == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes after all lookups, so a wrong root type yields a
      // ClassCastException rather than the missing-view error.
      return new ActivityGarageOnboardingBinding((CoordinatorLayout) rootView, addButton, fragment,
          imageView12, myGarageEmpty, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
