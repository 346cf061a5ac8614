/*
 * Binds the fragment_home_disconnected_device_less layout to an object with one typed field per
 * required view. inflate creates the view tree, optionally adds it to a parent, and then passes
 * the root to bind. bind looks up all twenty views in a fixed order, stops at the first one that
 * is absent, and throws with that view's resource name. The private constructor only stores what
 * bind found, so a returned binding never has a null field. Unlike the plain disconnected binding,
 * this layout has no included sub-bindings, so every field is a view found directly under the
 * root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances are immutable after construction: every field is final and set once by the
 * constructor.
 */
public final class FragmentHomeDisconnectedDeviceLessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which lets the ViewBinding interface return the
   * root as a View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton activityHomeSettingsBtn;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final MaterialButton btConnectUnit;

  @NonNull
  public final ConstraintLayout btnSelectedDevice;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageArrow;

  @NonNull
  public final ConstraintLayout intercomBtn;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivSelectedDevice;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ConstraintLayout noUnitSection;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final AppCompatTextView tvNotConnected;

  /**
   * Declared as a plain TextView, unlike the AppCompat text views; the lookup returns whatever
   * type this field asks for, so the layout must use a matching view class here.
   */
  @NonNull
  public final TextView tvSelectedDevice;

  @NonNull
  public final ConstraintLayout visitWebToDiscover;

  /**
   * Parameters arrive in the same order bind finds them; adding a view to the layout means adding
   * a field, a parameter, an assignment and a lookup in bind.
   */
  private FragmentHomeDisconnectedDeviceLessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton activityHomeSettingsBtn,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView,
      @NonNull AppCompatImageView bgImage, @NonNull MaterialButton btConnectUnit,
      @NonNull ConstraintLayout btnSelectedDevice, @NonNull ConstraintLayout constraintLayout4,
      @NonNull AppCompatTextView description, @NonNull Guideline guideline9,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView imageArrow,
      @NonNull ConstraintLayout intercomBtn, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivSelectedDevice, @NonNull ConstraintLayout mainContainer,
      @NonNull ConstraintLayout noUnitSection, @NonNull ConstraintLayout topContainer,
      @NonNull AppCompatTextView tvNotConnected, @NonNull TextView tvSelectedDevice,
      @NonNull ConstraintLayout visitWebToDiscover) {
    this.rootView = rootView;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.appCompatImageView = appCompatImageView;
    this.appCompatTextView = appCompatTextView;
    this.bgImage = bgImage;
    this.btConnectUnit = btConnectUnit;
    this.btnSelectedDevice = btnSelectedDevice;
    this.constraintLayout4 = constraintLayout4;
    this.description = description;
    this.guideline9 = guideline9;
    this.image = image;
    this.imageArrow = imageArrow;
    this.intercomBtn = intercomBtn;
    this.ivArrow = ivArrow;
    this.ivSelectedDevice = ivSelectedDevice;
    this.mainContainer = mainContainer;
    this.noUnitSection = noUnitSection;
    this.topContainer = topContainer;
    this.tvNotConnected = tvNotConnected;
    this.tvSelectedDevice = tvSelectedDevice;
    this.visitWebToDiscover = visitWebToDiscover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDisconnectedDeviceLessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDisconnectedDeviceLessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the returned root is always
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_home_disconnected_device_less, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDisconnectedDeviceLessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup first stores its ID in `id` and then breaks out of this block on a null result,
    // so the code after the block always reports the view that failed.
    missingId: {
      id = R.id.activity_home_settings_btn;
      // findChildViewById searches below rootView and returns the result typed as the variable's
      // declared class; a view of another class under this ID would fail with a ClassCastException
      // rather than the missing-view error.
      ImageButton activityHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSettingsBtn == null) {
        break missingId;
      }

      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      // Example: if the first three lookups succeed but bg_image is absent, `id` is set to
      // R.id.bg_image, the null check breaks out, and the exception names bg_image; none of the
      // later sixteen lookups run.
      id = R.id.bg_image;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bt_connect_unit;
      MaterialButton btConnectUnit = ViewBindings.findChildViewById(rootView, id);
      if (btConnectUnit == null) {
        break missingId;
      }

      id = R.id.btn_selected_device;
      ConstraintLayout btnSelectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectedDevice == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      AppCompatImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.intercomBtn;
      ConstraintLayout intercomBtn = ViewBindings.findChildViewById(rootView, id);
      if (intercomBtn == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_selected_device;
      AppCompatImageView ivSelectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedDevice == null) {
        break missingId;
      }

      // The lookup order follows the field order, not the on-screen layout, so when several views
      // are missing only the first in this order is reported.
      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.no_unit_section;
      ConstraintLayout noUnitSection = ViewBindings.findChildViewById(rootView, id);
      if (noUnitSection == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_not_connected;
      AppCompatTextView tvNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvNotConnected == null) {
        break missingId;
      }

      id = R.id.tv_selected_device;
      TextView tvSelectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDevice == null) {
        break missingId;
      }

      // This is the last of the twenty checks; if it passes, every field of the binding is known
      // to be non-null.
      id = R.id.visit_web_to_discover;
      ConstraintLayout visitWebToDiscover = ViewBindings.findChildViewById(rootView, id);
      if (visitWebToDiscover == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so bind only works on a view tree whose root is that
      // class, as inflated from this layout.
      return new FragmentHomeDisconnectedDeviceLessBinding((ConstraintLayout) rootView,
          activityHomeSettingsBtn, appCompatImageView, appCompatTextView, bgImage, btConnectUnit,
          btnSelectedDevice, constraintLayout4, description, guideline9, image, imageArrow,
          intercomBtn, ivArrow, ivSelectedDevice, mainContainer, noUnitSection, topContainer,
          tvNotConnected, tvSelectedDevice, visitWebToDiscover);
    }
    // Reached only through a break, so `id` always holds a real ID that was just looked up; its
    // resource name makes the failure easy to trace back to the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a missing view fails right away at binding time rather
    // than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
