/*
 * Binds the select_unit_toolbar layout: a RelativeLayout root that doubles as activityHomeToolbar,
 * a FrameLayout back button and a title TextView. Inflation routes into bind, which casts the
 * root, then looks up back_button and title in that order. It constructs the holder only when both
 * exist and otherwise throws with the name of the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class SelectUnitToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityHomeToolbar;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final TextView title;

  private SelectUnitToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHomeToolbar, @NonNull FrameLayout backButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.activityHomeToolbar = activityHomeToolbar;
    this.backButton = backButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUnitToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectUnitToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach, and the code attaches
    // explicitly afterwards. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.select_unit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUnitToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar field is the root cast to RelativeLayout, so a root of another type throws
      // ClassCastException before any lookup.
      RelativeLayout activityHomeToolbar = (RelativeLayout) rootView;

      id = R.id.back_button;
      FrameLayout backButton;
      backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SelectUnitToolbarBinding((RelativeLayout) rootView, activityHomeToolbar, 
              backButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
