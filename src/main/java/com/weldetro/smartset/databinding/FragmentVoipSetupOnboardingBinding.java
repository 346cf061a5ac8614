/*
 * Binds the fragment_voip_setup_onboarding layout to typed references for its background image,
 * title and description texts, notes container, notes RecyclerView and next button. inflate builds
 * the view tree and hands its root to bind. bind looks up the six ids in a fixed order and builds
 * the binding only when every one is found. The root must be a FrameLayout, and a missing id stops
 * binding with an exception that names it.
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

public final class FragmentVoipSetupOnboardingBinding implements ViewBinding {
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

  /**
   * Private, so every instance comes from bind, which has already checked each view for null
   * before calling this.
   */
  private FragmentVoipSetupOnboardingBinding(@NonNull FrameLayout rootView,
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
  public static FragmentVoipSetupOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoipSetupOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because inflating with attach set to true returns the parent
    // rather than the layout's own root, and bind needs the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_voip_setup_onboarding, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoipSetupOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // holding the first id that was not found.
    missingId: {
      id = R.id.bg_image;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent.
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentVoipSetupOnboardingBinding((FrameLayout) rootView, bgImage, description,
          importantNotes, importantNotesRecyclerView, nextButton, title);
    }
    // For example, if the description view is absent, id is still R.id.description, and
    // getResourceName gives a name of the form package:id/description for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
