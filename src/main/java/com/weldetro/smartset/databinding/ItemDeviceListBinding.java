/*
 * Binds the item_device_list row, a LinearLayout with a device image, a shadow image and a title,
 * to typed fields. Inflation goes through the three-argument inflate, which hands the new root to
 * bind. bind checks the three children in order and fails on the first missing id, so a holder
 * exists only when all three views are present.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView deviceIconWithMirror;

  @NonNull
  public final AppCompatImageView ivShadow;

  @NonNull
  public final TextView title;

  private ItemDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView deviceIconWithMirror, @NonNull AppCompatImageView ivShadow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deviceIconWithMirror = deviceIconWithMirror;
    this.ivShadow = ivShadow;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater use the parent's layout parameters
    // yet still return the row root, which is what bind expects.
    View root = inflater.inflate(R.layout.item_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id the exception names when several are absent:
    // device_icon_with_mirror is reported before iv_shadow and title.
    missingId: {
      id = R.id.device_icon_with_mirror;
      AppCompatImageView deviceIconWithMirror = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconWithMirror == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      AppCompatImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDeviceListBinding((LinearLayout) rootView, deviceIconWithMirror, ivShadow,
          title);
    }
    // Reached only through a break, with id still holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
