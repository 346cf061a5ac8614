/*
 * Holds typed references to the views of the intercom what's-new bottom sheet: two buttons, a
 * description, a header image and a title, under a ConstraintLayout root. Both inflate methods end
 * in bind, which checks the five children in a fixed order and either returns a fully populated
 * holder or throws naming the first missing id. The holder is immutable once built, and getRoot
 * returns the same root that was passed to bind.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class BottomSheetWhatsNewIntercomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonTakeALook;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView headerImage;

  @NonNull
  public final TextView title;

  private BottomSheetWhatsNewIntercomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonTakeALook,
      @NonNull TextView description, @NonNull ShapeableImageView headerImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonTakeALook = buttonTakeALook;
    this.description = description;
    this.headerImage = headerImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWhatsNewIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWhatsNewIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params. The
    // explicit addView below then attaches the root, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_whats_new_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWhatsNewIntercomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // With both buttons present and description missing, the checks stop at description, and
    // headerImage and title are never looked up.
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_take_a_look;
      MaterialButton buttonTakeALook = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakeALook == null) {
        break missingId;
      }

      // R.id constants are shared across the app, so description and title here use the same
      // constants as other bindings; which view is found depends only on the tree passed to bind.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headerImage;
      // The lookup result is cast to ShapeableImageView on assignment, so a view with this id but
      // a different class throws ClassCastException rather than reaching the null check.
      ShapeableImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetWhatsNewIntercomBinding((ConstraintLayout) rootView, buttonCancel,
          buttonTakeALook, description, headerImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
