/*
 * Binds the views of the dialog_before_ota_update layout under a ConstraintLayout root. The views
 * are a close image, a start-updating MaterialButton, a NotificationView, an update icon and two
 * text views. bind resolves all six children and throws if any is absent. The inflate methods
 * inflate the layout and delegate to bind.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.notification.NotificationView;
import com.google.android.material.button.MaterialButton;

public final class DialogBeforeOtaUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final MaterialButton btnStartUpdating;

  /**
   * Typed as the app's NotificationView, so the view under llInfo must be of that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final NotificationView llInfo;

  @NonNull
  public final AppCompatImageView otaUpdateIcon;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView7;

  private DialogBeforeOtaUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull MaterialButton btnStartUpdating,
      @NonNull NotificationView llInfo, @NonNull AppCompatImageView otaUpdateIcon,
      @NonNull TextView textView10, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartUpdating = btnStartUpdating;
    this.llInfo = llInfo;
    this.otaUpdateIcon = otaUpdateIcon;
    this.textView10 = textView10;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeforeOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeforeOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching is left to the addView below, so inflate
    // returns the layout root rather than parent. attachToParent true with a null parent fails at
    // that addView.
    View root = inflater.inflate(R.layout.dialog_before_ota_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeforeOtaUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnClose, btnStartUpdating, llInfo, ota_update_icon, textView10,
    // textView7. A missing btnClose is therefore reported even if later views are also absent.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStartUpdating;
      MaterialButton btnStartUpdating = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpdating == null) {
        break missingId;
      }

      id = R.id.llInfo;
      NotificationView llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ota_update_icon;
      AppCompatImageView otaUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (otaUpdateIcon == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Built only when all six lookups returned non-null; the root cast needs the layout root to
      // be a ConstraintLayout.
      return new DialogBeforeOtaUpdateBinding((ConstraintLayout) rootView, btnClose, btnStartUpdating,
          llInfo, otaUpdateIcon, textView10, textView7);
    }
    // Reached only via break. id then holds the ID that failed, for example R.id.llInfo if
    // the notification view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
