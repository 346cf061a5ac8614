/*
 * Binds the per-feature onboarding layout, whose root is a CoordinatorLayout, together with six of
 * its descendants: two buttons, a guideline, an image, a ViewPager2 and a text view. Either
 * inflate overload builds the tree and passes the root to bind. bind fetches the six ids in order
 * and throws, naming the first one it cannot find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityOnBoardingPerFeatureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton doNotShowButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ViewPager2 pagerView;

  @NonNull
  public final TextView skip;

  /**
   * Private, so only bind creates instances, and only after every view has been found.
   */
  private ActivityOnBoardingPerFeatureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton doNotShowButton, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageView5, @NonNull MaterialButton nextButton,
      @NonNull ViewPager2 pagerView, @NonNull TextView skip) {
    this.rootView = rootView;
    this.doNotShowButton = doNotShowButton;
    this.guideline = guideline;
    this.imageView5 = imageView5;
    this.nextButton = nextButton;
    this.pagerView = pagerView;
    this.skip = skip;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingPerFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingPerFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned; attaching is handled separately
    // below.
    View root = inflater.inflate(R.layout.activity_on_boarding_per_feature, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is do_not_show_button, guideline, imageView5, next_button, pager_view, then skip.
   * If, for example, imageView5 and skip are both missing, the error names imageView5.
   */
  @NonNull
  public static ActivityOnBoardingPerFeatureBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.do_not_show_button;
      MaterialButton doNotShowButton = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pager_view;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityOnBoardingPerFeatureBinding((CoordinatorLayout) rootView, doNotShowButton,
          guideline, imageView5, nextButton, pagerView, skip);
    }
    // Resolves the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
