/*
 * Binds the invite-friends screen: a ConstraintLayout root with a background image, a back icon,
 * two material buttons, an image button and four text views. Both inflate overloads create the
 * hierarchy and pass it to bind. bind resolves the nine required children in a fixed order and
 * either builds the binding or throws for the first absent id. Every public field is final and
 * non-null in a returned instance, so callers can wire listeners and texts directly. Here
 * buttonShowQr is a MaterialButton, unlike in the intercom invite binding.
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
 * A view binding class for the layout/fragment_invite_friends.xml file.
 */
public final class FragmentInviteFriendsBinding implements ViewBinding {
  /**
   * Root of the hierarchy, exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final MaterialButton buttonComplete;

  /**
   * An ImageButton, while the other two buttons are MaterialButton instances.
   */
  @NonNull
  public final ImageButton buttonShareLink;

  /**
   * The lookup in bind casts the found view to MaterialButton, so a layout that puts another view
   * type under button_show_qr fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton buttonShowQr;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final TextView inviteFriendsTip;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private FragmentInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImage, @NonNull MaterialButton buttonComplete,
      @NonNull ImageButton buttonShareLink, @NonNull MaterialButton buttonShowQr,
      @NonNull AppCompatImageView iconBack, @NonNull TextView inviteFriendsTip,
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
  public static FragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_invite_friends, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out it still holds the id that was not
    // found. For example, if icon_back is absent, the four earlier views were found and the
    // message names icon_back.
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
      MaterialButton buttonShowQr = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.step_counter;
      TextView stepCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepCounter == null) {
        break missingId;
      }

      // This id is shared with the setup-completed and intercom invite layouts, and each binding
      // resolves it within its own root only.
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

      // Reached only after all nine lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentInviteFriendsBinding((ConstraintLayout) rootView, backgroundImage,
          buttonComplete, buttonShareLink, buttonShowQr, iconBack, inviteFriendsTip, stepCounter,
          textView3, title);
    }
    // Turns the failing id into its full resource name of the package:id/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
