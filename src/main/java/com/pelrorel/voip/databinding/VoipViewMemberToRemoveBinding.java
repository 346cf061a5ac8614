/*
 * Wraps the inflated voip_view_member_to_remove layout: a ConstraintLayout with an avatar, a
 * selection image, a placeholder image and a name text view. Both inflate overloads pass the root
 * to bind. bind resolves the four views by ID and throws, naming the first one that is missing.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipViewMemberToRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView isSelected;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final TextView viewParticipantName;

  /**
   * Private; all four views are non-null by the time bind calls this.
   */
  private VoipViewMemberToRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ImageView isSelected,
      @NonNull ImageView placeholder, @NonNull TextView viewParticipantName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.isSelected = isSelected;
    this.placeholder = placeholder;
    this.viewParticipantName = viewParticipantName;
  }

  /**
   * Returns the ConstraintLayout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false.
   */
  @NonNull
  public static VoipViewMemberToRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static VoipViewMemberToRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root.
    View root = inflater.inflate(R.layout.voip_view_member_to_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewMemberToRemoveBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Lookups run in the order avatar, is_selected, placeholder, view_participant_name, and a null
    // result breaks out at once.
    missingId: {
      // avatar, placeholder and view_participant_name share IDs with the member layout; the search
      // is limited to this rootView, so each layout's views are found separately.
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.is_selected;
      ImageView isSelected = ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.view_participant_name;
      TextView viewParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      return new VoipViewMemberToRemoveBinding((ConstraintLayout) rootView, avatar, isSelected,
          placeholder, viewParticipantName);
    }
    // If is_selected is absent, id is R.id.is_selected and that resource name is reported,
    // whatever the state of the views after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
