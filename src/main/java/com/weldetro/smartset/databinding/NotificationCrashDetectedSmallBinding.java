/*
 * Binds the views of the notification_crash_detected_small layout to typed fields, using the same
 * six ids and view types as the big crash layout binding. Callers use inflate, which creates the
 * tree and passes it to bind, or call bind directly on an existing tree. bind resolves the
 * children one at a time and builds the instance only when none is missing. A missing child ends
 * the lookup with an exception that names its resource.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class NotificationCrashDetectedSmallBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView divider;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView timerTextView;

  private NotificationCrashDetectedSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cancelButton, @NonNull TextView divider,
      @NonNull LinearLayout infoContainer, @NonNull TextView notificationBody,
      @NonNull TextView notificationTitle, @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.infoContainer = infoContainer;
    this.notificationBody = notificationBody;
    this.notificationTitle = notificationTitle;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCrashDetectedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCrashDetectedSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only provides layout params. A null
    // parent combined with attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.notification_crash_detected_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCrashDetectedSmallBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds that lookup's id. For example,
    // a missing notification_title leaves R.id.notification_title here for the message.
    int id;
    // A break from this labelled block lands on the exception below. Success leaves only through
    // the return at its end.
    missingId: {
      id = R.id.cancel_button;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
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

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      // Casting to RelativeLayout needs the layout's root element to be of that type, or
      // ClassCastException is thrown.
      return new NotificationCrashDetectedSmallBinding((RelativeLayout) rootView, cancelButton,
          divider, infoContainer, notificationBody, notificationTitle, timerTextView);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
