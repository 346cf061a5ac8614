/*
 * Binds the views of the notification_incoming_voip_call_small layout to typed fields, using the
 * same eight ids and view types as the full-size incoming call binding. inflate builds the tree
 * from the small layout and passes it to bind, and bind can also be called on an existing tree.
 * The children are looked up one by one in a fixed order. The instance is created only when all of
 * them are found, and otherwise an exception names the first one missing.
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

public final class NotificationIncomingVoipCallSmallBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot as a RelativeLayout.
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

  private NotificationIncomingVoipCallSmallBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationIncomingVoipCallSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationIncomingVoipCallSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a non-null parent only shapes the layout params. If
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.notification_incoming_voip_call_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIncomingVoipCallSmallBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the failed view. For instance,
    // if only text_wrap is absent, the message reports text_wrap, the last id in the order.
    int id;
    // Leaving this block by break leads to the exception. Leaving it normally is only possible
    // through the return.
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

      // Expects a RelativeLayout at the layout root; any other type throws ClassCastException at
      // this cast.
      return new NotificationIncomingVoipCallSmallBinding((RelativeLayout) rootView, answerBtn,
          buttons, declineBtn, icon, notificationBody, notificationTitle, photo, textWrap);
    }
    // Turns the id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
