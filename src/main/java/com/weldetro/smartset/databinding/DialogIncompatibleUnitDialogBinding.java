/*
 * Binds the incompatible-unit dialog layout to its description and title texts, its got-it button
 * and its ivInfo image. inflate loads the layout and hands the root to bind, which finds the four
 * views by id. bind returns a binding only once all four are found; otherwise it throws a
 * NullPointerException naming the first missing resource.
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

/**
 * The text fields are typed as AppCompatTextView, so the views under these ids must be of that
 * type or a subclass, or the assignment in bind throws ClassCastException.
 */
public final class DialogIncompatibleUnitDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView description;

  @NonNull
  public final com.google.android.material.button.MaterialButton gotIt;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivInfo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  private DialogIncompatibleUnitDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView description,
      @NonNull com.google.android.material.button.MaterialButton gotIt,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivInfo,
      @NonNull androidx.appcompat.widget.AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gotIt = gotIt;
    this.ivInfo = ivInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the caller places getRoot itself.
   */
  @NonNull
  public static DialogIncompatibleUnitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncompatibleUnitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach here, so it returns the layout root that bind expects; attaching is
    // handled just after.
    View root = inflater.inflate(R.layout.dialog_incompatible_unit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncompatibleUnitDialogBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // The search order is description, got_it, iv_info, title; if description and got_it exist but
    // iv_info does not, the error names iv_info.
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

      id = R.id.iv_info;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, the root type that getRoot returns.
      return new DialogIncompatibleUnitDialogBinding((ConstraintLayout) rootView, description,
          gotIt, ivInfo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
