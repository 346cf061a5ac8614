/*
 * Binds the home screen: a CoordinatorLayout root, a FrameLayout container and a loading view
 * wrapped in its own VoipViewLoadingBinding. bind finds the container first, then finds the
 * progress_bar view and passes it to VoipViewLoadingBinding.bind. The nested binding is therefore
 * built from the subtree already inflated with this layout, not inflated again.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout activityHomeFragmentContainer;

  /**
   * Holds the nested binding built in bind, not the raw view found at progress_bar.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout activityHomeFragmentContainer,
      @NonNull VoipViewLoadingBinding progressBar) {
    this.rootView = rootView;
    this.activityHomeFragmentContainer = activityHomeFragmentContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.activity_home_fragment_container;
      FrameLayout activityHomeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Looked up as a plain View because it is only passed on to the nested bind. The null check
      // here catches a missing view before that nested bind runs.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Any exception thrown inside this nested bind propagates from there and does not go through
      // the missing-id message below.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      return new ActivityHomeBinding((CoordinatorLayout) rootView,
          activityHomeFragmentContainer, binding_progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
