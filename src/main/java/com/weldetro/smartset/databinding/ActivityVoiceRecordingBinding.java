/*
 * Wraps an inflated voice-recording screen layout and gives typed, non-null references to its root
 * ConstraintLayout and eight child views. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing view to bind, and both paths end in bind. Bind resolves
 * every child by ID before the private constructor stores them. The fields are final and set once,
 * so a binding reflects the view tree as it was when it was bound.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * A view binding class for the ViewBinding library.
 */
public final class ActivityVoiceRecordingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the incoming view to ConstraintLayout, so
   * a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView featurelockIcon;

  @NonNull
  public final TextView labelRecordDescription;

  @NonNull
  public final TextView labelRecordTitle;

  /**
   * Despite its name this is held as a FrameLayout, so the layout's progress_bar element must be a
   * FrameLayout or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final LinearLayoutCompat startRecordingContainer;

  @NonNull
  public final AppCompatImageView startRecordingImage;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityVoiceRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatImageView featurelockIcon,
      @NonNull TextView labelRecordDescription, @NonNull TextView labelRecordTitle,
      @NonNull FrameLayout progressBar, @NonNull LinearLayoutCompat startRecordingContainer,
      @NonNull AppCompatImageView startRecordingImage, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.featurelockIcon = featurelockIcon;
    this.labelRecordDescription = labelRecordDescription;
    this.labelRecordTitle = labelRecordTitle;
    this.progressBar = progressBar;
    this.startRecordingContainer = startRecordingContainer;
    this.startRecordingImage = startRecordingImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived LayoutParams
    // and the caller must place it in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes become LayoutParams;
    // attaching is done separately below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_voice_recording, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceRecordingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it holds the ID of
    // the first view not found, and later views are not checked. Example: if only toolbar is
    // missing, the first seven lookups pass, id is R.id.toolbar at the break, and the message
    // names that resource.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.featurelockIcon;
      AppCompatImageView featurelockIcon = ViewBindings.findChildViewById(rootView, id);
      if (featurelockIcon == null) {
        break missingId;
      }

      id = R.id.labelRecordDescription;
      TextView labelRecordDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelRecordDescription == null) {
        break missingId;
      }

      id = R.id.labelRecordTitle;
      TextView labelRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelRecordTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startRecordingContainer;
      LinearLayoutCompat startRecordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (startRecordingContainer == null) {
        break missingId;
      }

      id = R.id.startRecordingImage;
      AppCompatImageView startRecordingImage = ViewBindings.findChildViewById(rootView, id);
      if (startRecordingImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityVoiceRecordingBinding((ConstraintLayout) rootView, container,
          featurelockIcon, labelRecordDescription, labelRecordTitle, progressBar,
          startRecordingContainer, startRecordingImage, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
