/*
 * Binds the activity_choose_contact layout: a CoordinatorLayout root with two required
 * FrameLayouts, container and progress_loading. Both inflate paths go through bind, which finds
 * each by id in that order and throws a NullPointerException naming the first one that is missing.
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

public final class ActivityChooseContactBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout progressLoading;

  private ActivityChooseContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout progressLoading) {
    this.rootView = rootView;
    this.container = container;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. The following addView
    // attaches it only on request and dereferences parent.
    View root = inflater.inflate(R.layout.activity_choose_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseContactBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Checked after container, so when both are missing the message names container;
      // progress_loading is reported only when it alone is absent.
      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // The root cast must match CoordinatorLayout, the type getRoot returns.
      return new ActivityChooseContactBinding((CoordinatorLayout) rootView, container,
          progressLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
