/*
 * Binds a placeholder layout whose root is a ShimmerFrameLayout, keeping final references to six
 * child views. The inflate methods expand the layout and pass its root to bind. Bind confirms that
 * each id exists below the root before building the binding, and throws on the first one missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class MyPackageSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * All six children are typed as plain View, so bind checks only that each id is present, not
   * which widget class carries it.
   */
  @NonNull
  public final View manageSubscription;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  @NonNull
  public final View viewBackground;

  private MyPackageSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View manageSubscription, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view5, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.manageSubscription = manageSubscription;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view5 = view5;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPackageSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is valid only with attachToParent false; since attachToRoot is false, the
   * inflater returns the ShimmerFrameLayout root itself rather than the parent.
   */
  @NonNull
  public static MyPackageSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_package_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order written, so a tree missing both view3 and view_background reports
   * view3. The root is cast only in the final constructor call, so a root of another type passes
   * every lookup and then throws ClassCastException.
   */
  @NonNull
  public static MyPackageSkeletonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.manage_subscription;
      View manageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscription == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new MyPackageSkeletonBinding((ShimmerFrameLayout) rootView, manageSubscription, view1,
          view2, view3, view5, viewBackground);
    }
    // The missing integer id is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
