/*
 * Wraps the inflated onboarding screen layout, whose root is a CoordinatorLayout, and holds four
 * children: a back image, a FrameLayout container, a ConstraintLayout content area and a
 * screen-counter text view. Both inflate overloads pass the new tree to bind, which resolves the
 * children by ID and constructs the binding only if every one of them exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * A view binding class for the ViewBinding library.
 */
public final class ActivityVoipOnboardingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested ConstraintLayout found by ID inside the root, distinct from the root view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView screenCounter;

  private ActivityVoipOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView back, @NonNull FrameLayout container,
      @NonNull ConstraintLayout content, @NonNull TextView screenCounter) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.content = content;
    this.screenCounter = screenCounter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoipOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoipOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; when parent is non-null, its
    // layout attributes still yield LayoutParams.
    View root = inflater.inflate(R.layout.activity_voip_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoipOnboardingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the lookup being attempted, so on a break it names the missing view. For
    // example, a layout without screen_counter passes three lookups and then reports
    // screen_counter.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.screen_counter;
      TextView screenCounter = ViewBindings.findChildViewById(rootView, id);
      if (screenCounter == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CoordinatorLayout and throws ClassCastException
      // once all lookups have passed if it is not.
      return new ActivityVoipOnboardingBinding((CoordinatorLayout) rootView, back, container,
          content, screenCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
