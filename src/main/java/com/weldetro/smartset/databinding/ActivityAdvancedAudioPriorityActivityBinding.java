/*
 * Binds the activity_advanced_audio_priority_activity layout: a LinearLayout root holding a
 * description TextView, a RecyclerView and the app's toolbar view. Inflation flows into bind,
 * which requires all three ids to be found under the root and otherwise throws with the name of
 * the first missing one.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityAdvancedAudioPriorityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityAdvancedAudioPriorityDescription;

  /**
   * Only the RecyclerView instance is bound here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView activityAdvancedAudioPriorityRv;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivityAdvancedAudioPriorityActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityAdvancedAudioPriorityDescription,
      @NonNull RecyclerView activityAdvancedAudioPriorityRv, @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activityAdvancedAudioPriorityDescription = activityAdvancedAudioPriorityDescription;
    this.activityAdvancedAudioPriorityRv = activityAdvancedAudioPriorityRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedAudioPriorityActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedAudioPriorityActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. The
    // optional addView below does the attaching and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_advanced_audio_priority_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedAudioPriorityActivityBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The description is checked first and the toolbar last. For example, with both the list and
      // the toolbar absent, the exception names activity_advanced_audio_priority_rv.
      id = R.id.activity_advanced_audio_priority_description;
      TextView activityAdvancedAudioPriorityDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityAdvancedAudioPriorityDescription == null) {
        break missingId;
      }

      id = R.id.activity_advanced_audio_priority_rv;
      RecyclerView activityAdvancedAudioPriorityRv = ViewBindings.findChildViewById(rootView, id);
      if (activityAdvancedAudioPriorityRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, matching the getRoot return
      // type.
      return new ActivityAdvancedAudioPriorityActivityBinding((LinearLayout) rootView,
          activityAdvancedAudioPriorityDescription, activityAdvancedAudioPriorityRv, toolbar);
    }
    // getResourceName turns the stored int id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
