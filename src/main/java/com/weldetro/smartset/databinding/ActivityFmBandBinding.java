/*
 * Holds the FM band screen's root LinearLayout together with its RecyclerView and
 * MaterialToolbarView, each found once by id. Both inflate overloads end in bind, which looks up
 * the recycler first and then the toolbar. An instance is returned only when both views exist.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityFmBandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activitySettingsFmbandListRecycler;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivityFmBandBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activitySettingsFmbandListRecycler,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activitySettingsFmbandListRecycler = activitySettingsFmbandListRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFmBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFmBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is a separate step. So a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_fm_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFmBandBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookup order decides which id the exception names. If both views are absent, only
    // activity_settings_fmband_list_recycler is reported, because the first break ends the block.
    missingId: {
      id = R.id.activity_settings_fmband_list_recycler;
      RecyclerView activitySettingsFmbandListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsFmbandListRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and any other root type throws ClassCastException at this
      // cast.
      return new ActivityFmBandBinding((LinearLayout) rootView, activitySettingsFmbandListRecycler,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
