/*
 * Holds references into the dialog_crash_detection_end_ride layout: the endRiding and stillRiding
 * MaterialButtons, a logo image and a title TextView inside a FrameLayout root. The constructor is
 * private, so instances come only from bind. bind accepts the view tree only if all four ids
 * resolve below the root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCrashDetectionEndRideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton endRiding;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final MaterialButton stillRiding;

  @NonNull
  public final TextView textViewTitle;

  private DialogCrashDetectionEndRideBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton endRiding, @NonNull AppCompatImageView logo,
      @NonNull MaterialButton stillRiding, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.endRiding = endRiding;
    this.logo = logo;
    this.stillRiding = stillRiding;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCrashDetectionEndRideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrashDetectionEndRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, the inflater returns the new root itself, which bind
    // needs. A true value would make it return the parent instead.
    View root = inflater.inflate(R.layout.dialog_crash_detection_end_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrashDetectionEndRideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups proceed endRiding, logo, stillRiding, textViewTitle. A null at any step exits the
    // block with id set to that step's id.
    missingId: {
      id = R.id.endRiding;
      MaterialButton endRiding = ViewBindings.findChildViewById(rootView, id);
      if (endRiding == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.stillRiding;
      MaterialButton stillRiding = ViewBindings.findChildViewById(rootView, id);
      if (stillRiding == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogCrashDetectionEndRideBinding((FrameLayout) rootView, endRiding, logo,
          stillRiding, textViewTitle);
    }
    // Only reached through a break, so id always holds the resource id of a view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
