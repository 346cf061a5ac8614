/*
 * Binds the views of the notification_incoming_voip_call layout, namely answer and decline
 * controls, their container, an icon, a photo, title and body text and a text wrapper, to typed
 * fields. inflate creates the tree from that layout and hands it to bind, and callers may also
 * call bind on a tree they already have. bind looks up eight children in a fixed order and reaches
 * the constructor only when all are present. The first missing child stops the lookup, and its id
 * is reported in the thrown exception.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class NotificationIncomingVoipCallBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerBtn;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout declineBtn;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final LinearLayout textWrap;

  /**
   * Private constructor; bind is the only caller and has already checked each argument, so every
   * public field is non-null.
   */
  private NotificationIncomingVoipCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerBtn, @NonNull LinearLayout buttons,
      @NonNull LinearLayout declineBtn, @NonNull AppCompatImageView icon,
      @NonNull TextView notificationBody, @NonNull TextView notificationTitle,
      @NonNull AppCompatImageView photo, @NonNull LinearLayout textWrap) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.buttons = buttons;
    this.declineBtn = declineBtn;
    this.icon = icon;
    this.notificationBody = notificationBody;
    this.notificationTitle = notificationTitle;
    this.photo = photo;
    this.textWrap = textWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationIncomingVoipCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so it has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationIncomingVoipCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so a given parent is only used for layout params.
    // Attaching happens below when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_incoming_voip_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIncomingVoipCallBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. On a break it holds the first missing one; for example, if
    // answer_btn, buttons and decline_btn are found but icon is not, the error names icon.
    int id;
    // Each failed lookup breaks out of this block to the error path. The last statement in the
    // block returns, so the error path runs only after a break.
    missingId: {
      id = R.id.answer_btn;
      LinearLayout answerBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      LinearLayout declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification_body;
      TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.photo;
      AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_wrap;
      LinearLayout textWrap = ViewBindings.findChildViewById(rootView, id);
      if (textWrap == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new NotificationIncomingVoipCallBinding((RelativeLayout) rootView, answerBtn, buttons,
          declineBtn, icon, notificationBody, notificationTitle, photo, textWrap);
    }
    // Maps the numeric id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
