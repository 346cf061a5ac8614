/*
 * Turns the device_connected layout into a holder with a LinearLayout root and two image views,
 * bluetoothIcon and deviceImage. inflate builds the tree and hands its top view to bind, which
 * finds both images by id before casting the root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DeviceConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bluetoothIcon;

  @NonNull
  public final AppCompatImageView deviceImage;

  /**
   * Private, so both image fields are set only from bind's non-null results.
   */
  private DeviceConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bluetoothIcon, @NonNull AppCompatImageView deviceImage) {
    this.rootView = rootView;
    this.bluetoothIcon = bluetoothIcon;
    this.deviceImage = deviceImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null since addView is called on it; otherwise
   * parent only supplies layout params.
   */
  @NonNull
  public static DeviceConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bluetooth_icon is checked before device_image, so when both are absent the exception names
   * bluetooth_icon; getResourceName gives the full name for the message.
   */
  @NonNull
  public static DeviceConnectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bluetooth_icon;
      AppCompatImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.device_image;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      return new DeviceConnectedBinding((LinearLayout) rootView, bluetoothIcon, deviceImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
