/*
 * Holds typed references to the views of the invite-friends layout so callers reach them through
 * fields instead of repeated id lookups. Both inflate overloads end in bind, which can also take a
 * view that is already inflated. bind looks up nine views by id in a fixed order and builds the
 * instance only when every one is present. The fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipScreenInviteFriendsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the given root to that type, so a
   * layout whose root is some other view fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final ImageButton buttonShareLink;

  @NonNull
  public final MaterialButton buttonShowQr;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final TextView inviteFriendsTip;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private VoipScreenInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull Button buttonComplete,
      @NonNull ImageButton buttonShareLink, @NonNull MaterialButton buttonShowQr,
      @NonNull ImageView iconBack, @NonNull TextView inviteFriendsTip,
      @NonNull TextView stepCounter, @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonComplete = buttonComplete;
    this.buttonShareLink = buttonShareLink;
    this.buttonShowQr = buttonShowQr;
    this.iconBack = iconBack;
    this.inviteFriendsTip = inviteFriendsTip;
    this.stepCounter = stepCounter;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipScreenInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here and is done by the next step, so bind gets the detached root
    // in both cases. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.voip_screen_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenInviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it searches, so breaking out of this labelled block leaves id
    // holding the first missing view in the order listed. For example, if the share-link button is
    // absent, the two earlier views are found and id ends as R.id.button_share_link.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_complete;
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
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

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.invite_friends_tip;
      TextView inviteFriendsTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsTip == null) {
        break missingId;
      }

      id = R.id.step_counter;
      TextView stepCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepCounter == null) {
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

      return new VoipScreenInviteFriendsBinding((ConstraintLayout) rootView, backgroundImage,
          buttonComplete, buttonShareLink, buttonShowQr, iconBack, inviteFriendsTip, stepCounter,
          textView3, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing layout element. The failure is thrown as NullPointerException instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
