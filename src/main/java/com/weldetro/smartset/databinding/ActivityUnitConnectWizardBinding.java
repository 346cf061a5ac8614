/*
 * Binds the unit-connect wizard layout to typed references. The layout has seven Lottie
 * animations, four containers, four dot rows, three guidelines, a button, a ViewPager2, two images
 * and an included toolbar. Each inflate path funnels into bind, which checks twenty-two ids in a
 * fixed order and throws on the first one absent. The toolbar is the one entry not stored as a
 * plain view. Its view is found by id and then wrapped through BackCloseToolbarBinding.bind, so
 * this binding holds a nested binding for that part of the layout. The private constructor
 * receives only values that passed every check.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUnitConnectWizardBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout; bind casts the passed view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * click1 through click6 and clickSettings are separate LottieAnimationView fields, each looked
   * up by its own id. Changing one id in the layout affects only its matching field.
   */
  @NonNull
  public final LottieAnimationView click1;

  @NonNull
  public final LottieAnimationView click2;

  @NonNull
  public final LottieAnimationView click3;

  @NonNull
  public final LottieAnimationView click4;

  @NonNull
  public final LottieAnimationView click5;

  @NonNull
  public final LottieAnimationView click6;

  @NonNull
  public final LottieAnimationView clickSettings;

  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final AppCompatImageView deviceIconWithMirror;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final LinearLayout dotsStep1;

  @NonNull
  public final LinearLayout dotsStep2;

  @NonNull
  public final LinearLayout dotsStep3;

  /**
   * Three Guideline fields are stored like any other view. Each must exist in the layout even if
   * no caller reads it, or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Despite its name this field is typed as ConstraintLayout, matching the view found under
   * R.id.linearLayout. A lookup that found some other type would fail the generic assignment at
   * runtime.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ViewPager2 pagerView;

  @NonNull
  public final AppCompatImageView phoneBtSettings;

  @NonNull
  public final ConstraintLayout phoneContainer;

  /**
   * Holds the nested toolbar binding, not the toolbar View itself. Reach the toolbar's own views
   * through this object.
   */
  @NonNull
  public final BackCloseToolbarBinding toolbar;

  /**
   * No validation happens here; bind guarantees every argument is non-null before calling.
   */
  private ActivityUnitConnectWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView click1, @NonNull LottieAnimationView click2,
      @NonNull LottieAnimationView click3, @NonNull LottieAnimationView click4,
      @NonNull LottieAnimationView click5, @NonNull LottieAnimationView click6,
      @NonNull LottieAnimationView clickSettings, @NonNull ConstraintLayout deviceContainer,
      @NonNull AppCompatImageView deviceIconWithMirror, @NonNull LinearLayout dotsContainer,
      @NonNull LinearLayout dotsStep1, @NonNull LinearLayout dotsStep2,
      @NonNull LinearLayout dotsStep3, @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull ConstraintLayout linearLayout,
      @NonNull MaterialButton nextButton, @NonNull ViewPager2 pagerView,
      @NonNull AppCompatImageView phoneBtSettings, @NonNull ConstraintLayout phoneContainer,
      @NonNull BackCloseToolbarBinding toolbar) {
    this.rootView = rootView;
    this.click1 = click1;
    this.click2 = click2;
    this.click3 = click3;
    this.click4 = click4;
    this.click5 = click5;
    this.click6 = click6;
    this.clickSettings = clickSettings;
    this.deviceContainer = deviceContainer;
    this.deviceIconWithMirror = deviceIconWithMirror;
    this.dotsContainer = dotsContainer;
    this.dotsStep1 = dotsStep1;
    this.dotsStep2 = dotsStep2;
    this.dotsStep3 = dotsStep3;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.linearLayout = linearLayout;
    this.nextButton = nextButton;
    this.pagerView = pagerView;
    this.phoneBtSettings = phoneBtSettings;
    this.phoneContainer = phoneContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitConnectWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns a detached tree, and the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitConnectWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only contributes layout params. attachToParent true
    // with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_unit_connect_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitConnectWizardBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Checks run top to bottom, so if click3 and pagerView are both absent, the thrown message
      // names click3 alone.
      id = R.id.click1;
      LottieAnimationView click1 = ViewBindings.findChildViewById(rootView, id);
      if (click1 == null) {
        break missingId;
      }

      id = R.id.click2;
      LottieAnimationView click2 = ViewBindings.findChildViewById(rootView, id);
      if (click2 == null) {
        break missingId;
      }

      id = R.id.click3;
      LottieAnimationView click3 = ViewBindings.findChildViewById(rootView, id);
      if (click3 == null) {
        break missingId;
      }

      id = R.id.click4;
      LottieAnimationView click4 = ViewBindings.findChildViewById(rootView, id);
      if (click4 == null) {
        break missingId;
      }

      id = R.id.click5;
      LottieAnimationView click5 = ViewBindings.findChildViewById(rootView, id);
      if (click5 == null) {
        break missingId;
      }

      id = R.id.click6;
      LottieAnimationView click6 = ViewBindings.findChildViewById(rootView, id);
      if (click6 == null) {
        break missingId;
      }

      id = R.id.click_settings;
      LottieAnimationView clickSettings = ViewBindings.findChildViewById(rootView, id);
      if (clickSettings == null) {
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

      id = R.id.dots_container;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.dots_step1;
      LinearLayout dotsStep1 = ViewBindings.findChildViewById(rootView, id);
      if (dotsStep1 == null) {
        break missingId;
      }

      id = R.id.dots_step2;
      LinearLayout dotsStep2 = ViewBindings.findChildViewById(rootView, id);
      if (dotsStep2 == null) {
        break missingId;
      }

      id = R.id.dots_step3;
      LinearLayout dotsStep3 = ViewBindings.findChildViewById(rootView, id);
      if (dotsStep3 == null) {
        break missingId;
      }

      // The guideline checks have the same weight as the visible views: a layout without
      // guideline2 makes bind throw even though nothing else depends on it here.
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

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // The id name and the field name keep their original casing, unlike most ids here.
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pagerView;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.phone_bt_settings;
      AppCompatImageView phoneBtSettings = ViewBindings.findChildViewById(rootView, id);
      if (phoneBtSettings == null) {
        break missingId;
      }

      id = R.id.phone_container;
      ConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View, so this check only proves a view with that id
      // exists under the root.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any further requirements on the toolbar's contents are enforced by
      // BackCloseToolbarBinding.bind, not by the checks in this method.
      BackCloseToolbarBinding binding_toolbar = BackCloseToolbarBinding.bind(toolbar);

      // Passes the nested binding, not the toolbar View, into the constructor's last argument.
      return new ActivityUnitConnectWizardBinding((ConstraintLayout) rootView, click1, click2,
          click3, click4, click5, click6, clickSettings, deviceContainer, deviceIconWithMirror,
          dotsContainer, dotsStep1, dotsStep2, dotsStep3, guideline, guideline2, guideline3,
          linearLayout, nextButton, pagerView, phoneBtSettings, phoneContainer, binding_toolbar);
    }
    // The id holds whichever of the twenty-two lookups failed first, for example ":id/next_button"
    // at the end of the name if only next_button is missing. A failure inside the nested toolbar
    // bind does not reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
