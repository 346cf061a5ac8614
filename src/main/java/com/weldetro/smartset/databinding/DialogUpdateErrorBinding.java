/*
 * Holds typed references to the views of the dialog_update_error layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up nine child views by id in a
 * fixed order and throws on the first one that is absent. The fragment field is not looked up:
 * bind takes the root view itself for it, so fragment and getRoot() return the same object. The
 * two buttons and text views are exposed for the caller to wire up and fill in.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogUpdateErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animationImageView;

  @NonNull
  public final FrameLayout animationImageViewContainer;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView errorTextDetails;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout fragment;

  @NonNull
  public final LinearLayout topDescriptionContainer;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final TextView updateErrorDescription;

  @NonNull
  public final TextView updateErrorTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogUpdateErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animationImageView,
      @NonNull FrameLayout animationImageViewContainer,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull MaterialButton cancelButton,
      @NonNull TextView errorTextDetails, @NonNull ConstraintLayout fragment,
      @NonNull LinearLayout topDescriptionContainer, @NonNull MaterialButton tryAgainButton,
      @NonNull TextView updateErrorDescription, @NonNull TextView updateErrorTitle) {
    this.rootView = rootView;
    this.animationImageView = animationImageView;
    this.animationImageViewContainer = animationImageViewContainer;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.cancelButton = cancelButton;
    this.errorTextDetails = errorTextDetails;
    this.fragment = fragment;
    this.topDescriptionContainer = topDescriptionContainer;
    this.tryAgainButton = tryAgainButton;
    this.updateErrorDescription = updateErrorDescription;
    this.updateErrorTitle = updateErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of parent, while parent
    // still supplies layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_update_error, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateErrorBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block with id still set to the id that failed.
    // For example, if error_text_details and update_error_title are both absent, the message names
    // error_text_details because it is checked first.
    missingId: {
      id = R.id.animation_image_view;
      AppCompatImageView animationImageView = ViewBindings.findChildViewById(rootView, id);
      if (animationImageView == null) {
        break missingId;
      }

      id = R.id.animation_image_view_container;
      FrameLayout animationImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationImageViewContainer == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_container;
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_text_details;
      TextView errorTextDetails = ViewBindings.findChildViewById(rootView, id);
      if (errorTextDetails == null) {
        break missingId;
      }

      // The root is used as is, so id is not reassigned. A wrong root type fails here with
      // ClassCastException, not with the missing-view exception.
      ConstraintLayout fragment = (ConstraintLayout) rootView;

      id = R.id.top_description_container;
      LinearLayout topDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.update_error_description;
      TextView updateErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateErrorDescription == null) {
        break missingId;
      }

      id = R.id.update_error_title;
      TextView updateErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateErrorTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in fragment.
      return new DialogUpdateErrorBinding((ConstraintLayout) rootView, animationImageView,
          animationImageViewContainer, bottomButtonsContainer, cancelButton, errorTextDetails,
          fragment, topDescriptionContainer, tryAgainButton, updateErrorDescription,
          updateErrorTitle);
    }
    // Builds the message from the package:type/entry name of the id that failed, via
    // Resources.getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
