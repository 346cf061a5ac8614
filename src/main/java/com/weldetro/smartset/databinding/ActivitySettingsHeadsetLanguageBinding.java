/*
 * Holds a RecyclerView and a toolbar found inside the activity_settings_headset_language layout,
 * whose root must be a LinearLayout. inflate creates the layout and delegates to bind. bind checks
 * the RecyclerView first and the toolbar second, throws with the first missing id's resource name,
 * and builds the object only once both exist.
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

public final class ActivitySettingsHeadsetLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activitySettingsHeadsetLanguageRv;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsHeadsetLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activitySettingsHeadsetLanguageRv,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activitySettingsHeadsetLanguageRv = activitySettingsHeadsetLanguageRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsHeadsetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot into the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsHeadsetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params but still returns
    // the inflated root itself, which bind needs. Attachment is done by hand just below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_headset_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsHeadsetLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_settings_headset_language_rv;
      RecyclerView activitySettingsHeadsetLanguageRv = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsHeadsetLanguageRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySettingsHeadsetLanguageBinding((LinearLayout) rootView,
          activitySettingsHeadsetLanguageRv, toolbar);
    }
    // Reached only through a break, so id names whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
