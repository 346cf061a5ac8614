/*
 * Holds typed references to the content of the device-connected snackbar layout: a close button
 * image, a title text and a connected-unit image under a ConstraintLayout root. inflate builds the
 * layout and delegates to bind, which looks up the three children in order and either returns a
 * complete binding or throws naming the first missing id.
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

public final class ViewSnackbarDeviceConnectedBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the caller places or shows it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView deviceConnectedTitle;

  @NonNull
  public final AppCompatImageView ivUnitConnected;

  private ViewSnackbarDeviceConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView deviceConnectedTitle,
      @NonNull AppCompatImageView ivUnitConnected) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.deviceConnectedTitle = deviceConnectedTitle;
    this.ivUnitConnected = ivUnitConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so adding to parent happens only in the explicit addView
    // step.
    View root = inflater.inflate(R.layout.view_snackbar_device_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarDeviceConnectedBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks skip the return and fall through to the exception, carrying the
    // failed id in id.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.device_connected_title;
      AppCompatTextView deviceConnectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectedTitle == null) {
        break missingId;
      }

      id = R.id.iv_unit_connected;
      AppCompatImageView ivUnitConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivUnitConnected == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ViewSnackbarDeviceConnectedBinding((ConstraintLayout) rootView, btnClose,
          deviceConnectedTitle, ivUnitConnected);
    }
    // getResourceName resolves the id to a name such as package:id/btn_close for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
