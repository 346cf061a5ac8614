/*
 * Binds the home_toolbar layout, whose root is a RelativeLayout, to typed references for a device
 * name text and a settings FrameLayout. inflate creates the views and passes the root to bind.
 * bind checks both children by id and fails with an exception naming the first one that is
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class HomeToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  @NonNull
  public final RelativeLayout activityHomeToolbar;

  private HomeToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityHomeDeviceName, @NonNull FrameLayout activityHomeSettingsBtn,
      @NonNull RelativeLayout activityHomeToolbar) {
    this.rootView = rootView;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own RelativeLayout; inflating attached would
    // return the parent instead.
    View root = inflater.inflate(R.layout.home_toolbar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return, and id then holds the id whose lookup failed.
    missingId: {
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

      // The toolbar is the root itself, not a child, so it is taken by cast rather than looked up;
      // activityHomeToolbar and getRoot return the same object.
      RelativeLayout activityHomeToolbar = (RelativeLayout) rootView;

      return new HomeToolbarBinding((RelativeLayout) rootView, activityHomeDeviceName,
          activityHomeSettingsBtn, activityHomeToolbar);
    }
    // For example, if the settings container is absent, id is R.id.activity_home_settings_btn and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
