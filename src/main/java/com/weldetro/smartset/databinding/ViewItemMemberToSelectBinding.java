/*
 * Holds typed references to one selectable member row: an avatar, the inactiveView and isSelected
 * views, a placeholder image and a name text under a ConstraintLayout root. Both inflate overloads
 * end in bind, so each binding has passed the same five lookups. A lookup that returns null stops
 * construction and raises an exception naming the missing id.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewItemMemberToSelectBinding implements ViewBinding {
  /**
   * Root of the row; getRoot returns it so the row can be added to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final View inactiveView;

  @NonNull
  public final AppCompatImageView isSelected;

  @NonNull
  public final AppCompatImageView placeholder;

  @NonNull
  public final AppCompatTextView viewParticipantName;

  private ViewItemMemberToSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull View inactiveView,
      @NonNull AppCompatImageView isSelected, @NonNull AppCompatImageView placeholder,
      @NonNull AppCompatTextView viewParticipantName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.inactiveView = inactiveView;
    this.isSelected = isSelected;
    this.placeholder = placeholder;
    this.viewParticipantName = viewParticipantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMemberToSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is attached to nothing and ignores
    // its own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMemberToSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_member_to_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMemberToSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, which the code after this block turns
    // into the error message.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.inactive_view;
      // Typed as a plain View, so any view class carrying inactive_view passes this lookup.
      View inactiveView = ViewBindings.findChildViewById(rootView, id);
      if (inactiveView == null) {
        break missingId;
      }

      id = R.id.is_selected;
      AppCompatImageView isSelected = ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      id = R.id.placeholder;
      AppCompatImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.view_participant_name;
      AppCompatTextView viewParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantName == null) {
        break missingId;
      }

      // The cast runs after all five lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      return new ViewItemMemberToSelectBinding((ConstraintLayout) rootView, avatar, inactiveView,
          isSelected, placeholder, viewParticipantName);
    }
    // Reached only through a break; with avatar missing, for example, the message ends in
    // id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
