/*
 * Wraps the inflated voip_screen_view_groups layout: a ConstraintLayout root plus seven required
 * descendants, among them two MaterialButtons and a RecyclerView, held as final fields. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up each view by ID
 * and then either builds the binding or throws, naming the first ID it could not find.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipScreenViewGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCreateGroup;

  @NonNull
  public final MaterialButton buttonJoinGroup;

  @NonNull
  public final ImageButton crossIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView groups;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private VoipScreenViewGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCreateGroup, @NonNull MaterialButton buttonJoinGroup,
      @NonNull ImageButton crossIcon, @NonNull View divider, @NonNull RecyclerView groups,
      @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.buttonCreateGroup = buttonCreateGroup;
    this.buttonJoinGroup = buttonJoinGroup;
    this.crossIcon = crossIcon;
    this.divider = divider;
    this.groups = groups;
    this.title = title;
    this.view = view;
  }

  /**
   * Returns the ConstraintLayout that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any container, so the root's layout_ attributes are not applied until
   * it is added somewhere.
   */
  @NonNull
  public static VoipScreenViewGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; if it is true, addView on a null parent
   * throws.
   */
  @NonNull
  public static VoipScreenViewGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.voip_screen_view_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenViewGroupsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call at its end.
    missingId: {
      id = R.id.button_create_group;
      MaterialButton buttonCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateGroup == null) {
        break missingId;
      }

      id = R.id.button_join_group;
      MaterialButton buttonJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinGroup == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      ImageButton crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groups;
      // The RecyclerView is only located here; no adapter or layout manager is set on it in this
      // class.
      RecyclerView groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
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

      // The cast requires the root to be a ConstraintLayout; otherwise it throws
      // ClassCastException even when all seven children exist.
      return new VoipScreenViewGroupsBinding((ConstraintLayout) rootView, buttonCreateGroup,
          buttonJoinGroup, crossIcon, divider, groups, title, view);
    }
    // id still names the lookup that failed; for example, with both buttons present but cross_icon
    // absent, the message names the cross_icon resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
