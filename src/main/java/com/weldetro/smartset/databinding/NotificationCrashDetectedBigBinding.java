/*
 * Binds the views of the notification_crash_detected_big layout to typed fields, so callers reach
 * them without their own lookups. Both inflate methods end in bind, and bind can also be called on
 * a view tree the caller already holds. bind looks up every required child in a fixed order and
 * reaches the constructor only after all six are found. Each public field is therefore non-null
 * once an instance exists.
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

public final class NotificationCrashDetectedBigBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out through getRoot as a RelativeLayout.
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

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private NotificationCrashDetectedBigBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationCrashDetectedBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCrashDetectedBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when a parent is given, so the parent only supplies layout
    // params during inflation. Attaching is done explicitly below, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_crash_detected_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCrashDetectedBigBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so after a break it names the first missing view. For
    // example, if cancel_button is found but divider is not, the exception reports divider.
    int id;
    // Any break skips the return and falls to the error path after the block. The block itself can
    // only be left normally through its return.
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

      // The cast expects the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new NotificationCrashDetectedBigBinding((RelativeLayout) rootView, cancelButton,
          divider, infoContainer, notificationBody, notificationTitle, timerTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
