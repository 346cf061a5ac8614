/*
 * Binds the completion screen layout to a ConstraintLayout root and four typed children, one of
 * them a LottieAnimationView. The inflate overloads create the view tree and pass it to bind. bind
 * looks up each id in turn and builds the binding only when all four are found; otherwise it
 * throws, naming the first missing id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;

public final class FragmentCompleteCrashDetectionOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final TextView description;

  /**
   * Typed as LottieAnimationView, so a view with this id of any other class fails bind with
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imageComplete;

  @NonNull
  public final TextView title;

  private FragmentCompleteCrashDetectionOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull TextView description,
      @NonNull LottieAnimationView imageComplete, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.description = description;
    this.imageComplete = imageComplete;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteCrashDetectionOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteCrashDetectionOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and, when asked, attaches by hand; a null parent together with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_complete_crash_detection_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteCrashDetectionOnboardingBinding bind(@NonNull View rootView) {
    // Keeps the id currently being checked, so a break from the labelled block reports that view.
    int id;
    missingId: {
      id = R.id.bg_image;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_complete;
      LottieAnimationView imageComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageComplete == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when bgImage, description, imageComplete and title all resolved; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      return new FragmentCompleteCrashDetectionOnboardingBinding((ConstraintLayout) rootView,
          bgImage, description, imageComplete, title);
    }
    // Example: a layout without image_complete passes the first two checks, breaks on the third,
    // and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
