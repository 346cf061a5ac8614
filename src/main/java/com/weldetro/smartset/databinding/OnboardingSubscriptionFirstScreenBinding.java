/*
 * Binds the views of the onboarding_subscription_first_screen layout to typed fields: two
 * guidelines, an image, two text views and a plain view. The root is also exposed as
 * firstOnboardingScreen. inflate creates the tree and passes it to bind, and bind may also be used
 * on an existing tree. bind looks up the six children in order and returns an instance only when
 * all are found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class OnboardingSubscriptionFirstScreenBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout firstOnboardingScreen;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final AppCompatImageView imageView7;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final View view6;

  /**
   * Private constructor; bind supplies every argument after its checks, so each field is non-null.
   */
  private OnboardingSubscriptionFirstScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstOnboardingScreen, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull AppCompatImageView imageView7,
      @NonNull TextView textView15, @NonNull TextView textView17, @NonNull View view6) {
    this.rootView = rootView;
    this.firstOnboardingScreen = firstOnboardingScreen;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.imageView7 = imageView7;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSubscriptionFirstScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSubscriptionFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so any parent is used only for layout params. Attaching below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_subscription_first_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSubscriptionFirstScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break reports the first view not found. For
    // example, if guideline and guideline1 are found but imageView7 is not, the message names
    // imageView7.
    int id;
    missingId: {
      // The root is used directly with no lookup, so this view can never be the missing one. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout firstOnboardingScreen = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      AppCompatImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.view6;
      // Declared as a plain View, so any view type with this id is accepted.
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as firstOnboardingScreen.
      return new OnboardingSubscriptionFirstScreenBinding((ConstraintLayout) rootView,
          firstOnboardingScreen, guideline, guideline1, imageView7, textView15, textView17, view6);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
