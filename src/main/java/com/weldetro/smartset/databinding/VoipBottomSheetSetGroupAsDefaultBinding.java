/*
 * Gives typed access to the voip_bottom_sheet_set_group_as_default layout, a ConstraintLayout root
 * holding two MaterialButtons, two text views and a plain view. The inflate overloads inflate the
 * resource and then call bind on its root. bind looks up the five children in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class VoipBottomSheetSetGroupAsDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNo;

  @NonNull
  public final MaterialButton buttonYes;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so only the base View API is available through this field.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller, so every field holds a view that was found.
   */
  private VoipBottomSheetSetGroupAsDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNo, @NonNull MaterialButton buttonYes,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.subtitle = subtitle;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipBottomSheetSetGroupAsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent; the caller must attach getRoot() before it can be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipBottomSheetSetGroupAsDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call because attaching here would make inflate return the parent
    // rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.voip_bottom_sheet_set_group_as_default, parent, false);
    if (attachToParent) {
      // Any attaching happens here, after inflation; a null parent combined with attachToParent
      // true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipBottomSheetSetGroupAsDefaultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The five lookups below each break out of this block on a null result, carrying the failing
    // id to the error code after it.
    missingId: {
      id = R.id.button_no;
      MaterialButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_yes;
      MaterialButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached after all five views are found; the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new VoipBottomSheetSetGroupAsDefaultBinding((ConstraintLayout) rootView, buttonNo,
          buttonYes, subtitle, title, view);
    }
    // Example: if the layout lacks button_yes but has button_no, the second lookup breaks out and
    // the message ends with the package:id/button_yes name; later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
