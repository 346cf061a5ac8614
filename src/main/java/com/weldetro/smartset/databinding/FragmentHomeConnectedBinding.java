/*
 * Binds the fragment_home_connected layout. inflate builds the tree, and bind resolves two
 * required images, one required text view and one optional image by ID before constructing the
 * binding. Callers must null-check ivCustomLogo; bind never returns with the other fields null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentHomeConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgConnected;

  @NonNull
  public final AppCompatImageView deviceImage;

  /**
   * Null when no child of the root carries iv_custom_logo; bind does not treat that as an error.
   */
  @Nullable
  public final AppCompatImageView ivCustomLogo;

  @NonNull
  public final AppCompatTextView title;

  private FragmentHomeConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgConnected, @NonNull AppCompatImageView deviceImage,
      @Nullable AppCompatImageView ivCustomLogo, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bgConnected = bgConnected;
    this.deviceImage = deviceImage;
    this.ivCustomLogo = ivCustomLogo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. An attachToParent of true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeConnectedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Breaking out leaves id at the last required ID tried, which is the one the throw reports.
    missingId: {
      id = R.id.bg_connected;
      AppCompatImageView bgConnected = ViewBindings.findChildViewById(rootView, id);
      if (bgConnected == null) {
        break missingId;
      }

      id = R.id.device_image;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      // The custom logo is optional and may be absent from the layout.
      AppCompatImageView ivCustomLogo = ViewBindings.findChildViewById(rootView,
          R.id.iv_custom_logo);

      // The optional lookup above never assigned id, so iv_custom_logo can never be named in the
      // exception; if title is missing, id is R.id.title.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ivCustomLogo may be passed as null here; the cast still requires a ConstraintLayout root.
      return new FragmentHomeConnectedBinding((ConstraintLayout) rootView, bgConnected, deviceImage,
          ivCustomLogo, title);
    }
    // Example: with bg_connected and device_image found but title absent, the message ends with
    // title's resource name, in the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
