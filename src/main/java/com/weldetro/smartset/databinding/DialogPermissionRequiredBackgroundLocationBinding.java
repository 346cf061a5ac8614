/*
 * Binds the dialog_permission_required_background_location layout, whose root is a
 * LinearLayoutCompat, to two MaterialButton fields and two TextView fields. The inflate overloads
 * build the view tree and hand its root to bind. bind checks the four ids in turn and only
 * constructs the holder when all of them resolve. Any caller that reads these fields can rely on
 * them being non-null.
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

public final class DialogPermissionRequiredBackgroundLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonGoToSettings;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogPermissionRequiredBackgroundLocationBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull MaterialButton buttonGoToSettings,
      @NonNull MaterialButton cancel, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGoToSettings = buttonGoToSettings;
    this.cancel = cancel;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequiredBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequiredBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the inflated root rather than
    // parent. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_permission_required_background_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequiredBackgroundLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step records the id before the lookup, so a break leaves id holding exactly the view
      // that was not found.
      id = R.id.button_go_to_settings;
      MaterialButton buttonGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToSettings == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any other type than LinearLayoutCompat makes this cast throw ClassCastException.
      return new DialogPermissionRequiredBackgroundLocationBinding((LinearLayoutCompat) rootView,
          buttonGoToSettings, cancel, description, title);
    }
    // A missing view surfaces as a NullPointerException carrying the resource name, not as a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
