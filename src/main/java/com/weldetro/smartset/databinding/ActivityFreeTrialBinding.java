/*
 * Binds the free-trial screen, a CoordinatorLayout root holding two image views, two text views
 * and a MaterialButton. inflate builds the tree from the activity_free_trial layout and hands it
 * to bind. bind resolves the five children by id in a fixed order and constructs the binding only
 * if every one is found. Otherwise it reports the first missing id, and no instance is created.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityFreeTrialBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView closeFreeTrial;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton tryNow;

  private ActivityFreeTrialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeFreeTrial, @NonNull TextView description,
      @NonNull AppCompatImageView imageView5, @NonNull TextView title,
      @NonNull MaterialButton tryNow) {
    this.rootView = rootView;
    this.closeFreeTrial = closeFreeTrial;
    this.description = description;
    this.imageView5 = imageView5;
    this.title = title;
    this.tryNow = tryNow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must place getRoot in the hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forwarded as false so inflate returns the layout root itself, which bind
    // needs. The manual addView then attaches when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_free_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeTrialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // With close_free_trial and description found but imageView5 absent, the block exits with id
    // equal to R.id.imageView5. Only that name appears in the message, and title and try_now are
    // never looked up.
    missingId: {
      id = R.id.close_free_trial;
      AppCompatImageView closeFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (closeFreeTrial == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_now;
      MaterialButton tryNow = ViewBindings.findChildViewById(rootView, id);
      if (tryNow == null) {
        break missingId;
      }

      return new ActivityFreeTrialBinding((CoordinatorLayout) rootView, closeFreeTrial, description,
          imageView5, title, tryNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
