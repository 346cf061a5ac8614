/*
 * Gives typed access to the voip_alert_permission layout, whose root is a ConstraintLayout holding
 * two buttons and two text views. Both inflate overloads inflate the layout and pass its root to
 * bind. bind is the only path to the private constructor, and it looks up each child by id in a
 * fixed order. It throws on the first child it cannot find, so every binding it returns has all
 * four fields filled.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipAlertPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGoToSettings;

  @NonNull
  public final Button buttonNotNow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so each instance has passed bind's lookups and none of the fields can be null.
   */
  private VoipAlertPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGoToSettings, @NonNull Button buttonNotNow,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGoToSettings = buttonGoToSettings;
    this.buttonNotNow = buttonNotNow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipAlertPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached, so the caller must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipAlertPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: inflating with attach set to true would return the parent
    // instead of the layout's root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.voip_alert_permission, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipAlertPermissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the error
    // path with id still naming the absent view.
    missingId: {
      id = R.id.button_go_to_settings;
      Button buttonGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToSettings == null) {
        break missingId;
      }

      id = R.id.button_not_now;
      Button buttonNotNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotNow == null) {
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

      // Reached only when all four lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new VoipAlertPermissionBinding((ConstraintLayout) rootView, buttonGoToSettings,
          buttonNotNow, subtitle, title);
    }
    // Example: if button_not_now is absent, id still holds R.id.button_not_now, so the message
    // ends with that resource's full package:id/button_not_now name; when several views are
    // absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
