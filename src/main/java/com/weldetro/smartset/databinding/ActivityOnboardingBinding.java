/*
 * Binds the onboarding layout, whose root is a ConstraintLayout, and ten descendants found by id:
 * containers, a back button, guidelines, a title, a next button and a ViewPager2. The root is
 * exposed twice, through getRoot and through the public rootView field, and both refer to the same
 * object. inflate builds the tree and passes it to bind, which looks up each id in order and
 * throws naming the first one that is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Backs getRoot. Named with a trailing underscore because the public rootView field below also
   * exists.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final AppCompatImageView deviceIconWithMirror;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final ViewPager2 pagerView;

  /**
   * Always the same object as rootView_. bind fills it by casting the view it received, not by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout titleContainer;

  /**
   * The first and eleventh arguments receive the same root view from bind.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout backButton, @NonNull ConstraintLayout bottomContainer,
      @NonNull ConstraintLayout deviceContainer, @NonNull AppCompatImageView deviceIconWithMirror,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull MaterialButton nextButton, @NonNull TextView onboardingTitle,
      @NonNull ViewPager2 pagerView, @NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout titleContainer) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.deviceContainer = deviceContainer;
    this.deviceIconWithMirror = deviceIconWithMirror;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.nextButton = nextButton;
    this.onboardingTitle = onboardingTitle;
    this.pagerView = pagerView;
    this.rootView = rootView;
    this.titleContainer = titleContainer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the private rootView_, which is the object also held in the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so this call returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go back_button, bottom_container, device_container, device_icon_with_mirror,
   * guideline, guideline2, next_button, onboarding_title, pagerView, then title_container. The
   * first missing id stops the search and is the one reported.
   */
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // A break jumps past the return to the error path, with id naming the view that was not found.
    missingId: {
      id = R.id.back_button;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.device_container;
      ConstraintLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.device_icon_with_mirror;
      AppCompatImageView deviceIconWithMirror = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconWithMirror == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.pagerView;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // This cast runs before the title_container lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even if title_container is also missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The same root is passed twice, once cast here and once as rootView2, so both root fields
      // match.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, backButton, bottomContainer,
          deviceContainer, deviceIconWithMirror, guideline, guideline2, nextButton, onboardingTitle,
          pagerView, rootView2, titleContainer);
    }
    // Turns the failed numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
