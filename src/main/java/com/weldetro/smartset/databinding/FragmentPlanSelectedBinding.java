/*
 * Holds typed references to the views of the plan-selected layout, built by bind after one of the
 * inflate overloads creates the view tree. bind looks up six children by ID in a fixed order and
 * stops at the first one absent, throwing an exception that names it. Every field is therefore
 * non-null once an instance exists. The root view is exposed twice, privately through getRoot and
 * publicly as rootView.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentPlanSelectedBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView checkMarkIcon;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final TextView joinTheSubscriptionSubtitle;

  @NonNull
  public final TextView joinTheSubscriptionTitle;

  @NonNull
  public final ConstraintLayout rootView;

  private FragmentPlanSelectedBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView checkMarkIcon, @NonNull AppCompatImageView close,
      @NonNull FrameLayout container, @NonNull ConstraintLayout deviceContainer,
      @NonNull TextView joinTheSubscriptionSubtitle, @NonNull TextView joinTheSubscriptionTitle,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.checkMarkIcon = checkMarkIcon;
    this.close = close;
    this.container = container;
    this.deviceContainer = deviceContainer;
    this.joinTheSubscriptionSubtitle = joinTheSubscriptionSubtitle;
    this.joinTheSubscriptionTitle = joinTheSubscriptionTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPlanSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means parent only supplies layout params; when
    // attachToParent is true the root is added by hand, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_plan_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view; id is assigned before each
    // lookup, so the message after the block names that view, e.g. a layout lacking close but
    // having check_mark_icon reports close.
    missingId: {
      id = R.id.check_mark_icon;
      AppCompatImageView checkMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkIcon == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.device_container;
      ConstraintLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.join_the_subscription_subtitle;
      TextView joinTheSubscriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (joinTheSubscriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.join_the_subscription_title;
      TextView joinTheSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinTheSubscriptionTitle == null) {
        break missingId;
      }

      // rootView_ is the same view cast once more; it fills the public rootView field, while the
      // cast in the constructor call fills the private root.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new FragmentPlanSelectedBinding((ConstraintLayout) rootView, checkMarkIcon, close,
          container, deviceContainer, joinTheSubscriptionSubtitle, joinTheSubscriptionTitle,
          rootView_);
    }
    // Reached only through a break; getResourceName renders id as its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
