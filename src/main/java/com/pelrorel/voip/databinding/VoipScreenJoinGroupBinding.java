/*
 * Binds the join-group screen, whose two required children are included sub-layouts. Instead of
 * holding raw views, it wraps each found child in its own binding class by calling that class's
 * bind. Inflation and lookup follow the same inflate-then-bind path, and a missing child is
 * reported by its resource name.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;

public final class VoipScreenJoinGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VoipLayoutJoinGroupContentBinding joinGroupContent;

  @NonNull
  public final VoipViewLoadingBinding progressBar;

  private VoipScreenJoinGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull VoipLayoutJoinGroupContentBinding joinGroupContent,
      @NonNull VoipViewLoadingBinding progressBar) {
    this.rootView = rootView;
    this.joinGroupContent = joinGroupContent;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipScreenJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so the inflater uses parent only for layout parameters. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.voip_screen_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenJoinGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.join_group_content;
      View joinGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupContent == null) {
        break missingId;
      }
      // The nested bind runs before progress_bar is looked up. A view missing inside the included
      // content therefore throws from that nested binding first, even if progress_bar is also
      // absent.
      VoipLayoutJoinGroupContentBinding binding_joinGroupContent = VoipLayoutJoinGroupContentBinding.bind(joinGroupContent);

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      return new VoipScreenJoinGroupBinding((ConstraintLayout) rootView, binding_joinGroupContent,
          binding_progressBar);
    }
    // id still holds whichever outer lookup failed. A failure inside a nested bind propagates as
    // its own exception and never reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
