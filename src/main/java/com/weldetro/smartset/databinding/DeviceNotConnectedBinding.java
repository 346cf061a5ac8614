/*
 * Turns the device_not_connected layout into a holder whose only reference is its LinearLayout
 * root; no child views are looked up.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class DeviceNotConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DeviceNotConnectedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNotConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceNotConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation still uses parent for layout params only; attachToParent true needs it non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.device_not_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceNotConnectedBinding bind(@NonNull View rootView) {
    // With no id lookups to fail on, this explicit check is what rejects a null root; without it
    // the cast below would let null through and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeviceNotConnectedBinding((LinearLayout) rootView);
  }
}
