/*
 * Maps a RelativeLayout-rooted layout containing an activity_settings_voice_commands_rv list and a
 * toolbar onto final fields. inflate produces the tree and bind resolves each child under the root
 * in a fixed order. The binding is constructed only after both are found, and a missing child
 * raises an exception carrying its resource name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivitySettingsVoiceCommandsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activitySettingsVoiceCommandsRv;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsVoiceCommandsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activitySettingsVoiceCommandsRv,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activitySettingsVoiceCommandsRv = activitySettingsVoiceCommandsRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsVoiceCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout_ attributes are not
    // applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsVoiceCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView rather than by the inflater, so the returned root stays the
    // layout root that bind casts to RelativeLayout. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_voice_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsVoiceCommandsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.activity_settings_voice_commands_rv;
      RecyclerView activitySettingsVoiceCommandsRv = ViewBindings.findChildViewById(rootView, id);
      // A null here jumps straight to the throw; the toolbar is then never looked up.
      if (activitySettingsVoiceCommandsRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivitySettingsVoiceCommandsBinding((RelativeLayout) rootView,
          activitySettingsVoiceCommandsRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
