/*
 * Wraps the voip_view_loading layout, whose root FrameLayout has no children bound by id; it is
 * also used by VoipScreenScanQrCodeBinding for its nested progress_bar view.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class VoipViewLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VoipViewLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voip_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard against a null root; it
    // throws a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout; any other view type passed in, including a nested
    // progress_bar, throws ClassCastException.
    return new VoipViewLoadingBinding((FrameLayout) rootView);
  }
}
