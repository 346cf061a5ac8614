/*
 * Exposes the dialog_ppf_alert layout as typed fields: one optional contact button plus a required
 * button, description, image and title. inflate builds the tree and bind resolves the ids, with
 * the contact button the only lookup whose result is not checked. Callers must therefore
 * null-check btContactSupport before using it, while the other four fields are always set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogPpfAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final MaterialButton btContactSupport;

  @NonNull
  public final MaterialButton btGotIt;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final TextView title;

  private DialogPpfAlertBinding(@NonNull ConstraintLayout rootView,
      @Nullable MaterialButton btContactSupport, @NonNull MaterialButton btGotIt,
      @NonNull TextView description, @NonNull AppCompatImageView imageView5, @NonNull TextView title) {
    this.rootView = rootView;
    this.btContactSupport = btContactSupport;
    this.btGotIt = btGotIt;
    this.description = description;
    this.imageView5 = imageView5;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPpfAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPpfAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, because attachToParent is false here. parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.dialog_ppf_alert, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPpfAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Optional view: may be absent from the layout.
      MaterialButton btContactSupport = ViewBindings.findChildViewById(rootView, R.id.btContactSupport);

      // From here, lookups run in field order. If btGotIt and title were both missing, the message
      // would name btGotIt.
      id = R.id.btGotIt;
      MaterialButton btGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btGotIt == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // btContactSupport may be null at this point. The constructor stores it as is.
      return new DialogPpfAlertBinding((ConstraintLayout) rootView, btContactSupport, btGotIt,
          description, imageView5, title);
    }
    // id always refers to a required view here, because the optional lookup never assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
