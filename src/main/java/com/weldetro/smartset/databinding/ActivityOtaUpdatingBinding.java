/*
 * Wraps the activity_ota_updating layout, whose root is a FrameLayout that is also the only view
 * exposed. inflate builds the view tree, and bind wraps an existing tree without any child
 * lookups.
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

public final class ActivityOtaUpdatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  private ActivityOtaUpdatingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while attaching manually lets the root get LayoutParams from parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ota_updating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaUpdatingBinding bind(@NonNull View rootView) {
    // bind has no child lookups, so this is its only check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragment and rootView are the same object. A root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout fragment = (FrameLayout) rootView;

    return new ActivityOtaUpdatingBinding((FrameLayout) rootView, fragment);
  }
}
