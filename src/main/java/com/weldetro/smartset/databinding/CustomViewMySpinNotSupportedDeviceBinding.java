/*
 * Turns the custom_view_my_spin_not_supported_device layout into a holder of four typed child
 * views under a RelativeLayout root. inflate builds the tree and passes its top view to bind,
 * which finds each child by id, casts the root, and throws a NullPointerException naming the first
 * id it cannot find. The fields are final and set once in the private constructor, and the root is
 * reached only through getRoot.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class CustomViewMySpinNotSupportedDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView customViewMySpinNotSupportedDeviceImage;

  @NonNull
  public final TextView customViewMySpinNotSupportedDeviceName;

  @NonNull
  public final FrameLayout deviceIconContainer;

  @NonNull
  public final AppCompatImageView updateIcon;

  private CustomViewMySpinNotSupportedDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView customViewMySpinNotSupportedDeviceImage,
      @NonNull TextView customViewMySpinNotSupportedDeviceName,
      @NonNull FrameLayout deviceIconContainer, @NonNull AppCompatImageView updateIcon) {
    this.rootView = rootView;
    this.customViewMySpinNotSupportedDeviceImage = customViewMySpinNotSupportedDeviceImage;
    this.customViewMySpinNotSupportedDeviceName = customViewMySpinNotSupportedDeviceName;
    this.deviceIconContainer = deviceIconContainer;
    this.updateIcon = updateIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static CustomViewMySpinNotSupportedDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is attached by addView below, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CustomViewMySpinNotSupportedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_my_spin_not_supported_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the image, the name, deviceIconContainer and updateIcon in that order; with both the
   * image and updateIcon absent, only custom_view_my_spin_not_supported_device_image is reported.
   */
  @NonNull
  public static CustomViewMySpinNotSupportedDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.custom_view_my_spin_not_supported_device_image;
      AppCompatImageView customViewMySpinNotSupportedDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (customViewMySpinNotSupportedDeviceImage == null) {
        break missingId;
      }

      id = R.id.custom_view_my_spin_not_supported_device_name;
      TextView customViewMySpinNotSupportedDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (customViewMySpinNotSupportedDeviceName == null) {
        break missingId;
      }

      id = R.id.device_icon_container;
      FrameLayout deviceIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconContainer == null) {
        break missingId;
      }

      id = R.id.update_icon;
      AppCompatImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      // Cast last, so a root that is not a RelativeLayout fails with ClassCastException only once
      // all four children are found.
      return new CustomViewMySpinNotSupportedDeviceBinding((RelativeLayout) rootView,
          customViewMySpinNotSupportedDeviceImage, customViewMySpinNotSupportedDeviceName,
          deviceIconContainer, updateIcon);
    }
    // getResourceName turns the stored int id into its full resource name, for example
    // com.weldetro.smartset:id/update_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
