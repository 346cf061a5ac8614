/*
 * Gives typed access to the views of the fragment_subscription_skeleton layout, whose root must be
 * a FrameLayout holding an image view and two nested layouts. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up each required child by id and wraps the two
 * nested layouts in their own binding objects. Only then does it call the private constructor, so
 * every instance it returns holds non-null fields. A child that has no match stops binding with a
 * NullPointerException that names its id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentSubscriptionSkeletonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by handing the found view to MyPackageSkeletonBinding.bind, so the views inside that
   * nested layout are reached through this field rather than through this class.
   */
  @NonNull
  public final MyPackageSkeletonBinding myPackageSkeleton;

  /**
   * Wraps the nested plan list layout in the same way, through PlanListSkeletonBinding.bind.
   */
  @NonNull
  public final PlanListSkeletonBinding planListSkeleton;

  @NonNull
  public final AppCompatImageView skeletonBack;

  private FragmentSubscriptionSkeletonBinding(@NonNull FrameLayout rootView,
      @NonNull MyPackageSkeletonBinding myPackageSkeleton,
      @NonNull PlanListSkeletonBinding planListSkeleton,
      @NonNull AppCompatImageView skeletonBack) {
    this.rootView = rootView;
    this.myPackageSkeleton = myPackageSkeleton;
    this.planListSkeleton = planListSkeleton;
    this.skeletonBack = skeletonBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, and the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, with the parent used
    // only for layout params; attaching is done by hand below, and attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_subscription_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned binding wraps the same root that was just
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so only the first missing id is reported, for example
    // "com.weldetro.smartset:id/my_package_skeleton".
    missingId: {
      id = R.id.my_package_skeleton;
      View myPackageSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (myPackageSkeleton == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so anything that fails inside it
      // surfaces before plan_list_skeleton is checked.
      MyPackageSkeletonBinding binding_myPackageSkeleton = MyPackageSkeletonBinding.bind(myPackageSkeleton);

      id = R.id.plan_list_skeleton;
      View planListSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (planListSkeleton == null) {
        break missingId;
      }
      PlanListSkeletonBinding binding_planListSkeleton = PlanListSkeletonBinding.bind(planListSkeleton);

      id = R.id.skeleton_back;
      AppCompatImageView skeletonBack = ViewBindings.findChildViewById(rootView, id);
      if (skeletonBack == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentSubscriptionSkeletonBinding((FrameLayout) rootView,
          binding_myPackageSkeleton, binding_planListSkeleton, skeletonBack);
    }
    // Reached only through a break, so id still holds the lookup that failed, for example
    // R.id.plan_list_skeleton when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
