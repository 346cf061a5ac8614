/*
 * Holds the views of the dialog_background_location_settings layout under a ConstraintLayout root:
 * four text views (title, description, cancel, go-to-settings) and a LinearLayoutCompat container.
 * Callers inflate it through inflate or hand an existing root to bind. bind checks all five
 * children before constructing the binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogBackgroundLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView goToSettingsButton;

  /**
   * Typed as LinearLayoutCompat. The view under location_container must have that type, or bind
   * throws ClassCastException when assigning it.
   */
  @NonNull
  public final LinearLayoutCompat locationContainer;

  @NonNull
  public final TextView title;

  private DialogBackgroundLocationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView description, @NonNull TextView goToSettingsButton,
      @NonNull LinearLayoutCompat locationContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.goToSettingsButton = goToSettingsButton;
    this.locationContainer = locationContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params because attachToRoot is false. The explicit
    // addView below attaches the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_background_location_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundLocationSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a break, so after the block it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.go_to_settings_button;
      TextView goToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsButton == null) {
        break missingId;
      }

      id = R.id.location_container;
      LinearLayoutCompat locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is also used by the BLE pairing dialog's binding. IDs need only be unique
      // within the inflated tree.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both this root cast and the typed lookups above assume the view types in the layout match
      // the field types; a mismatch throws ClassCastException.
      return new DialogBackgroundLocationSettingsBinding((ConstraintLayout) rootView, cancel,
          description, goToSettingsButton, locationContainer, title);
    }
    // For example, if only the title is absent, the four earlier lookups succeed, id holds
    // R.id.title, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
