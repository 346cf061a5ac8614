/*
 * Binds the dialog_riser_announcement layout. inflate builds the view tree, and bind looks up
 * seven required children by ID in a fixed order, then passes them with the ConstraintLayout root
 * to the private constructor. The fragment field is not a separate child but the root itself, so
 * fragment and getRoot return the same object. The first missing ID in lookup order is the one
 * reported in the NullPointerException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogRiserAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAction;

  @NonNull
  public final LinearLayoutCompat descriptionContainer;

  /**
   * Same instance as rootView; bind fills it from a cast of the root rather than from an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout fragment;

  @NonNull
  public final ShapeableImageView imgBackground;

  @NonNull
  public final ImageView ivRiserIcon;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView textViewDescription2;

  @NonNull
  public final TextView textViewTitle;

  private DialogRiserAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAction, @NonNull LinearLayoutCompat descriptionContainer,
      @NonNull ConstraintLayout fragment, @NonNull ShapeableImageView imgBackground,
      @NonNull ImageView ivRiserIcon, @NonNull MaterialButton skipButton,
      @NonNull TextView textViewDescription2, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.descriptionContainer = descriptionContainer;
    this.fragment = fragment;
    this.imgBackground = imgBackground;
    this.ivRiserIcon = ivRiserIcon;
    this.skipButton = skipButton;
    this.textViewDescription2 = textViewDescription2;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRiserAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRiserAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, then adds the root only when
    // attachToParent is true; parent must be non-null in that case or addView fails.
    View root = inflater.inflate(R.layout.dialog_riser_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRiserAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit. Each failed check breaks out with id
    // still set to the view just searched, and only a full run reaches the return inside the
    // block.
    missingId: {
      id = R.id.buttonAction;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayoutCompat descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is reused for the fragment field, and a root
      // that is not a ConstraintLayout fails this cast before any later lookup runs.
      ConstraintLayout fragment = (ConstraintLayout) rootView;

      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.iv_riser_icon;
      ImageView ivRiserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRiserIcon == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.textViewDescription2;
      TextView textViewDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription2 == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new DialogRiserAnnouncementBinding((ConstraintLayout) rootView, buttonAction,
          descriptionContainer, fragment, imgBackground, ivRiserIcon, skipButton,
          textViewDescription2, textViewTitle);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry, so a
    // missing skip_button yields a message ending in id/skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
