/*
 * Wraps the inflated voip_view_member layout, a ConstraintLayout with eight required views held as
 * final fields: an avatar, a plain dim view, five ImageViews and a name TextView. Callers get an
 * instance from inflate or bind. bind finds the views by ID in field order and either builds the
 * binding or throws, naming the first ID it could not resolve. Nothing here changes the views'
 * visibility or content.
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

public final class VoipViewMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Typed as plain View, so any view class under the dim ID is accepted.
   */
  @NonNull
  public final View dim;

  @NonNull
  public final ImageView isInvitedToCallIndicatorImage;

  @NonNull
  public final ImageView isMutedIndicatorImage;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final ImageView speakingIndicator;

  @NonNull
  public final ImageView speakingIndicatorImage;

  @NonNull
  public final TextView viewParticipantName;

  /**
   * Private; bind supplies all eight views after checking each for null.
   */
  private VoipViewMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull View dim,
      @NonNull ImageView isInvitedToCallIndicatorImage, @NonNull ImageView isMutedIndicatorImage,
      @NonNull ImageView placeholder, @NonNull ImageView speakingIndicator,
      @NonNull ImageView speakingIndicatorImage, @NonNull TextView viewParticipantName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dim = dim;
    this.isInvitedToCallIndicatorImage = isInvitedToCallIndicatorImage;
    this.isMutedIndicatorImage = isMutedIndicatorImage;
    this.placeholder = placeholder;
    this.speakingIndicator = speakingIndicator;
    this.speakingIndicatorImage = speakingIndicatorImage;
    this.viewParticipantName = viewParticipantName;
  }

  /**
   * Returns the ConstraintLayout root that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied until it is placed
   * in a container.
   */
  @NonNull
  public static VoipViewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false.
   */
  @NonNull
  public static VoipViewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.voip_view_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The first null lookup breaks out and skips the rest, so IDs after it are not checked.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dim;
      // Because dim is declared as View, this lookup can only fail by returning null, never
      // through a cast.
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.is_invited_to_call_indicator_image;
      ImageView isInvitedToCallIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (isInvitedToCallIndicatorImage == null) {
        break missingId;
      }

      id = R.id.is_muted_indicator_image;
      ImageView isMutedIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (isMutedIndicatorImage == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // speaking_indicator and speaking_indicator_image are separate IDs, and both must be
      // present.
      id = R.id.speaking_indicator;
      ImageView speakingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (speakingIndicator == null) {
        break missingId;
      }

      id = R.id.speaking_indicator_image;
      ImageView speakingIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (speakingIndicatorImage == null) {
        break missingId;
      }

      id = R.id.view_participant_name;
      TextView viewParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantName == null) {
        break missingId;
      }

      // The cast fails if the root is not a ConstraintLayout.
      return new VoipViewMemberBinding((ConstraintLayout) rootView, avatar, dim,
          isInvitedToCallIndicatorImage, isMutedIndicatorImage, placeholder, speakingIndicator,
          speakingIndicatorImage, viewParticipantName);
    }
    // For example, if avatar, dim and both indicator images resolve but placeholder does not, id
    // is R.id.placeholder and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
