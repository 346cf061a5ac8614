/*
 * Binds the dialog_turn_on_and_connect_lazer layout: a ConstraintLayout root with an action
 * button, a description, a device image and a title. inflate creates the tree and passes it to
 * bind, which finds the four children by ID in that order. bind either returns a binding that
 * exposes them as public final fields or throws a NullPointerException naming the first ID not
 * found.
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
import com.google.android.material.button.MaterialButton;

public final class DialogTurnOnAndConnectLazerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView ivDeviceImage;

  @NonNull
  public final AppCompatTextView title;

  private DialogTurnOnAndConnectLazerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView ivDeviceImage, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.description = description;
    this.ivDeviceImage = ivDeviceImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTurnOnAndConnectLazerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTurnOnAndConnectLazerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added to parent before
    // binding, so parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_turn_on_and_connect_lazer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTurnOnAndConnectLazerBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one failure exit: any null result breaks out with id set to that view's
    // ID, for example R.id.iv_device_image if the image is absent, and the title lookup is
    // skipped.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      AppCompatImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogTurnOnAndConnectLazerBinding((ConstraintLayout) rootView, actionButton,
          description, ivDeviceImage, title);
    }
    // Resolves the int ID to its resource name so the message is readable; getResourceName throws
    // NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
