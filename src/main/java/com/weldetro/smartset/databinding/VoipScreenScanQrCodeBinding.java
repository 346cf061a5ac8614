/*
 * Binds the views of the voip_screen_scan_qr_code layout to typed fields, so callers reach the
 * camera PreviewView, overlays, titles, close icon and loading view without repeated lookups. Both
 * inflate overloads build the view tree and hand its root to bind. bind either returns a binding
 * with every field filled or throws, naming the first required id it could not find. The
 * progress_bar child is wrapped in its own VoipViewLoadingBinding instead of being stored as a
 * bare view.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipScreenScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final View overlay;

  @NonNull
  public final AppCompatImageView overlayBg;

  @NonNull
  public final PreviewView previewViewFinder;

  /**
   * Holds the loading view's binding, not the view itself; its getRoot() returns the view found
   * under progress_bar.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipScreenScanQrCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView iconClose,
      @NonNull View overlay, @NonNull AppCompatImageView overlayBg,
      @NonNull PreviewView previewViewFinder, @NonNull VoipViewLoadingBinding progressBar,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.iconClose = iconClose;
    this.overlay = overlay;
    this.overlayBg = overlayBg;
    this.previewViewFinder = previewViewFinder;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipScreenScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for
    // that parent, while attaching is left to the explicit addView below; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.voip_screen_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenScanQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the constructor to the error path, with id still holding the view that
    // was not found. Lookups stop at the first miss, so only that one is reported: if overlay is
    // absent, container and icon_close are found first, id becomes R.id.overlay, and the exception
    // names it.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_close;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlay_bg;
      AppCompatImageView overlayBg = ViewBindings.findChildViewById(rootView, id);
      if (overlayBg == null) {
        break missingId;
      }

      id = R.id.previewView_finder;
      PreviewView previewViewFinder = ViewBindings.findChildViewById(rootView, id);
      if (previewViewFinder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // VoipViewLoadingBinding.bind casts this view to FrameLayout, so progress_bar must be a
      // FrameLayout or a ClassCastException follows.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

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

      // The root is cast to CoordinatorLayout, so binding a root of any other type throws
      // ClassCastException.
      return new VoipScreenScanQrCodeBinding((CoordinatorLayout) rootView, container, iconClose,
          overlay, overlayBg, previewViewFinder, binding_progressBar, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
