/*
 * Turns the custom_plan_item layout into one holder of typed view references. inflate builds the
 * view tree from that layout, optionally adds it to a parent, and passes its top view to bind.
 * bind finds fifteen child views by id, among them a TabLayout, a RecyclerView and a
 * MaterialButton, and casts the top view to ConstraintLayout. The holder exposes the children as
 * public final fields and the top view through getRoot. bind throws a NullPointerException naming
 * the first id it cannot find, so no holder is built with a null child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class CustomPlanItemBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, narrowed there to ConstraintLayout;
   * insideConstraint is a separate ConstraintLayout found below it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final FrameLayout expandPlanButton;

  @NonNull
  public final FrameLayout expandPlanFeatures;

  @NonNull
  public final AppCompatImageView expandPlanFeaturesIcon;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final ConstraintLayout insideConstraint;

  @NonNull
  public final TabLayout monthYearTabLayout;

  @NonNull
  public final TextView packageDescription;

  @NonNull
  public final RecyclerView packageFeaturesDescription;

  @NonNull
  public final TextView planCancelBy;

  @NonNull
  public final AppCompatImageView planIcon;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planPriceOld;

  @NonNull
  public final MaterialButton unlockPackage;

  /**
   * Private, so instances come only from bind, after all fifteen lookups have returned non-null
   * views.
   */
  private CustomPlanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountText, @NonNull FrameLayout expandPlanButton,
      @NonNull FrameLayout expandPlanFeatures, @NonNull AppCompatImageView expandPlanFeaturesIcon,
      @NonNull TextView freeTrial, @NonNull ConstraintLayout insideConstraint,
      @NonNull TabLayout monthYearTabLayout, @NonNull TextView packageDescription,
      @NonNull RecyclerView packageFeaturesDescription, @NonNull TextView planCancelBy,
      @NonNull AppCompatImageView planIcon, @NonNull TextView planName,
      @NonNull TextView planPrice, @NonNull TextView planPriceOld,
      @NonNull MaterialButton unlockPackage) {
    this.rootView = rootView;
    this.discountText = discountText;
    this.expandPlanButton = expandPlanButton;
    this.expandPlanFeatures = expandPlanFeatures;
    this.expandPlanFeaturesIcon = expandPlanFeaturesIcon;
    this.freeTrial = freeTrial;
    this.insideConstraint = insideConstraint;
    this.monthYearTabLayout = monthYearTabLayout;
    this.packageDescription = packageDescription;
    this.packageFeaturesDescription = packageFeaturesDescription;
    this.planCancelBy = planCancelBy;
    this.planIcon = planIcon;
    this.planName = planName;
    this.planPrice = planPrice;
    this.planPriceOld = planPriceOld;
    this.unlockPackage = unlockPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left detached for
   * the caller to add.
   */
  @NonNull
  public static CustomPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater with attach set to false, so it only shapes the root's
   * layout params; the addView call then attaches it, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static CustomPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.custom_plan_item must hold all fifteen ids that bind looks for, or every inflate
    // call ends in the exception thrown from bind.
    View root = inflater.inflate(R.layout.custom_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order of their fields and stops at the first null, so if both
   * discount_text and plan_price are absent only discount_text is reported.
   */
  @NonNull
  public static CustomPlanItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.expand_plan_button;
      FrameLayout expandPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (expandPlanButton == null) {
        break missingId;
      }

      id = R.id.expand_plan_features;
      FrameLayout expandPlanFeatures = ViewBindings.findChildViewById(rootView, id);
      if (expandPlanFeatures == null) {
        break missingId;
      }

      id = R.id.expand_plan_features_icon;
      AppCompatImageView expandPlanFeaturesIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandPlanFeaturesIcon == null) {
        break missingId;
      }

      id = R.id.free_trial;
      TextView freeTrial = ViewBindings.findChildViewById(rootView, id);
      if (freeTrial == null) {
        break missingId;
      }

      id = R.id.inside_constraint;
      ConstraintLayout insideConstraint = ViewBindings.findChildViewById(rootView, id);
      if (insideConstraint == null) {
        break missingId;
      }

      id = R.id.month_year_tab_layout;
      TabLayout monthYearTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthYearTabLayout == null) {
        break missingId;
      }

      id = R.id.package_description;
      TextView packageDescription = ViewBindings.findChildViewById(rootView, id);
      if (packageDescription == null) {
        break missingId;
      }

      id = R.id.package_features_description;
      RecyclerView packageFeaturesDescription = ViewBindings.findChildViewById(rootView, id);
      if (packageFeaturesDescription == null) {
        break missingId;
      }

      id = R.id.plan_cancel_by;
      TextView planCancelBy = ViewBindings.findChildViewById(rootView, id);
      if (planCancelBy == null) {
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

      id = R.id.plan_price;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.plan_price_old;
      TextView planPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (planPriceOld == null) {
        break missingId;
      }

      id = R.id.unlock_package;
      MaterialButton unlockPackage = ViewBindings.findChildViewById(rootView, id);
      if (unlockPackage == null) {
        break missingId;
      }

      // The root is cast only after all fifteen children are found, so a missing child is reported
      // before a root of another type can raise ClassCastException.
      return new CustomPlanItemBinding((ConstraintLayout) rootView, discountText, expandPlanButton,
          expandPlanFeatures, expandPlanFeaturesIcon, freeTrial, insideConstraint,
          monthYearTabLayout, packageDescription, packageFeaturesDescription, planCancelBy,
          planIcon, planName, planPrice, planPriceOld, unlockPackage);
    }
    // getResourceName maps the int kept in id back to a name such as
    // com.weldetro.smartset:id/unlock_package, which makes the exception text point at the layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
