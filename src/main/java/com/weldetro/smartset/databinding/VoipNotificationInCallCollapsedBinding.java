/*
 * Binds the collapsed in-call notification layout, a RelativeLayout holding only the app icon,
 * title and subtitle, which use the same ids as the expanded variant bound by
 * VoipNotificationInCallBinding. inflate builds the tree and hands it to bind, which looks up the
 * three children by id and either returns the binding or throws, naming the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipNotificationInCallCollapsedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTitle;

  private VoipNotificationInCallCollapsedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView notificationSubtitle,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipNotificationInCallCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipNotificationInCallCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the inflater has no container to build params from, so the root's XML
    // layout attributes are not applied until it is added somewhere.
    View root = inflater.inflate(R.layout.voip_notification_in_call_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipNotificationInCallCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // If notification_subtitle is absent, the message names it and notification_title is never
    // searched, because the lookups stop at the first failure.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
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

      return new VoipNotificationInCallCollapsedBinding((RelativeLayout) rootView, appIcon,
          notificationSubtitle, notificationTitle);
    }
    // Throwing NullPointerException with this prefix matches the failure raised by the other
    // binding classes here, so callers see one exception type for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
