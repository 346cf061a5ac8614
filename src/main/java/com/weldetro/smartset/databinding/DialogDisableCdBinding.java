/*
 * Binds the dialog_disable_cd layout, whose four required children (cancel, continue, description,
 * title) are all plain TextViews under a ConstraintLayout root. Every path to an instance runs
 * through bind. bind either finds all four children or throws, naming the first one that is
 * absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogDisableCdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogDisableCdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView continueButton,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisableCdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisableCdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which is what bind and
    // getRoot expect.
    View root = inflater.inflate(R.layout.dialog_disable_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisableCdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run cancel_button, continue_button, description, title. The labeled break skips
    // the return, so control falls to the throw below.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      // rootView must be a ConstraintLayout. The four children are assigned as TextView, so a
      // TextView subclass in the layout also passes these lookups.
      return new DialogDisableCdBinding((ConstraintLayout) rootView, cancelButton, continueButton,
          description, title);
    }
    // Reached only after a failed lookup, with id holding that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
