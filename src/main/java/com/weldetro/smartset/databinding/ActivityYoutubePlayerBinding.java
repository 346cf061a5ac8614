/*
 * Wraps the inflated player screen layout: a FrameLayout root holding a close image and a
 * YouTubePlayerView from the imported YouTube player library. The inflate overloads build the tree
 * and pass it to bind, which resolves both children by ID and throws if either one is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * A view binding class for the ViewBinding library.
 */
public final class ActivityYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * The player view is only referenced here; this binding neither initializes nor releases it.
   */
  @NonNull
  public final YouTubePlayerView youTubeView;

  private ActivityYoutubePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull YouTubePlayerView youTubeView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.youTubeView = youTubeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the FrameLayout root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // closeButton is checked first, so if both views are missing the exception names
      // closeButton. If only youTubeView is missing, the first lookup passes and the message names
      // youTubeView.
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.youTubeView;
      YouTubePlayerView youTubeView = ViewBindings.findChildViewById(rootView, id);
      if (youTubeView == null) {
        break missingId;
      }

      return new ActivityYoutubePlayerBinding((FrameLayout) rootView, closeButton, youTubeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
