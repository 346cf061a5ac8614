/*
 * Gives typed access to the views of the reconnect-unit layout: a ConstraintLayout root, two
 * MaterialButtons, a TextView and a LinearLayout. Either inflate overload inflates the layout and
 * passes its root to bind, or a caller can call bind directly on a view it has already inflated.
 * bind looks up each required child by id and builds the object only when all four are found, so
 * once an instance exists, none of its public fields is null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentReconnectUnitBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the same ConstraintLayout that bind
   * received and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton gotoSettingsButton;

  @NonNull
  public final TextView newFirmwareVersionTitle;

  @NonNull
  public final LinearLayout topDescriptionContainer;

  private FragmentReconnectUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull MaterialButton gotoSettingsButton,
      @NonNull TextView newFirmwareVersionTitle, @NonNull LinearLayout topDescriptionContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.gotoSettingsButton = gotoSettingsButton;
    this.newFirmwareVersionTitle = newFirmwareVersionTitle;
    this.topDescriptionContainer = topDescriptionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReconnectUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReconnectUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root instead of the
    // parent, and bind runs against that root. The parent only supplies layout params. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_reconnect_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReconnectUnitBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that was not found.
    int id;
    // Lookups run in a fixed order, close_button first. If both close_button and
    // top_description_container are absent, the exception names only close_button.
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.goto_settings_button;
      MaterialButton gotoSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoSettingsButton == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_title;
      TextView newFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.top_description_container;
      LinearLayout topDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionContainer == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, and throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new FragmentReconnectUnitBinding((ConstraintLayout) rootView, closeButton,
          gotoSettingsButton, newFirmwareVersionTitle, topDescriptionContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing settings
    // button is reported as "Missing required view with ID: <package>:id/goto_settings_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
