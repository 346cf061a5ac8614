/*
 * Holds typed references to the views of the dialog_add_photo layout: a cancel MaterialButton and
 * three text views under a LinearLayoutCompat root. Both inflate methods end in bind. bind looks
 * up every view and builds the instance only when all four are present.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAddPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final AppCompatTextView chooseFromGallery;

  @NonNull
  public final AppCompatTextView deletePhoto;

  @NonNull
  public final AppCompatTextView takePhoto;

  private DialogAddPhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton cancelBtn, @NonNull AppCompatTextView chooseFromGallery,
      @NonNull AppCompatTextView deletePhoto, @NonNull AppCompatTextView takePhoto) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.chooseFromGallery = chooseFromGallery;
    this.deletePhoto = deletePhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater uses parent only to build
    // the root's layout params and returns the layout root itself. The addView below does any
    // attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup and leaves this labeled block on the first
    // miss. Only the first absent view is reported, checked in the order cancel_btn,
    // choose_from_gallery, delete_photo, take_photo.
    missingId: {
      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.choose_from_gallery;
      AppCompatTextView chooseFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromGallery == null) {
        break missingId;
      }

      id = R.id.delete_photo;
      AppCompatTextView deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      AppCompatTextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; a root of any other type
      // throws ClassCastException here.
      return new DialogAddPhotoBinding((LinearLayoutCompat) rootView, cancelBtn, chooseFromGallery,
          deletePhoto, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
