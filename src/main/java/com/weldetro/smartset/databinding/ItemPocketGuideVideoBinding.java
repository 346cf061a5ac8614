/*
 * Wraps the item_pocket_guide_video layout in a holder with one typed field per required view.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up description,
 * playButton, title and youTubeThumbnailView in that order and stops at the first one that is
 * missing. videoContainer is not looked up: it is the root ConstraintLayout itself, so it and
 * getRoot return the same view.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemPocketGuideVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final AppCompatImageView youTubeThumbnailView;

  private ItemPocketGuideVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull AppCompatImageView playButton,
      @NonNull TextView title, @NonNull ConstraintLayout videoContainer,
      @NonNull AppCompatImageView youTubeThumbnailView) {
    this.rootView = rootView;
    this.description = description;
    this.playButton = playButton;
    this.title = title;
    this.videoContainer = videoContainer;
    this.youTubeThumbnailView = youTubeThumbnailView;
  }

  /**
   * Returns ConstraintLayout instead of the interface's View, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPocketGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPocketGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that container
    // without adding the view, so attaching stays under the flag below.
    View root = inflater.inflate(R.layout.item_pocket_guide_video, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPocketGuideVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot reach the missing-view error; a root of another
      // type throws ClassCastException instead.
      ConstraintLayout videoContainer = (ConstraintLayout) rootView;

      id = R.id.youTubeThumbnailView;
      AppCompatImageView youTubeThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (youTubeThumbnailView == null) {
        break missingId;
      }

      return new ItemPocketGuideVideoBinding((ConstraintLayout) rootView, description, playButton,
          title, videoContainer, youTubeThumbnailView);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, if
    // title is absent, id is R.id.title and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
