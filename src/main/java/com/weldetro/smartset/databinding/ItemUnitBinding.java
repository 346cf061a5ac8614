/*
 * Gives typed access to the child views of the item_unit layout, whose root is the project's
 * CheckableConstraintLayout: a CheckBox, two image views and two AppCompatTextViews. inflate hands
 * the inflated root to bind, which finds each child by id in a fixed order. bind throws a
 * NullPointerException naming the first absent id, so a returned binding has all five children
 * non-null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.CheckableConstraintLayout;

public final class ItemUnitBinding implements ViewBinding {
  /**
   * Typed as CheckableConstraintLayout, so getRoot returns that class rather than a plain View;
   * bind enforces the type with a cast.
   */
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatImageView ivDeviceImage;

  @NonNull
  public final AppCompatImageView ivFmNotification;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  private ItemUnitBinding(@NonNull CheckableConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull AppCompatImageView ivDeviceImage, @NonNull AppCompatImageView ivFmNotification,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivDeviceImage = ivDeviceImage;
    this.ivFmNotification = ivFmNotification;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Lookup order is checkbox, iv_device_image, iv_fm_notification, tv_name, then tv_type; the
    // first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      AppCompatImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.iv_fm_notification;
      AppCompatImageView ivFmNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivFmNotification == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CheckableConstraintLayout, and
      // this happens only after all five children were found.
      return new ItemUnitBinding((CheckableConstraintLayout) rootView, checkbox, ivDeviceImage,
          ivFmNotification, tvName, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
