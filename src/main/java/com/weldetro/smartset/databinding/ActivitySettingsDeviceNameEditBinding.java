/*
 * Binds the four required child views of the activity_settings_device_name_edit layout under a
 * LinearLayout root: a text input, a count text, a plain divider view and a toolbar. Both inflate
 * overloads end in bind, which finds each view by id, stops at the first one absent and throws
 * with that id's resource name. Otherwise bind passes all four to the private constructor, so
 * every field of a returned instance is set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivitySettingsDeviceNameEditBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText activityDeviceNameEditDeviceName;

  @NonNull
  public final TextView activityDeviceNameEditDeviceNameCount;

  /**
   * Typed as plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View activityDeviceNameEditEdittextDivider;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsDeviceNameEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText activityDeviceNameEditDeviceName,
      @NonNull TextView activityDeviceNameEditDeviceNameCount,
      @NonNull View activityDeviceNameEditEdittextDivider,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activityDeviceNameEditDeviceName = activityDeviceNameEditDeviceName;
    this.activityDeviceNameEditDeviceNameCount = activityDeviceNameEditDeviceNameCount;
    this.activityDeviceNameEditEdittextDivider = activityDeviceNameEditEdittextDivider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsDeviceNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivitySettingsDeviceNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root, not parent, is what bind receives. parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_settings_device_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsDeviceNameEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break from the block below leaves the failing id here for
    // the error message.
    int id;
    missingId: {
      id = R.id.activity_device_name_edit_device_name;
      TextInputEditText activityDeviceNameEditDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceNameEditDeviceName == null) {
        break missingId;
      }

      id = R.id.activity_device_name_edit_device_name_count;
      TextView activityDeviceNameEditDeviceNameCount = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceNameEditDeviceNameCount == null) {
        break missingId;
      }

      id = R.id.activity_device_name_edit_edittext_divider;
      View activityDeviceNameEditEdittextDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityDeviceNameEditEdittextDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySettingsDeviceNameEditBinding((LinearLayout) rootView,
          activityDeviceNameEditDeviceName, activityDeviceNameEditDeviceNameCount,
          activityDeviceNameEditEdittextDivider, toolbar);
    }
    // With the count view missing, for example, the first lookup succeeds and the second returns
    // null and breaks. The message then names the count id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
