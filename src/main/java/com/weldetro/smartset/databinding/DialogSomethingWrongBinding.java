/*
 * Binds the dialog_something_wrong layout, whose root is a LinearLayoutCompat, to four required
 * children: two buttons and two text views. inflate builds the tree and can attach it, and bind
 * checks the IDs in order and builds the binding. A missing ID ends in a NullPointerException that
 * names it.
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

public final class DialogSomethingWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton tryAgainButton;

  private DialogSomethingWrongBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton cancel, @NonNull TextView description, @NonNull TextView title,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.title = title;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSomethingWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSomethingWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so parent only supplies layout params; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_something_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSomethingWrongBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, description, title, try_again_button. If both description
    // and title are absent, only description is named, because the first break skips the rest.
    missingId: {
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

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new DialogSomethingWrongBinding((LinearLayoutCompat) rootView, cancel, description,
          title, tryAgainButton);
    }
    // Reached only through a break, so id holds the last ID searched, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
