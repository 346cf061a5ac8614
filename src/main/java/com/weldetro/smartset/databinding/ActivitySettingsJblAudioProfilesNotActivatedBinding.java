/*
 * Gives typed access to the views of a layout whose root is a RelativeLayout holding a
 * FrameLayout, a notify_fw_update include and a toolbar. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up the three children in a fixed order, wraps the
 * include in its own binding, and only then creates the instance. A child that cannot be found
 * ends in an exception naming it, so a constructed binding has no null fields.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivitySettingsJblAudioProfilesNotActivatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final NotifyFwUpdateNeededBinding notifyFwUpdate;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsJblAudioProfilesNotActivatedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragment, @NonNull NotifyFwUpdateNeededBinding notifyFwUpdate,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.notifyFwUpdate = notifyFwUpdate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsJblAudioProfilesNotActivatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsJblAudioProfilesNotActivatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false, so the root takes its layout params from parent and is
    // still the view returned. Adding it by hand afterwards means bind casts the layout's own
    // root, not parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_settings_jbl_audio_profiles_not_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsJblAudioProfilesNotActivatedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.notify_fw_update;
      View notifyFwUpdate = ViewBindings.findChildViewById(rootView, id);
      if (notifyFwUpdate == null) {
        break missingId;
      }
      NotifyFwUpdateNeededBinding binding_notifyFwUpdate = NotifyFwUpdateNeededBinding.bind(notifyFwUpdate);

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySettingsJblAudioProfilesNotActivatedBinding((RelativeLayout) rootView, fragment,
          binding_notifyFwUpdate, toolbar);
    }
    // Example: if the frame and the include are found but the toolbar is not, id still holds
    // R.id.toolbar and the message ends with a resource name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
