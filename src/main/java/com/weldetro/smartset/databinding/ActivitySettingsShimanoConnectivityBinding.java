/*
 * Wraps a ConstraintLayout-rooted layout holding a channel_presets RecyclerView and a toolbar.
 * inflate creates the tree, and bind finds both children beneath the root in order. bind returns a
 * binding only when both exist; otherwise it throws, naming the id that was missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivitySettingsShimanoConnectivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelPresets;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsShimanoConnectivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelPresets, @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.channelPresets = channelPresets;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsShimanoConnectivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsShimanoConnectivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params while keeping the layout
    // root as the returned view, which bind casts. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_shimano_connectivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsShimanoConnectivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      // Checked first, so when both views are missing the error names channel_presets.
      id = R.id.channel_presets;
      RecyclerView channelPresets = ViewBindings.findChildViewById(rootView, id);
      if (channelPresets == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySettingsShimanoConnectivityBinding((ConstraintLayout) rootView,
          channelPresets, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows
    // id/toolbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
