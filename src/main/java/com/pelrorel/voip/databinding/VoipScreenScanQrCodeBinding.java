/*
 * Exposes the scan screen's views as typed final fields, including a CameraX PreviewView and two
 * overlay views. inflate delegates to bind, which resolves seven views in order and returns a
 * binding only when all of them exist. Otherwise it throws with the missing id's resource name.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;

public final class VoipScreenScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is a ConstraintLayout inside the root and is distinct from rootView, even though
   * both have that type, because the lookup never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView overlayBg;

  /**
   * Only the PreviewView is held here. Starting the camera and attaching a preview to it is not
   * done by this class.
   */
  @NonNull
  public final PreviewView previewViewFinder;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipScreenScanQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView iconClose, @NonNull View overlay,
      @NonNull ImageView overlayBg, @NonNull PreviewView previewViewFinder,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.iconClose = iconClose;
    this.overlay = overlay;
    this.overlayBg = overlayBg;
    this.previewViewFinder = previewViewFinder;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipScreenScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the root is added after inflation with layout parameters
    // built from parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.voip_screen_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenScanQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the first absent view. If
    // icon_close is missing, container is found first and id ends as R.id.icon_close.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlay_bg;
      ImageView overlayBg = ViewBindings.findChildViewById(rootView, id);
      if (overlayBg == null) {
        break missingId;
      }

      id = R.id.previewView_finder;
      PreviewView previewViewFinder = ViewBindings.findChildViewById(rootView, id);
      if (previewViewFinder == null) {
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

      // The root cast happens only after all seven children are found, so a wrong root type
      // surfaces here as ClassCastException.
      return new VoipScreenScanQrCodeBinding((ConstraintLayout) rootView, container, iconClose,
          overlay, overlayBg, previewViewFinder, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
