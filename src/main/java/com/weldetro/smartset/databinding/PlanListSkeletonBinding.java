/*
 * Connects the plan_list_skeleton layout to two typed ShimmerFrameLayout references and its
 * ConstraintLayout root. Both inflate overloads route into bind, which resolves each child by id
 * and builds the holder only when both are found; otherwise it throws with the missing id's name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class PlanListSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout view3;

  @NonNull
  public final ShimmerFrameLayout view4;

  private PlanListSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout view3, @NonNull ShimmerFrameLayout view4) {
    this.rootView = rootView;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanListSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanListSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while returning
    // the new root itself. Attaching happens below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.plan_list_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanListSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. For example, with view3 found and view4 absent,
    // id is R.id.view4 and the message reports that name.
    missingId: {
      id = R.id.view3;
      ShimmerFrameLayout view3;
      view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      ShimmerFrameLayout view4;
      view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new PlanListSkeletonBinding((ConstraintLayout) rootView, view3, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
