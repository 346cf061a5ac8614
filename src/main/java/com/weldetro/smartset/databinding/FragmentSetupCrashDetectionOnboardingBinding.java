/*
 * Wraps the fragment_setup_crash_detection_onboarding layout in an object that exposes its
 * FrameLayout root and six required child views. Either inflate overload builds the tree and
 * passes it to bind. bind looks up each child by id in a fixed order and throws as soon as one is
 * absent, so a returned binding has every field set. The one-argument inflate gives an unattached
 * view whose layout params are not resolved against any parent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSetupCrashDetectionOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayoutCompat importantNotes;

  @NonNull
  public final RecyclerView importantNotesRecyclerView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView title;

  private FragmentSetupCrashDetectionOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull TextView description,
      @NonNull LinearLayoutCompat importantNotes, @NonNull RecyclerView importantNotesRecyclerView,
      @NonNull MaterialButton nextButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.description = description;
    this.importantNotes = importantNotes;
    this.importantNotesRecyclerView = importantNotesRecyclerView;
    this.nextButton = nextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupCrashDetectionOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupCrashDetectionOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setup_crash_detection_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupCrashDetectionOnboardingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when the block is left early it names the view
    // that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below;
    // finishing the block normally never reaches the throw.
    missingId: {
      id = R.id.bg_image;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.important_notes;
      LinearLayoutCompat importantNotes = ViewBindings.findChildViewById(rootView, id);
      if (importantNotes == null) {
        break missingId;
      }

      id = R.id.important_notes_recycler_view;
      RecyclerView importantNotesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (importantNotesRecyclerView == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the FrameLayout cast fails with
      // ClassCastException if the layout root has another type.
      return new FragmentSetupCrashDetectionOnboardingBinding((FrameLayout) rootView, bgImage,
          description, importantNotes, importantNotesRecyclerView, nextButton, title);
    }
    // getResourceName turns the int id into a readable package:id/entry name, so a missing
    // description view yields a message ending in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
