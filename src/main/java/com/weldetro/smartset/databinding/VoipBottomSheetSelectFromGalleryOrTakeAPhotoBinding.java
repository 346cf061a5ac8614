/*
 * Gives typed access to the voip_bottom_sheet_select_from_gallery_or_take_a_photo layout, a
 * ConstraintLayout root with three buttons. buttonCancel is a MaterialButton, and the two choice
 * buttons are AppCompatButtons. The inflate overloads inflate that resource and pass its root to
 * bind. bind checks that all three buttons exist before it builds the binding, and it throws on
 * the first one it cannot find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonChooseFromGallery;

  @NonNull
  public final AppCompatButton buttonTakeAPhoto;

  /**
   * Private, so each instance comes from bind with all three buttons already found.
   */
  private VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull AppCompatButton buttonChooseFromGallery,
      @NonNull AppCompatButton buttonTakeAPhoto) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonChooseFromGallery = buttonChooseFromGallery;
    this.buttonTakeAPhoto = buttonTakeAPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Both parent and attach are left empty, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here because inflating with attach true would return the parent,
    // not the ConstraintLayout that bind casts.
    View root = inflater.inflate(R.layout.voip_bottom_sheet_select_from_gallery_or_take_a_photo, parent, false);
    if (attachToParent) {
      // The caller's attach request is honoured by adding the root here; parent must be non-null
      // in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order cancel, choose from gallery, take a photo, and any miss exits this
    // block with id left at that view.
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_choose_from_gallery;
      AppCompatButton buttonChooseFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseFromGallery == null) {
        break missingId;
      }

      id = R.id.button_take_a_photo;
      AppCompatButton buttonTakeAPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakeAPhoto == null) {
        break missingId;
      }

      // All three lookups have succeeded here; a root of any type other than ConstraintLayout
      // makes this cast throw ClassCastException.
      return new VoipBottomSheetSelectFromGalleryOrTakeAPhotoBinding((ConstraintLayout) rootView,
          buttonCancel, buttonChooseFromGallery, buttonTakeAPhoto);
    }
    // Example: if only button_take_a_photo is absent, the first two lookups pass and the third
    // breaks out, so the exception names the package:id/button_take_a_photo resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
