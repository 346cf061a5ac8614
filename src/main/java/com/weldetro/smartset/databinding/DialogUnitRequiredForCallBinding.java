/*
 * Binds the dialog_unit_required_for_call layout, whose root is a FrameLayout, to seven required
 * children: a MaterialButton, a ConstraintLayout container, three ImageViews and two TextViews.
 * inflate builds the tree and can attach it, then bind finds each child by ID and passes them to
 * the private constructor. Binding is all or nothing: if any child is missing, no object is
 * returned and a NullPointerException names the first absent ID.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogUnitRequiredForCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonGotIt;

  /**
   * Looked up as a child of the root, like the image views; bind does not check whether the images
   * sit inside this container.
   */
  @NonNull
  public final ConstraintLayout deviceImageContainer;

  @NonNull
  public final ImageView icNoDeviceless;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogUnitRequiredForCallBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonGotIt, @NonNull ConstraintLayout deviceImageContainer,
      @NonNull ImageView icNoDeviceless, @NonNull ImageView ivBluetooth,
      @NonNull ImageView ivDeviceImage, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.deviceImageContainer = deviceImageContainer;
    this.icNoDeviceless = icNoDeviceless;
    this.ivBluetooth = ivBluetooth;
    this.ivDeviceImage = ivDeviceImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnitRequiredForCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent set to false, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnitRequiredForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever attachToParent says. The addView below does the attaching, and
    // a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_unit_required_for_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnitRequiredForCallBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id must stay just before its lookup, because the exit path reports
    // whatever id holds. A missing iv_bluetooth is reported as R.id.iv_bluetooth only because that
    // assignment came first, which matters since the three ImageViews share one type and only
    // their IDs tell them apart.
    missingId: {
      id = R.id.button_got_it;
      MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.device_image_container;
      ConstraintLayout deviceImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageContainer == null) {
        break missingId;
      }

      id = R.id.ic_no_deviceless;
      ImageView icNoDeviceless = ViewBindings.findChildViewById(rootView, id);
      if (icNoDeviceless == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to FrameLayout fails with ClassCastException if the layout's root is another
      // type.
      return new DialogUnitRequiredForCallBinding((FrameLayout) rootView, buttonGotIt,
          deviceImageContainer, icNoDeviceless, ivBluetooth, ivDeviceImage, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
