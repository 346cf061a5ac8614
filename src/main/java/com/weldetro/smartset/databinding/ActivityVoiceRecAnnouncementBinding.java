/*
 * Holds typed references to the views of the activity_voice_rec_announcement layout so callers
 * skip repeated lookups. Either inflate overload reads the layout and hands its root to bind,
 * which finds six required children by ID under that root and passes them to the private
 * constructor. A missing child ends in a NullPointerException naming that ID's resource, and
 * getRoot gives back the root for use as the screen's content.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityVoiceRecAnnouncementBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed as CoordinatorLayout because bind casts
   * the given root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final MaterialButton takeLookBtn;

  @NonNull
  public final TextView title;

  private ActivityVoiceRecAnnouncementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView description, @NonNull Guideline guideline,
      @NonNull ImageView imageView5, @NonNull MaterialButton takeLookBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.description = description;
    this.guideline = guideline;
    this.imageView5 = imageView5;
    this.takeLookBtn = takeLookBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRecAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // attaching happens at most once, in the addView below.
    View root = inflater.inflate(R.layout.activity_voice_rec_announcement, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceRecAnnouncementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.take_look_btn;
      MaterialButton takeLookBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeLookBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityVoiceRecAnnouncementBinding((CoordinatorLayout) rootView, closeBtn,
          description, guideline, imageView5, takeLookBtn, title);
    }
    // Reached only by a break, so id still holds the ID that failed; for example, with close_btn
    // and description found but guideline absent, the message names the guideline resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
