/*
 * Binds the layout_notification_view layout, whose LinearLayout root is also exposed as
 * layoutContainer, next to an image icon and a message text. The inflate overloads pass the new
 * root to bind. bind finds the icon and the text by id and reuses the root for the container
 * field, so only two lookups can fail.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class LayoutNotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageIcon;

  /**
   * layoutContainer is the same object as rootView, so getRoot and this field give the same view.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView textMessage;

  /**
   * Private, so instances come only from bind, which passes the root twice, as the root and as the
   * container.
   */
  private LayoutNotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageIcon, @NonNull LinearLayout layoutContainer,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.layoutContainer = layoutContainer;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the notification root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_notification_view, parent, false);
    // This requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root. A root that is not a LinearLayout
      // throws ClassCastException here, before textMessage is checked.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new LayoutNotificationViewBinding((LinearLayout) rootView, imageIcon, layoutContainer,
          textMessage);
    }
    // id holds imageIcon's or textMessage's id, whichever lookup returned null. It can never hold
    // a container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
