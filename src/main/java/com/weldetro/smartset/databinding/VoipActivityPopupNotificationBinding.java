/*
 * Holds typed references to the incoming-call popup: cancel and join buttons with their labels, a
 * group image, a placeholder image and subtitle and caller title texts under a ConstraintLayout
 * root. inflate builds the layout and calls bind, which looks up all eight children in a fixed
 * order. bind returns only when every child is found; otherwise it throws with the first missing
 * id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipActivityPopupNotificationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the buttons and texts all sit below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Image buttons, unlike the Button fields of the leave-group alert, although both bindings use
   * the R.id.button_cancel constant.
   */
  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final ImageButton buttonJoin;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final AppCompatImageView imagePlaceholder;

  @NonNull
  public final TextView labelCancelCall;

  @NonNull
  public final TextView labelJoinCall;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleCaller;

  private VoipActivityPopupNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull ImageButton buttonJoin,
      @NonNull ShapeableImageView groupImage, @NonNull AppCompatImageView imagePlaceholder,
      @NonNull TextView labelCancelCall, @NonNull TextView labelJoinCall,
      @NonNull TextView subtitle, @NonNull TextView titleCaller) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonJoin = buttonJoin;
    this.groupImage = groupImage;
    this.imagePlaceholder = imagePlaceholder;
    this.labelCancelCall = labelCancelCall;
    this.labelJoinCall = labelJoinCall;
    this.subtitle = subtitle;
    this.titleCaller = titleCaller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipActivityPopupNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipActivityPopupNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only gives the root layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.voip_activity_popup_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipActivityPopupNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed check breaks out with id holding that check's id.
    missingId: {
      id = R.id.button_cancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_join;
      ImageButton buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      // R.id.group_image is the same constant the top bar binding uses, but the search here covers
      // only this popup's rootView.
      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      AppCompatImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.label_cancel_call;
      TextView labelCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (labelCancelCall == null) {
        break missingId;
      }

      id = R.id.label_join_call;
      TextView labelJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (labelJoinCall == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_caller;
      TextView titleCaller = ViewBindings.findChildViewById(rootView, id);
      if (titleCaller == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast assumes a ConstraintLayout root.
      return new VoipActivityPopupNotificationBinding((ConstraintLayout) rootView, buttonCancel,
          buttonJoin, groupImage, imagePlaceholder, labelCancelCall, labelJoinCall, subtitle,
          titleCaller);
    }
    // Produces a message such as Missing required view with ID: package:id/title_caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
