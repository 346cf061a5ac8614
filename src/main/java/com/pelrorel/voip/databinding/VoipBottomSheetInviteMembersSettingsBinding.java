package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelrorel.voip.R;

/**
 * Holds typed references to the views of the voip_bottom_sheet_invite_members_settings layout.
 */
public final class VoipBottomSheetInviteMembersSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final MaterialButton buttonShareLink;

  @NonNull
  public final MaterialButton buttonShowQr;

  private VoipBottomSheetInviteMembersSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonClose, @NonNull MaterialButton buttonShareLink, @NonNull MaterialButton buttonShowQr) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonShareLink = buttonShareLink;
    this.buttonShowQr = buttonShowQr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipBottomSheetInviteMembersSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipBottomSheetInviteMembersSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voip_bottom_sheet_invite_members_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipBottomSheetInviteMembersSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_share_link;
      MaterialButton buttonShareLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareLink == null) {
        break missingId;
      }

      id = R.id.button_show_qr;
      MaterialButton buttonShowQr = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowQr == null) {
        break missingId;
      }

      return new VoipBottomSheetInviteMembersSettingsBinding((ConstraintLayout) rootView, buttonClose, buttonShareLink, buttonShowQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
