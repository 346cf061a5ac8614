/*
 * Wraps the root of the splash screen layout in a typed holder that binds no child views. Both
 * inflate overloads build the view tree from the layout resource and pass its root to bind, which
 * checks only for null and then casts.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class ActivityMySpinSplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMySpinSplashScreenBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySpinSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySpinSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching, when requested, is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_my_spin_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySpinSplashScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    return new ActivityMySpinSplashScreenBinding((RelativeLayout) rootView);
  }
}
