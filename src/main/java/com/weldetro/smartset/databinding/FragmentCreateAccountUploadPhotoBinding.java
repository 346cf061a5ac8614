/*
 * Binds the views of the fragment_create_account_upload_photo layout into one object whose public
 * final fields hold each required child. Both inflate overloads end in bind. bind looks up nine
 * children by ID in a fixed order, then either builds the binding through the private constructor
 * or throws a NullPointerException naming the first ID it could not find. Callers reach the root
 * through getRoot and each widget through its field, none of which change after construction.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind or the inflate overloads because the constructor is private, so
 * every field is non-null once a binding exists.
 */
public final class FragmentCreateAccountUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final TextView buttonSignIn;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView ivEditPhoto;

  @NonNull
  public final LinearLayout layoutSingIn;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvProfilePhoto;

  /**
   * Only stores views that bind has already found; it does no lookups of its own.
   */
  private FragmentCreateAccountUploadPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull TextView buttonSignIn,
      @NonNull AppCompatTextView content, @NonNull AppCompatImageView ivEditPhoto,
      @NonNull LinearLayout layoutSingIn, @NonNull AppCompatImageView profileImage,
      @NonNull ProgressBar signUpProgress, @NonNull AppCompatTextView title,
      @NonNull TextView tvProfilePhoto) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSignIn = buttonSignIn;
    this.content = content;
    this.ivEditPhoto = ivEditPhoto;
    this.layoutSingIn = layoutSingIn;
    this.profileImage = profileImage;
    this.signUpProgress = signUpProgress;
    this.title = title;
    this.tvProfilePhoto = tvProfilePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout parameters, and the return
    // value is the layout's own root rather than the parent; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_create_account_upload_photo, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountUploadPhotoBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      TextView buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_edit_photo;
      AppCompatImageView ivEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhoto == null) {
        break missingId;
      }

      id = R.id.layout_sing_in;
      LinearLayout layoutSingIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingIn == null) {
        break missingId;
      }

      id = R.id.profile_image;
      AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_profile_photo;
      TextView tvProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhoto == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentCreateAccountUploadPhotoBinding((ConstraintLayout) rootView,
          buttonContinue, buttonSignIn, content, ivEditPhoto, layoutSingIn, profileImage,
          signUpProgress, title, tvProfilePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
