/*
 * Binds the voip_layout_group_you_have_no_friends_content layout to typed fields under a
 * ConstraintLayout root. It covers three buttons (two MaterialButtons and an ImageButton) and four
 * text views. inflate produces the root view and passes it to bind. bind looks up all seven
 * children by id and constructs the instance only when every lookup succeeds. A missing child
 * raises a NullPointerException whose message carries that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipLayoutGroupYouHaveNoFriendsContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as ConstraintLayout.
   */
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
    // Delegates with a null parent and no attaching, so the returned root has no parent and must
    // be added to a view hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipLayoutGroupYouHaveNoFriendsContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root itself. The parent, when
    // present, only supplies layout params.
    View root = inflater.inflate(R.layout.voip_layout_group_you_have_no_friends_content, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true; a null parent at this point would fail on
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipLayoutGroupYouHaveNoFriendsContentBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this labeled block with id still naming that
    // lookup. Only the first missing child is reported, even if later ones are missing too.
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

      // Reached only after all seven lookups returned non-null. The cast assumes the layout root
      // is a ConstraintLayout.
      return new VoipLayoutGroupYouHaveNoFriendsContentBinding((ConstraintLayout) rootView,
          buttonJoinCall, buttonShareLink, buttonShowQr, inviteFriendsTip, membersCountLabel,
          textView3, title);
    }
    // For example, if button_show_qr is the first child not found, id is R.id.button_show_qr and
    // the message reads "Missing required view with ID: " followed by its
    // package:id/button_show_qr name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
