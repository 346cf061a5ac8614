/*
 * Binds the update-onboarding layout, whose root FrameLayout is itself the view exposed as
 * fragment, so no child lookups are needed. bind only rejects null and casts the root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class ActivityOnboardingUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as the root; bind sets it from the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout fragment;

  private ActivityOnboardingUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated FrameLayout itself is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.activity_onboarding_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingUpdateBinding bind(@NonNull View rootView) {
    // Explicit null check, because the parameter annotation alone does not stop a null at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout. The same cast is
    // repeated for the root field.
    FrameLayout fragment = (FrameLayout) rootView;

    return new ActivityOnboardingUpdateBinding((FrameLayout) rootView, fragment);
  }
}
