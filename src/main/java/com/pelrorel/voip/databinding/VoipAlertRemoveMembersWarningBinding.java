package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelrorel.voip.R;

/**
 * Holds typed references to the views of the voip_alert_remove_members_warning layout.
 */
public final class VoipAlertRemoveMembersWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonSubmit;

  private VoipAlertRemoveMembersWarningBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonSubmit) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipAlertRemoveMembersWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipAlertRemoveMembersWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voip_alert_remove_members_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipAlertRemoveMembersWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      return new VoipAlertRemoveMembersWarningBinding((LinearLayoutCompat) rootView, buttonCancel, buttonSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
