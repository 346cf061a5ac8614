/*
 * Collects the views of the dialog_ble_pairing_request layout under a ConstraintLayout root. These
 * are two LinearLayout containers, an image, title and error-description text views, and a
 * FrameLayout under try_again_button. bind looks up six of the seven child fields by ID and takes
 * the seventh, fragment, from the root itself, then builds the binding. The inflate methods feed
 * bind a newly inflated root.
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

public final class DialogBlePairingRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  /**
   * Refers to the same object as rootView, so the same view is reachable here and through getRoot.
   * It needs no lookup and can never trigger the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout fragment;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topDescriptionContainer;

  /**
   * A FrameLayout rather than a button type; the view under try_again_button must be a
   * FrameLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout tryAgainButton;

  @NonNull
  public final TextView updateErrorDescription;

  private DialogBlePairingRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull ConstraintLayout fragment,
      @NonNull AppCompatImageView imageView, @NonNull TextView title,
      @NonNull LinearLayout topDescriptionContainer, @NonNull FrameLayout tryAgainButton,
      @NonNull TextView updateErrorDescription) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.fragment = fragment;
    this.imageView = imageView;
    this.title = title;
    this.topDescriptionContainer = topDescriptionContainer;
    this.tryAgainButton = tryAgainButton;
    this.updateErrorDescription = updateErrorDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlePairingRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlePairingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this call returns the layout root that bind needs, not parent.
    // parent, if present, only supplies layout params; addView does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_ble_pairing_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlePairingRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order bottom_buttons_container, image_view, title,
      // top_description_container, try_again_button, update_error_description. The first one
      // missing stops the rest and is the one named in the exception.
      id = R.id.bottom_buttons_container;
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      // The root view itself carries the "fragment" id
      ConstraintLayout fragment = (ConstraintLayout) rootView;

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_description_container;
      LinearLayout topDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      FrameLayout tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.update_error_description;
      TextView updateErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateErrorDescription == null) {
        break missingId;
      }

      return new DialogBlePairingRequestBinding((ConstraintLayout) rootView, bottomButtonsContainer,
          fragment, imageView, title, topDescriptionContainer, tryAgainButton, updateErrorDescription);
    }
    // id still holds the ID of the failed lookup, for example R.id.image_view when
    // bottom_buttons_container is found and image_view is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
