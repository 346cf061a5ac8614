/*
 * Holds typed references to the twenty-one views of an active-plan card: prices and titles for the
 * current and upcoming plan, a pending-subscription note, a cancel row, an update button and two
 * divider lines. Both inflate methods end in bind, which looks up every child by id in a fixed
 * order. bind passes them all to the private constructor, or throws naming the first one missing.
 * Nothing here sets text or visibility; the returned holder is only a set of final references for
 * the caller to fill and wire up.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class CustomActivePlanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activePlan;

  @NonNull
  public final TextView activePlanPrice;

  @NonNull
  public final TextView activePlanTitle;

  @NonNull
  public final TextView activeUntilTitle;

  /**
   * Found by id under the root here, whereas CancelSubscriptionItemBinding takes its
   * cancelContainer from its root. The two bindings also share the active_until_title and
   * cancel_subscription ids.
   */
  @NonNull
  public final LinearLayoutCompat cancelContainer;

  @NonNull
  public final TextView cancelSubscription;

  @NonNull
  public final TextView currentPlanTextView;

  /**
   * Typed as plain View, so any view class with this id passes the lookup; leftLine and rightLine
   * are the only fields without a narrower type.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final TextView newPlanTitle;

  @NonNull
  public final AppCompatImageView pendingInfoIcon;

  @NonNull
  public final LinearLayoutCompat pendingSubscriptionContainer;

  @NonNull
  public final TextView pendingSubscriptionTextView;

  @NonNull
  public final AppCompatImageView planIcon;

  @NonNull
  public final TextView planName;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final MaterialButton updateMyPackageButton;

  @NonNull
  public final TextView updateToDefaultText;

  @NonNull
  public final ConstraintLayout updateToPlanContainer;

  @NonNull
  public final TextView updateToPlanPrice;

  @NonNull
  public final TextView updateToPlanTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself only stores them.
   */
  private CustomActivePlanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activePlan, @NonNull TextView activePlanPrice,
      @NonNull TextView activePlanTitle, @NonNull TextView activeUntilTitle,
      @NonNull LinearLayoutCompat cancelContainer, @NonNull TextView cancelSubscription,
      @NonNull TextView currentPlanTextView, @NonNull View leftLine,
      @NonNull TextView newPlanTitle, @NonNull AppCompatImageView pendingInfoIcon,
      @NonNull LinearLayoutCompat pendingSubscriptionContainer,
      @NonNull TextView pendingSubscriptionTextView, @NonNull AppCompatImageView planIcon,
      @NonNull TextView planName, @NonNull View rightLine, @NonNull TextView textView10,
      @NonNull MaterialButton updateMyPackageButton, @NonNull TextView updateToDefaultText,
      @NonNull ConstraintLayout updateToPlanContainer, @NonNull TextView updateToPlanPrice,
      @NonNull TextView updateToPlanTitle) {
    this.rootView = rootView;
    this.activePlan = activePlan;
    this.activePlanPrice = activePlanPrice;
    this.activePlanTitle = activePlanTitle;
    this.activeUntilTitle = activeUntilTitle;
    this.cancelContainer = cancelContainer;
    this.cancelSubscription = cancelSubscription;
    this.currentPlanTextView = currentPlanTextView;
    this.leftLine = leftLine;
    this.newPlanTitle = newPlanTitle;
    this.pendingInfoIcon = pendingInfoIcon;
    this.pendingSubscriptionContainer = pendingSubscriptionContainer;
    this.pendingSubscriptionTextView = pendingSubscriptionTextView;
    this.planIcon = planIcon;
    this.planName = planName;
    this.rightLine = rightLine;
    this.textView10 = textView10;
    this.updateMyPackageButton = updateMyPackageButton;
    this.updateToDefaultText = updateToDefaultText;
    this.updateToPlanContainer = updateToPlanContainer;
    this.updateToPlanPrice = updateToPlanPrice;
    this.updateToPlanTitle = updateToPlanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivePlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left unattached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivePlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_active_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivePlanItemBinding bind(@NonNull View rootView) {
    // id is written before every lookup and read only after a break, so it always names the one
    // view that failed.
    int id;
    // The lookups run in the order of the fields, and the first null ends the block. For example,
    // if only plan_icon is absent, twelve views are found, the thirteenth lookup breaks, and the
    // last eight are never searched.
    missingId: {
      id = R.id.active_plan;
      // activePlan and updateToPlanContainer are looked up from rootView in the same way as the
      // text views, not from within each other, so the order of checks does not depend on how the
      // layout nests them.
      ConstraintLayout activePlan = ViewBindings.findChildViewById(rootView, id);
      if (activePlan == null) {
        break missingId;
      }

      id = R.id.active_plan_price;
      TextView activePlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (activePlanPrice == null) {
        break missingId;
      }

      id = R.id.active_plan_title;
      TextView activePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (activePlanTitle == null) {
        break missingId;
      }

      id = R.id.active_until_title;
      TextView activeUntilTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeUntilTitle == null) {
        break missingId;
      }

      id = R.id.cancel_container;
      LinearLayoutCompat cancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.cancel_subscription;
      TextView cancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscription == null) {
        break missingId;
      }

      id = R.id.current_plan_text_view;
      TextView currentPlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanTextView == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.new_plan_title;
      TextView newPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (newPlanTitle == null) {
        break missingId;
      }

      id = R.id.pending_info_icon;
      AppCompatImageView pendingInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingInfoIcon == null) {
        break missingId;
      }

      id = R.id.pending_subscription_container;
      LinearLayoutCompat pendingSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingSubscriptionContainer == null) {
        break missingId;
      }

      id = R.id.pending_subscription_text_view;
      TextView pendingSubscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingSubscriptionTextView == null) {
        break missingId;
      }

      id = R.id.plan_icon;
      AppCompatImageView planIcon = ViewBindings.findChildViewById(rootView, id);
      if (planIcon == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.textView10;
      // The lookup result is cast to TextView on assignment, so a view with the right id but
      // another class throws ClassCastException rather than reaching the null check.
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.update_my_package_button;
      // A plain Button carrying this id would fail the cast to MaterialButton on assignment, in
      // the same way.
      MaterialButton updateMyPackageButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMyPackageButton == null) {
        break missingId;
      }

      id = R.id.update_to_default_text;
      TextView updateToDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (updateToDefaultText == null) {
        break missingId;
      }

      id = R.id.update_to_plan_container;
      ConstraintLayout updateToPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateToPlanContainer == null) {
        break missingId;
      }

      id = R.id.update_to_plan_price;
      TextView updateToPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (updateToPlanPrice == null) {
        break missingId;
      }

      id = R.id.update_to_plan_title;
      TextView updateToPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateToPlanTitle == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Many of them are TextViews,
      // so swapping two of those would still compile but would bind each field to the wrong view.
      return new CustomActivePlanItemBinding((ConstraintLayout) rootView, activePlan,
          activePlanPrice, activePlanTitle, activeUntilTitle, cancelContainer, cancelSubscription,
          currentPlanTextView, leftLine, newPlanTitle, pendingInfoIcon, pendingSubscriptionContainer,
          pendingSubscriptionTextView, planIcon, planName, rightLine, textView10,
          updateMyPackageButton, updateToDefaultText, updateToPlanContainer, updateToPlanPrice,
          updateToPlanTitle);
    }
    // getResourceName expands the failing id to its full package:type/name form. The exception is
    // a NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
