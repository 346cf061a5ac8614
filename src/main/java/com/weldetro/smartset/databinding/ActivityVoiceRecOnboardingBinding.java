/*
 * Binds the voice-recognition onboarding layout to typed references to its ten child views under a
 * CoordinatorLayout root. The inflate overloads build the tree and pass it to bind. bind looks up
 * each id in order and either builds the binding from all ten views or throws naming the first one
 * missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityVoiceRecOnboardingBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; bind casts the given root to this type before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton getStarted;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final LinearLayoutCompat importantNotes;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final ConstraintLayout quickTutorialContainer;

  @NonNull
  public final TextView quickTutorialTitle;

  @NonNull
  public final TextView title;

  /**
   * Found under the id youTubeThumbnailView but stored as an AppCompatImageView, so only
   * image-view operations apply to it through this field.
   */
  @NonNull
  public final AppCompatImageView youTubeThumbnailView;

  /**
   * Receives views already checked by bind; the constructor does no checks of its own.
   */
  private ActivityVoiceRecOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull TextView description,
      @NonNull MaterialButton getStarted, @NonNull AppCompatImageView imageView5,
      @NonNull LinearLayoutCompat importantNotes, @NonNull AppCompatImageView playButton,
      @NonNull ConstraintLayout quickTutorialContainer, @NonNull TextView quickTutorialTitle,
      @NonNull TextView title, @NonNull AppCompatImageView youTubeThumbnailView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.description = description;
    this.getStarted = getStarted;
    this.imageView5 = imageView5;
    this.importantNotes = importantNotes;
    this.playButton = playButton;
    this.quickTutorialContainer = quickTutorialContainer;
    this.quickTutorialTitle = quickTutorialTitle;
    this.title = title;
    this.youTubeThumbnailView = youTubeThumbnailView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRecOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so the parent provides layout params. The manual addView below
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_voice_rec_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceRecOnboardingBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first absent view. If both title and
      // playButton are missing, the message names playButton, since it is checked first.
      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.get_started;
      MaterialButton getStarted = ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.important_notes;
      LinearLayoutCompat importantNotes = ViewBindings.findChildViewById(rootView, id);
      if (importantNotes == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.quick_tutorial_container;
      ConstraintLayout quickTutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickTutorialContainer == null) {
        break missingId;
      }

      id = R.id.quick_tutorial_title;
      TextView quickTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickTutorialTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup, so when it fails, every other view in this layout was already
      // found.
      id = R.id.youTubeThumbnailView;
      AppCompatImageView youTubeThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (youTubeThumbnailView == null) {
        break missingId;
      }

      // Casting requires the layout root to be a CoordinatorLayout. A different root type throws
      // ClassCastException even when all ten views are present.
      return new ActivityVoiceRecOnboardingBinding((CoordinatorLayout) rootView, closeBtn,
          description, getStarted, imageView5, importantNotes, playButton, quickTutorialContainer,
          quickTutorialTitle, title, youTubeThumbnailView);
    }
    // Resolves the failing numeric id to its full resource name so the exception text identifies
    // the missing view, such as one ending in ":id/close_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
