/*
 * Binds the voip_notification_in_call layout to typed fields under a RelativeLayout root. The
 * fields are an app icon, two LinearLayouts used as leave and mute controls, the mute control's
 * label and the title and subtitle text views. inflate creates the root and passes it to bind.
 * bind finds each child by id and builds the instance only when all six exist. Otherwise it throws
 * a NullPointerException with the missing id's name.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;

public final class VoipNotificationInCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * A LinearLayout rather than a button widget, so it is the container view that carries
   * leave_button's id.
   */
  @NonNull
  public final LinearLayout leaveButton;

  @NonNull
  public final LinearLayout muteButton;

  /**
   * Kept as a separate field from muteButton so the label text can be changed without searching
   * inside the mute container.
   */
  @NonNull
  public final TextView muteButtonText;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTitle;

  private VoipNotificationInCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIcon, @NonNull LinearLayout leaveButton,
      @NonNull LinearLayout muteButton, @NonNull TextView muteButtonText,
      @NonNull TextView notificationSubtitle, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.leaveButton = leaveButton;
    this.muteButton = muteButton;
    this.muteButtonText = muteButtonText;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipNotificationInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipNotificationInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater hands back the RelativeLayout root itself. Attaching, if requested,
    // is done by addView below.
    View root = inflater.inflate(R.layout.voip_notification_in_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since this call is made only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipNotificationInCallBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id unchanged, and the code after the block turns that id
    // into the error message. The lookup order therefore decides which view is named when more
    // than one is missing.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.leave_button;
      LinearLayout leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.mute_button;
      LinearLayout muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.mute_button_text;
      TextView muteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (muteButtonText == null) {
        break missingId;
      }

      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast expects a RelativeLayout root.
      return new VoipNotificationInCallBinding((RelativeLayout) rootView, appIcon, leaveButton,
          muteButton, muteButtonText, notificationSubtitle, notificationTitle);
    }
    // For example, a root without mute_button_text yields a message ending in
    // package:id/mute_button_text, provided app_icon through mute_button were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
