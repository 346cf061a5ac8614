/*
 * Binds the join-group screen, a ConstraintLayout that includes two sub-layouts and exposes each
 * as its own binding rather than as a raw view. bind finds the included join_group_content view
 * and passes it to VoipLayoutJoinGroupContentBinding.bind, then finds progress_bar and passes it
 * to VoipViewLoadingBinding.bind, so the whole screen is checked in one pass.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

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
      // Binding the content before looking up progress_bar means a missing child inside the
      // content layout throws from the nested bind first, with that layout's own missing-id
      // message; the nested bind also throws ClassCastException if the included root is not a
      // ScrollView.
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
    // Reached only for the two ids looked up in this method, never for ids inside the nested
    // layouts, whose failures are thrown from their own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
