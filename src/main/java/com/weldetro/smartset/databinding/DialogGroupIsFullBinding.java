/*
 * Ties the group-is-full dialog layout to its got-it button, description and title. inflate loads
 * the layout, and bind looks the three views up by id, returning a binding only when all are
 * found. A missing view ends in a NullPointerException that names its resource.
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

public final class DialogGroupIsFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonGotIt;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogGroupIsFullBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull com.google.android.material.button.MaterialButton buttonGotIt,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the caller attaches getRoot and the root has no parent-derived layout
   * params.
   */
  @NonNull
  public static DialogGroupIsFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupIsFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself; attachment, when
    // requested, happens afterwards.
    View root = inflater.inflate(R.layout.dialog_group_is_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupIsFullBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // button_got_it is checked first, then description, then title; the first null stops the
    // search.
    missingId: {
      id = R.id.button_got_it;
      MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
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

      // The root must be a LinearLayoutCompat or the cast throws.
      return new DialogGroupIsFullBinding((LinearLayoutCompat) rootView, buttonGotIt, description,
          title);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
