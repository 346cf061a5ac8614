/*
 * Binds the empty-group layout, a ConstraintLayout holding a join button, a share-link image
 * button, a QR button and four text views. inflate builds the view tree from the layout resource
 * and delegates to bind. bind finds each of the seven children by id, stops at the first absent
 * one and throws, and otherwise stores them all in public final fields.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class VoipLayoutGroupYouHaveNoFriendsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonJoinCall;

  @NonNull
  public final ImageButton buttonShareLink;

  @NonNull
  public final MaterialButton buttonShowQr;

  @NonNull
  public final TextView inviteFriendsTip;

  @NonNull
  public final TextView membersCountLabel;

  /**
   * Holds the child with id textView3; like every field here, its name follows its view id.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private VoipLayoutGroupYouHaveNoFriendsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonJoinCall, @NonNull ImageButton buttonShareLink,
      @NonNull MaterialButton buttonShowQr, @NonNull TextView inviteFriendsTip,
      @NonNull TextView membersCountLabel, @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonJoinCall = buttonJoinCall;
    this.buttonShareLink = buttonShareLink;
    this.buttonShowQr = buttonShowQr;
    this.inviteFriendsTip = inviteFriendsTip;
    this.membersCountLabel = membersCountLabel;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipLayoutGroupYouHaveNoFriendsContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipLayoutGroupYouHaveNoFriendsContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voip_layout_group_you_have_no_friends_content, parent, false);
    // Adding the root after inflating, instead of letting the inflater attach it, keeps the
    // inflated top view as the returned root, which bind needs so it can cast it to
    // ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipLayoutGroupYouHaveNoFriendsContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so reaching the code after this block means id names the view not
    // found; if button_show_qr were absent, the message would name it and the four later lookups
    // would not run.
    missingId: {
      id = R.id.button_join_call;
      MaterialButton buttonJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinCall == null) {
        break missingId;
      }

      id = R.id.button_share_link;
      ImageButton buttonShareLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareLink == null) {
        break missingId;
      }

      id = R.id.button_show_qr;
      MaterialButton buttonShowQr = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowQr == null) {
        break missingId;
      }

      id = R.id.invite_friends_tip;
      TextView inviteFriendsTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsTip == null) {
        break missingId;
      }

      id = R.id.members_count_label;
      TextView membersCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (membersCountLabel == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the root must be a
      // ConstraintLayout or the cast throws.
      return new VoipLayoutGroupYouHaveNoFriendsContentBinding((ConstraintLayout) rootView,
          buttonJoinCall, buttonShareLink, buttonShowQr, inviteFriendsTip, membersCountLabel,
          textView3, title);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
