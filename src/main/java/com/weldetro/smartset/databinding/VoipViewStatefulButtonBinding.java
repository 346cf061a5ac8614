/*
 * Binds the voip_view_stateful_button layout to typed fields: a FrameLayout root that holds an
 * image icon and a progress bar. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each child by id and throws if one is absent, so any binding it returns
 * holds non-null views.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipViewStatefulButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView viewStatefulButtonIcon;

  @NonNull
  public final ProgressBar viewStatefulButtonProgress;

  private VoipViewStatefulButtonBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView viewStatefulButtonIcon,
      @NonNull ProgressBar viewStatefulButtonProgress) {
    this.rootView = rootView;
    this.viewStatefulButtonIcon = viewStatefulButtonIcon;
    this.viewStatefulButtonProgress = viewStatefulButtonProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipViewStatefulButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With no parent, the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipViewStatefulButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then attaches by hand. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.voip_view_stateful_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewStatefulButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_stateful_button_icon;
      AppCompatImageView viewStatefulButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewStatefulButtonIcon == null) {
        break missingId;
      }

      id = R.id.view_stateful_button_progress;
      ProgressBar viewStatefulButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewStatefulButtonProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout. So bind only accepts
      // a root of this layout's type.
      return new VoipViewStatefulButtonBinding((FrameLayout) rootView, viewStatefulButtonIcon,
          viewStatefulButtonProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
