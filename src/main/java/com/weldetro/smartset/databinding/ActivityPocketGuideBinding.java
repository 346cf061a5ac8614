/*
 * Wraps the activity_pocket_guide layout: a CoordinatorLayout root holding a background image, a
 * FrameLayout container and a ConstraintLayout Guideline. inflate builds the tree and passes its
 * root to bind. bind requires all three children and returns a binding only when each is found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ActivityPocketGuideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView bgPocketGuides;

  @NonNull
  public final FrameLayout container;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, yet it is found and held
   * like any other child.
   */
  @NonNull
  public final Guideline topMarginGuideline;

  private ActivityPocketGuideBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView bgPocketGuides, @NonNull FrameLayout container,
      @NonNull Guideline topMarginGuideline) {
    this.rootView = rootView;
    this.bgPocketGuides = bgPocketGuides;
    this.container = container;
    this.topMarginGuideline = topMarginGuideline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPocketGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPocketGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_pocket_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPocketGuideBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order bg_pocket_guides, container, top_margin_guideline. The first
    // null breaks out while id still points at it.
    missingId: {
      id = R.id.bg_pocket_guides;
      AppCompatImageView bgPocketGuides = ViewBindings.findChildViewById(rootView, id);
      if (bgPocketGuides == null) {
        break missingId;
      }

      // This id is also used by ActivityPermissionsBinding, so the id alone does not tell which
      // layout a view came from.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_margin_guideline;
      Guideline topMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topMarginGuideline == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityPocketGuideBinding((CoordinatorLayout) rootView, bgPocketGuides, container,
          topMarginGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
