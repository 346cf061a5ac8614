/*
 * Holds typed references to the device-disconnected snackbar: a close button image, content and
 * title texts, and an image for the no-unit state under a ConstraintLayout root. inflate builds
 * the layout and calls bind, which checks the four children in order. A missing child stops bind
 * with an exception naming its id, so a returned binding has every field set.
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

public final class ViewSnackbarDeviceDisconnectedBinding implements ViewBinding {
  /**
   * Root returned by getRoot for placing the snackbar content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView connectionLostContent;

  @NonNull
  public final AppCompatTextView connectionLostTitle;

  @NonNull
  public final AppCompatImageView ivNoUnit;

  private ViewSnackbarDeviceDisconnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView connectionLostContent,
      @NonNull AppCompatTextView connectionLostTitle, @NonNull AppCompatImageView ivNoUnit) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.connectionLostContent = connectionLostContent;
    this.connectionLostTitle = connectionLostTitle;
    this.ivNoUnit = ivNoUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarDeviceDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarDeviceDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching to it happens next and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_snackbar_device_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarDeviceDisconnectedBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id set to the failed lookup is the only way to reach the
    // exception below.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.connection_lost_content;
      // btn_close comes first, so if both it and this view are missing, the message names
      // btn_close.
      AppCompatTextView connectionLostContent = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostContent == null) {
        break missingId;
      }

      id = R.id.connection_lost_title;
      AppCompatTextView connectionLostTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostTitle == null) {
        break missingId;
      }

      id = R.id.iv_no_unit;
      AppCompatImageView ivNoUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivNoUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ViewSnackbarDeviceDisconnectedBinding((ConstraintLayout) rootView, btnClose,
          connectionLostContent, connectionLostTitle, ivNoUnit);
    }
    // Converts the failed id to a readable name such as package:id/iv_no_unit before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
