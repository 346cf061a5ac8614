/*
 * Holds typed references to the views of the dialog_voip_unavailable layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which finds four child views by id (two
 * text views, a button and an image) and throws on the first one that is absent. The fields stay
 * as found for the life of the binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogVoipUnavailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final MaterialButton gotIt;

  @NonNull
  public final AppCompatImageView imageView19;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that instances come only from bind, after all four lookups succeed.
   */
  private DialogVoipUnavailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull MaterialButton gotIt,
      @NonNull AppCompatImageView imageView19, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gotIt = gotIt;
    this.imageView19 = imageView19;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoipUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoipUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root rather than parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_voip_unavailable, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoipUnavailableBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out to the throw with id set to the failed lookup. If description is
    // absent, no later view is looked up.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.got_it;
      MaterialButton gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.imageView19;
      AppCompatImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogVoipUnavailableBinding((ConstraintLayout) rootView, description, gotIt,
          imageView19, title);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
