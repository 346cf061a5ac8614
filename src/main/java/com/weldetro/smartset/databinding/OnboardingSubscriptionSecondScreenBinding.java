/*
 * Binds the onboarding_subscription_second_screen layout, whose only bound view is its
 * LinearLayoutCompat root. inflate creates the tree and passes it to bind, and bind can also be
 * called on an existing root. There are no child lookups, so the only failures are a null root or
 * a root of the wrong type.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class OnboardingSubscriptionSecondScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; bind reuses the root instead of looking anything up.
   */
  @NonNull
  public final LinearLayoutCompat secondOnboardingScreen;

  private OnboardingSubscriptionSecondScreenBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat secondOnboardingScreen) {
    this.rootView = rootView;
    this.secondOnboardingScreen = secondOnboardingScreen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSubscriptionSecondScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSubscriptionSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a parent only supplies layout params, and attachToParent
    // true needs it to be non-null.
    View root = inflater.inflate(R.layout.onboarding_subscription_second_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSubscriptionSecondScreenBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only missing-view check, and it rejects a null
    // root with a short message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    LinearLayoutCompat secondOnboardingScreen = (LinearLayoutCompat) rootView;

    return new OnboardingSubscriptionSecondScreenBinding((LinearLayoutCompat) rootView,
        secondOnboardingScreen);
  }
}
