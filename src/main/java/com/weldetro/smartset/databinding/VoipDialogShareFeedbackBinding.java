/*
 * Gives typed access to the voip_dialog_share_feedback layout, a FrameLayout root holding two
 * MaterialButtons, an AppCompatImageView and two text views. The inflate overloads inflate the
 * resource and hand its root to bind. bind resolves the five children by id in a fixed order. It
 * builds the binding only when all five are found, and otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class VoipDialogShareFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonShare;

  @NonNull
  public final AppCompatImageView iconTip;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed bind's five lookups and holds no null field.
   */
  private VoipDialogShareFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull MaterialButton buttonShare,
      @NonNull AppCompatImageView iconTip, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonShare = buttonShare;
    this.iconTip = iconTip;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipDialogShareFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller must attach it before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipDialogShareFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here; attaching inside inflate would return the parent,
    // and bind needs the layout's FrameLayout root.
    View root = inflater.inflate(R.layout.voip_dialog_share_feedback, parent, false);
    if (attachToParent) {
      // Attaching is done separately here, which requires a non-null parent when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipDialogShareFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order is close, share, tip icon, subtitle, title, and the first null result breaks out
    // with id still set to that view.
    missingId: {
      id = R.id.button_close;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_share;
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.icon_tip;
      AppCompatImageView iconTip = ViewBindings.findChildViewById(rootView, id);
      if (iconTip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; the cast throws ClassCastException for a root
      // that is not a FrameLayout.
      return new VoipDialogShareFeedbackBinding((FrameLayout) rootView, buttonClose, buttonShare,
          iconTip, subtitle, title);
    }
    // Example: if button_close and icon_tip are both absent, only the first lookup runs before
    // breaking out, so the message names package:id/button_close alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
