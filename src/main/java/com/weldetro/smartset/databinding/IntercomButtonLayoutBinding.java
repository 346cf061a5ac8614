/*
 * Binds the intercom_button_layout, whose root is a ConstraintLayout, to typed references for an
 * arrow image, title and description texts, a plain View called disabledMask, and two more image
 * views. inflate creates the view tree and passes its root to bind. bind looks up all six ids in
 * order and builds the binding only if every one is found. Otherwise it throws an exception that
 * names the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class IntercomButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnArrow;

  @NonNull
  public final AppCompatTextView buttonDescription;

  @NonNull
  public final AppCompatTextView buttonTitle;

  /**
   * Typed only as View, so callers get nothing beyond the base View methods through this field.
   */
  @NonNull
  public final View disabledMask;

  @NonNull
  public final AppCompatImageView ivActiveGroup;

  @NonNull
  public final AppCompatImageView ivIntercomType;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private IntercomButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnArrow, @NonNull AppCompatTextView buttonDescription,
      @NonNull AppCompatTextView buttonTitle, @NonNull View disabledMask,
      @NonNull AppCompatImageView ivActiveGroup, @NonNull AppCompatImageView ivIntercomType) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.buttonDescription = buttonDescription;
    this.buttonTitle = buttonTitle;
    this.disabledMask = disabledMask;
    this.ivActiveGroup = ivActiveGroup;
    this.ivIntercomType = ivIntercomType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntercomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntercomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because bind needs the layout's own root; inflating attached would return
    // the parent.
    View root = inflater.inflate(R.layout.intercom_button_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntercomButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so breaking out of this block leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.btn_arrow;
      AppCompatImageView btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.button_description;
      AppCompatTextView buttonDescription = ViewBindings.findChildViewById(rootView, id);
      if (buttonDescription == null) {
        break missingId;
      }

      id = R.id.button_title;
      AppCompatTextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.disabled_mask;
      // Any View subclass with this id is accepted, since the target type is plain View.
      View disabledMask = ViewBindings.findChildViewById(rootView, id);
      if (disabledMask == null) {
        break missingId;
      }

      id = R.id.iv_active_group;
      AppCompatImageView ivActiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveGroup == null) {
        break missingId;
      }

      id = R.id.iv_intercom_type;
      AppCompatImageView ivIntercomType = ViewBindings.findChildViewById(rootView, id);
      if (ivIntercomType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new IntercomButtonLayoutBinding((ConstraintLayout) rootView, btnArrow,
          buttonDescription, buttonTitle, disabledMask, ivActiveGroup, ivIntercomType);
    }
    // For example, with no disabled_mask child, the lookups for btn_arrow, button_description and
    // button_title succeed, id stops at R.id.disabled_mask, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
