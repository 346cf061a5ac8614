/*
 * Binds the voip_view_member layout, one participant tile, to typed fields: avatar and placeholder
 * images, name and state text, a loader, and indicator images for muted, speaking, invited, bridge
 * and private states. The inflate overloads create the tree and pass the root to bind. bind
 * resolves all thirteen children by id in a fixed order. It returns a binding only when every one
 * is found, and otherwise throws, naming the first missing id. A caller can therefore rely on
 * every public field being non-null once it holds a binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoipViewMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView iconPrivateMember;

  /**
   * Bound as a plain View, so it accepts a child of any view type under inactive_view.
   */
  @NonNull
  public final View inactiveView;

  @NonNull
  public final AppCompatImageView isBridgeMemberImage;

  @NonNull
  public final AppCompatImageView isInvitedToCallIndicatorImage;

  @NonNull
  public final AppCompatImageView isMutedIndicatorImage;

  /**
   * Typed as ProgressBar, so the view under loader must be a ProgressBar or a subclass for the
   * typed lookup to succeed.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView memberState;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final AppCompatImageView placeholder;

  @NonNull
  public final AppCompatImageView privateMemberIndicator;

  @NonNull
  public final AppCompatImageView speakingIndicatorImage;

  @NonNull
  public final TextView viewParticipantName;

  private VoipViewMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull AppCompatImageView iconPrivateMember,
      @NonNull View inactiveView, @NonNull AppCompatImageView isBridgeMemberImage,
      @NonNull AppCompatImageView isInvitedToCallIndicatorImage,
      @NonNull AppCompatImageView isMutedIndicatorImage, @NonNull ProgressBar loader,
      @NonNull TextView memberState, @NonNull LinearLayout nameContainer,
      @NonNull AppCompatImageView placeholder, @NonNull AppCompatImageView privateMemberIndicator,
      @NonNull AppCompatImageView speakingIndicatorImage, @NonNull TextView viewParticipantName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.iconPrivateMember = iconPrivateMember;
    this.inactiveView = inactiveView;
    this.isBridgeMemberImage = isBridgeMemberImage;
    this.isInvitedToCallIndicatorImage = isInvitedToCallIndicatorImage;
    this.isMutedIndicatorImage = isMutedIndicatorImage;
    this.loader = loader;
    this.memberState = memberState;
    this.nameContainer = nameContainer;
    this.placeholder = placeholder;
    this.privateMemberIndicator = privateMemberIndicator;
    this.speakingIndicatorImage = speakingIndicatorImage;
    this.viewParticipantName = viewParticipantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipViewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent layout params; callers building list rows
    // should pass their parent through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipViewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the addView below does the
    // attaching when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.voip_view_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each miss breaks out with id naming the view that was not found, and the constructor is
    // never reached. Lookups stop at the first miss: if both loader and placeholder are absent,
    // the six views before loader are found, id becomes R.id.loader, and placeholder is never
    // checked, so only loader appears in the message.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon_private_member;
      AppCompatImageView iconPrivateMember = ViewBindings.findChildViewById(rootView, id);
      if (iconPrivateMember == null) {
        break missingId;
      }

      id = R.id.inactive_view;
      View inactiveView = ViewBindings.findChildViewById(rootView, id);
      if (inactiveView == null) {
        break missingId;
      }

      id = R.id.is_bridge_member_image;
      AppCompatImageView isBridgeMemberImage = ViewBindings.findChildViewById(rootView, id);
      if (isBridgeMemberImage == null) {
        break missingId;
      }

      id = R.id.is_invited_to_call_indicator_image;
      AppCompatImageView isInvitedToCallIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (isInvitedToCallIndicatorImage == null) {
        break missingId;
      }

      id = R.id.is_muted_indicator_image;
      AppCompatImageView isMutedIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (isMutedIndicatorImage == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.member_state;
      TextView memberState = ViewBindings.findChildViewById(rootView, id);
      if (memberState == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      AppCompatImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.private_member_indicator;
      AppCompatImageView privateMemberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (privateMemberIndicator == null) {
        break missingId;
      }

      id = R.id.speaking_indicator_image;
      AppCompatImageView speakingIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (speakingIndicatorImage == null) {
        break missingId;
      }

      id = R.id.view_participant_name;
      TextView viewParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every child lookup succeeded.
      return new VoipViewMemberBinding((ConstraintLayout) rootView, avatar, iconPrivateMember,
          inactiveView, isBridgeMemberImage, isInvitedToCallIndicatorImage, isMutedIndicatorImage,
          loader, memberState, nameContainer, placeholder, privateMemberIndicator,
          speakingIndicatorImage, viewParticipantName);
    }
    // getResourceName turns the id into its package:type/entry name for the message; this is the
    // only exit taken on a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
