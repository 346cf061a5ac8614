/*
 * Binds the expanded in-call notification layout, a RelativeLayout with an app icon, leave and
 * mute controls, the mute control's text, and a title and subtitle. The inflate overloads produce
 * the view tree and pass it to bind. bind resolves the six children by id in declaration order and
 * throws a NullPointerException naming the first id not found.
 */
package com.weldetro.smartset.databinding;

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

import com.weldetro.smartset.R;

public final class VoipNotificationInCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  /**
   * A LinearLayout rather than a Button: bind assigns the view under leave_button to a
   * LinearLayout variable, so the layout must use that class or a subclass.
   */
  @NonNull
  public final LinearLayout leaveButton;

  @NonNull
  public final LinearLayout muteButton;

  /**
   * Found by its own id, independently of muteButton, so bind does not depend on where it sits
   * among rootView's descendants.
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
    // Inflated detached even when a parent is supplied; only an explicit attachToParent adds it,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.voip_notification_in_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipNotificationInCallBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the constructor and lands on the exception, with id
    // holding the failed lookup's resource id.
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

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new VoipNotificationInCallBinding((RelativeLayout) rootView, appIcon, leaveButton,
          muteButton, muteButtonText, notificationSubtitle, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
