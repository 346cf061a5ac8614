/*
 * Binds the four views of the activity_crash_detection_onboarding layout to typed fields. Both
 * inflate methods inflate the layout without attaching, add the root to the parent only on
 * request, and then call bind. bind checks each required id in turn and either builds the object
 * through the private constructor or throws a NullPointerException naming the first absent id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ActivityCrashDetectionOnboardingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout progressLoading;

  @NonNull
  public final TextView screenCounter;

  /**
   * Reached only from bind after all four lookups succeed, so each field is non-null; the argument
   * order must match the new expression in bind.
   */
  private ActivityCrashDetectionOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView close, @NonNull FrameLayout container,
      @NonNull FrameLayout progressLoading, @NonNull TextView screenCounter) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.progressLoading = progressLoading;
    this.screenCounter = screenCounter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashDetectionOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashDetectionOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root rather than the
    // parent, which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.activity_crash_detection_onboarding, parent, false);
    // attachToParent true with a null parent throws here, since addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashDetectionOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Any failed lookup breaks out with id set to that view's id; only a full run reaches the
    // return.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.screen_counter;
      TextView screenCounter = ViewBindings.findChildViewById(rootView, id);
      if (screenCounter == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all the
      // lookups have passed.
      return new ActivityCrashDetectionOnboardingBinding((CoordinatorLayout) rootView, close,
          container, progressLoading, screenCounter);
    }
    // Reached only by a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
