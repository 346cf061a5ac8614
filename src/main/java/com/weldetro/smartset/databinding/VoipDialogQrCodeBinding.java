/*
 * Gives typed access to the voip_dialog_qr_code layout, a FrameLayout root holding two
 * AppCompatImageViews and two text views. The inflate overloads inflate the resource and pass its
 * root to bind. bind finds each of the four children by id in a fixed order. It throws on the
 * first one it cannot find, so a returned binding always has every field set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipDialogQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView inviteQrCode;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller and passes only references it has already checked.
   */
  private VoipDialogQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconBack, @NonNull AppCompatImageView inviteQrCode,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.inviteQrCode = inviteQrCode;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipDialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipDialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because a true value would make inflate return the parent, not the
    // FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.voip_dialog_qr_code, parent, false);
    if (attachToParent) {
      // parent is used here without a null check, so it must be supplied whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipDialogQrCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run as icon_back, invite_qr_code, subtitle, title, and a miss leaves id at the
    // failing view when control breaks out.
    missingId: {
      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.invite_qr_code;
      AppCompatImageView inviteQrCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteQrCode == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new VoipDialogQrCodeBinding((FrameLayout) rootView, iconBack, inviteQrCode, subtitle,
          title);
    }
    // Example: if invite_qr_code is absent but icon_back is present, the second lookup fails and
    // the message ends with the package:id/invite_qr_code name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
