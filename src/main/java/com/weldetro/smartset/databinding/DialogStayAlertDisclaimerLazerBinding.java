/*
 * Binds the dialog_stay_alert_disclaimer_lazer layout: a ConstraintLayout root holding one
 * MaterialButton and two AppCompatTextView children. inflate builds the tree and hands it to bind,
 * which looks up the three children by ID and fails with a NullPointerException naming the first
 * one absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogStayAlertDisclaimerLazerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView title;

  private DialogStayAlertDisclaimerLazerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStayAlertDisclaimerLazerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStayAlertDisclaimerLazerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, so a view that fails binding
    // may already sit in parent when bind throws.
    View root = inflater.inflate(R.layout.dialog_stay_alert_disclaimer_lazer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStayAlertDisclaimerLazerBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup so the failure path after the block can report
    // which view was missing; for example, a missing title leaves id as R.id.title.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException rather than the missing-view error.
      return new DialogStayAlertDisclaimerLazerBinding((ConstraintLayout) rootView, actionButton,
          description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
