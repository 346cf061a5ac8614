/*
 * Gives final, non-null access to a RelativeLayout-rooted layout with a volume-levels list, a
 * toolbar under its own id and a notify_fw_update include. inflate builds the tree and passes the
 * root to bind. bind resolves the list, the toolbar and the include in that order, then wraps the
 * include in its own binding. The first child not found aborts with an exception naming its
 * resource.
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

public final class ActivitySettingsVolumeLevelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activitySettingsVolumeLevelsRv;

  /**
   * Bound from R.id.activity_settings_volume_toolbar, not R.id.toolbar, so code written for
   * sibling bindings' toolbar field cannot rely on the same id.
   */
  @NonNull
  public final MaterialToolbarView activitySettingsVolumeToolbar;

  /**
   * Holds the binding created from the included view, not the view itself.
   */
  @NonNull
  public final NotifyFwUpdateNeededBinding notifyFwUpdate;

  private ActivitySettingsVolumeLevelsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activitySettingsVolumeLevelsRv,
      @NonNull MaterialToolbarView activitySettingsVolumeToolbar,
      @NonNull NotifyFwUpdateNeededBinding notifyFwUpdate) {
    this.rootView = rootView;
    this.activitySettingsVolumeLevelsRv = activitySettingsVolumeLevelsRv;
    this.activitySettingsVolumeToolbar = activitySettingsVolumeToolbar;
    this.notifyFwUpdate = notifyFwUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsVolumeLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsVolumeLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the layout root, not parent, as the view bind
    // receives. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_settings_volume_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsVolumeLevelsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.activity_settings_volume_levels_rv;
      RecyclerView activitySettingsVolumeLevelsRv = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsVolumeLevelsRv == null) {
        break missingId;
      }

      id = R.id.activity_settings_volume_toolbar;
      MaterialToolbarView activitySettingsVolumeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsVolumeToolbar == null) {
        break missingId;
      }

      id = R.id.notify_fw_update;
      View notifyFwUpdate = ViewBindings.findChildViewById(rootView, id);
      if (notifyFwUpdate == null) {
        break missingId;
      }
      // The include is wrapped only after its view was found, so the nested bind is never given
      // null.
      NotifyFwUpdateNeededBinding binding_notifyFwUpdate = NotifyFwUpdateNeededBinding.bind(notifyFwUpdate);

      return new ActivitySettingsVolumeLevelsBinding((RelativeLayout) rootView,
          activitySettingsVolumeLevelsRv, activitySettingsVolumeToolbar, binding_notifyFwUpdate);
    }
    // Example: with the list and toolbar found but no notify_fw_update view, the message ends with
    // a resource name of the form package:id/notify_fw_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
