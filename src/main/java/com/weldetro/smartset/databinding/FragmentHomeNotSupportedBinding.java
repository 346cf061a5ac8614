/*
 * Holds typed references to the views of the fragment_home_not_supported layout so callers avoid
 * repeated id lookups. Either inflate overload inflates the layout and passes the result to bind.
 * bind looks up each of the eight child views by id and calls the private constructor only once
 * all of them are found. A missing view stops construction with an exception instead of returning
 * a partly filled binding.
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
import com.weldetro.smartset.custom_view.BatteryView;

public final class FragmentHomeNotSupportedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BatteryView activityHomeDeviceBattery;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  @NonNull
  public final RelativeLayout activityHomeToolbar;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final View imageContainer;

  @NonNull
  public final TextView openAppTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private FragmentHomeNotSupportedBinding(@NonNull View rootView,
      @NonNull BatteryView activityHomeDeviceBattery, @NonNull TextView activityHomeDeviceName,
      @NonNull FrameLayout activityHomeSettingsBtn, @NonNull RelativeLayout activityHomeToolbar,
      @NonNull TextView description, @NonNull AppCompatImageView deviceIcon,
      @NonNull View imageContainer, @NonNull TextView openAppTitle) {
    this.rootView = rootView;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.description = description;
    this.deviceIcon = deviceIcon;
    this.imageContainer = imageContainer;
    this.openAppTitle = openAppTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Kept as a plain View because bind accepts any View as root without casting it.
    return rootView;
  }

  @NonNull
  public static FragmentHomeNotSupportedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNotSupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so bind
    // always receives the layout's own root and not the parent that LayoutInflater returns when
    // attaching.
    View root = inflater.inflate(R.layout.fragment_home_not_supported, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNotSupportedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still names that view. The order of the checks fixes which view is reported: if both the
    // device name and the toolbar are absent, the message names activity_home_device_name because
    // it is checked first.
    missingId: {
      id = R.id.activity_home_device_battery;
      BatteryView activityHomeDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceBattery == null) {
        break missingId;
      }

      id = R.id.activity_home_device_name;
      TextView activityHomeDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceName == null) {
        break missingId;
      }

      id = R.id.activity_home_settings_btn;
      FrameLayout activityHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSettingsBtn == null) {
        break missingId;
      }

      id = R.id.activity_home_toolbar;
      RelativeLayout activityHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeToolbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.device_icon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.image_container;
      View imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.open_app_title;
      TextView openAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (openAppTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentHomeNotSupportedBinding(rootView, activityHomeDeviceBattery,
          activityHomeDeviceName, activityHomeSettingsBtn, activityHomeToolbar, description,
          deviceIcon, imageContainer, openAppTitle);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
