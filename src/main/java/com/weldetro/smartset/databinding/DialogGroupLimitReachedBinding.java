/*
 * Binds the dialog_group_limit_reached layout, whose root is a ConstraintLayout, to four typed
 * child views. Both inflate overloads end in bind. bind finds description, got_it, imageView19 and
 * title by id in that order and builds the binding only when all four exist; otherwise it throws
 * with the resource name of the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogGroupLimitReachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final MaterialButton gotIt;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final AppCompatTextView title;

  private DialogGroupLimitReachedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull MaterialButton gotIt,
      @NonNull ImageView imageView19, @NonNull AppCompatTextView title) {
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
  public static DialogGroupLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout params and attaching below keeps the returned view the layout
    // root, so bind sees the ConstraintLayout itself.
    View root = inflater.inflate(R.layout.dialog_group_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupLimitReachedBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // For a tree holding description and got_it but lacking imageView19, the third check breaks
    // out with id set to R.id.imageView19, and title is not searched.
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
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is any type other than ConstraintLayout.
      return new DialogGroupLimitReachedBinding((ConstraintLayout) rootView, description, gotIt,
          imageView19, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException with the id name appended, for example a
    // message ending in id/title when only title is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
