/*
 * Binds the location-disabled dialog layout to its cancel and enable-location buttons and its
 * title and description texts. inflate loads the layout and passes the root to bind, which finds
 * the four views by id in turn. The binding is built only if all four are present; otherwise bind
 * throws a NullPointerException naming the first id not found.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Both buttons are MaterialButton fields, and the constructor is private, so bind is the only way
 * to get an instance.
 */
public final class DialogLocationDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final com.google.android.material.button.MaterialButton enableLocationButton;

  @NonNull
  public final TextView title;

  private DialogLocationDisabledBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull com.google.android.material.button.MaterialButton cancelButton,
      @NonNull TextView description,
      @NonNull com.google.android.material.button.MaterialButton enableLocationButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.description = description;
    this.enableLocationButton = enableLocationButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Builds the view tree without a parent, so the caller must attach getRoot, and the root gets no
   * container layout params.
   */
  @NonNull
  public static DialogLocationDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, only shapes the layout params here; attaching is left to the next step so
    // that inflate returns the layout root.
    View root = inflater.inflate(R.layout.dialog_location_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationDisabledBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: with cancel_button and description present but enable_location_button absent, the
    // third check breaks with id at enable_location_button, and that is the name thrown.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.enable_location_button;
      MaterialButton enableLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogLocationDisabledBinding((LinearLayoutCompat) rootView, cancelButton,
          description, enableLocationButton, title);
    }
    // Runs only after a break, turning the failed id into a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
