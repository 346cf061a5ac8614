/*
 * Binds the intercom invite screen: a ConstraintLayout root with a background image, a back icon,
 * one material button, two image buttons and five text views. Both inflate overloads build the
 * hierarchy and hand it to bind. bind resolves ten required children in a fixed order, throwing
 * for the first absent id, so a returned binding has every field set. Compared with the
 * invite-friends binding, buttonShowQr is an ImageButton here and an extra shareQrTip text view is
 * required.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout/fragment_invite_intercom_friends.xml file.
 */
public final class FragmentInviteIntercomFriendsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final MaterialButton buttonComplete;

  @NonNull
  public final ImageButton buttonShareLink;

  /**
   * Typed as ImageButton, so code that expects the MaterialButton from the invite-friends binding
   * cannot reuse its calls on this field.
   */
  @NonNull
  public final ImageButton buttonShowQr;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final TextView inviteFriendsTip;

  /**
   * Required like every other child; a layout without share_qr_tip makes bind throw.
   */
  @NonNull
  public final TextView shareQrTip;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private FragmentInviteIntercomFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImage, @NonNull MaterialButton buttonComplete,
      @NonNull ImageButton buttonShareLink, @NonNull ImageButton buttonShowQr,
      @NonNull AppCompatImageView iconBack, @NonNull TextView inviteFriendsTip,
      @NonNull TextView shareQrTip, @NonNull TextView stepCounter, @NonNull TextView textView3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonComplete = buttonComplete;
    this.buttonShareLink = buttonShareLink;
    this.buttonShowQr = buttonShowQr;
    this.iconBack = iconBack;
    this.inviteFriendsTip = inviteFriendsTip;
    this.shareQrTip = shareQrTip;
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
  public static FragmentInviteIntercomFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteIntercomFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind then casts and
    // searches.
    View root = inflater.inflate(R.layout.fragment_invite_intercom_friends, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteIntercomFriendsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception names the first view not found. For
    // example, if share_qr_tip and title are both absent, the message names share_qr_tip because
    // it is looked up first.
    int id;
    missingId: {
      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_complete;
      MaterialButton buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_share_link;
      ImageButton buttonShareLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareLink == null) {
        break missingId;
      }

      id = R.id.button_show_qr;
      // The result is cast to ImageButton, so a MaterialButton or other non-ImageButton type under
      // button_show_qr fails with ClassCastException rather than breaking out.
      ImageButton buttonShowQr = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowQr == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.invite_friends_tip;
      TextView inviteFriendsTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsTip == null) {
        break missingId;
      }

      id = R.id.share_qr_tip;
      TextView shareQrTip = ViewBindings.findChildViewById(rootView, id);
      if (shareQrTip == null) {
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

      // Reached only after all ten lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentInviteIntercomFriendsBinding((ConstraintLayout) rootView, backgroundImage,
          buttonComplete, buttonShareLink, buttonShowQr, iconBack, inviteFriendsTip, shareQrTip,
          stepCounter, textView3, title);
    }
    // Converts the id left from the failed lookup into its full resource name of the
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
