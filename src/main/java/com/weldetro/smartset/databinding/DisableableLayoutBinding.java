/*
 * Holds a typed reference to the one required child of the disableable_layout layout, an image
 * view, alongside its ConstraintLayout root. Both inflate overloads end in bind, which throws if
 * that child is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DisableableLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closePurchaseDialogButton;

  private DisableableLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closePurchaseDialogButton) {
    this.rootView = rootView;
    this.closePurchaseDialogButton = closePurchaseDialogButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisableableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisableableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.disableable_layout, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisableableLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only way to reach the throw is this id being absent.
      id = R.id.close_purchase_dialog_button;
      AppCompatImageView closePurchaseDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closePurchaseDialogButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DisableableLayoutBinding((ConstraintLayout) rootView, closePurchaseDialogButton);
    }
    // The message gives the package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
