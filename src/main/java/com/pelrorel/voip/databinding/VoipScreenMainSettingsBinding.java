/*
 * Gives typed access to the fourteen views of the main settings screen, from the close and
 * group-editing buttons to the dividers and the title area. A caller either inflates the layout
 * through one of the two inflate methods or passes an existing root to bind. Both routes end in
 * bind, which resolves every id in a fixed sequence and constructs the binding only after all are
 * found. The resulting fields are final and public, while the root stays private behind getRoot.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipScreenMainSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this field directly, so it is the same object that was passed to bind, after
   * the ConstraintLayout cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final AppCompatButton buttonEditGroupImage;

  @NonNull
  public final AppCompatButton buttonEditGroupName;

  @NonNull
  public final ImageButton buttonInviteFriends;

  @NonNull
  public final AppCompatButton buttonLeaveGroup;

  @NonNull
  public final AppCompatButton buttonRemoveMembers;

  @NonNull
  public final AppCompatButton buttonSetGroupAsDefault;

  @NonNull
  public final ImageView defaultMark;

  /**
   * divider, separator and view are held as plain View, so only the base View API is reachable
   * through them without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView inviteFriendsTip;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind, which passes only non-null views in the same order
   * as these parameters.
   */
  private VoipScreenMainSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull AppCompatButton buttonEditGroupImage,
      @NonNull AppCompatButton buttonEditGroupName, @NonNull ImageButton buttonInviteFriends,
      @NonNull AppCompatButton buttonLeaveGroup, @NonNull AppCompatButton buttonRemoveMembers,
      @NonNull AppCompatButton buttonSetGroupAsDefault, @NonNull ImageView defaultMark,
      @NonNull View divider, @NonNull TextView inviteFriendsTip, @NonNull View separator,
      @NonNull TextView title, @NonNull LinearLayout titleContainer, @NonNull View view) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonEditGroupImage = buttonEditGroupImage;
    this.buttonEditGroupName = buttonEditGroupName;
    this.buttonInviteFriends = buttonInviteFriends;
    this.buttonLeaveGroup = buttonLeaveGroup;
    this.buttonRemoveMembers = buttonRemoveMembers;
    this.buttonSetGroupAsDefault = buttonSetGroupAsDefault;
    this.defaultMark = defaultMark;
    this.divider = divider;
    this.inviteFriendsTip = inviteFriendsTip;
    this.separator = separator;
    this.title = title;
    this.titleContainer = titleContainer;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipScreenMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent lets the root get layout parameters suited to
    // that container, and addView then attaches it when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.voip_screen_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenMainSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as a forward jump: each id is stored before its lookup, so breaking out
    // leaves id at the first missing view. With fourteen lookups, a layout lacking both divider
    // and separator reports only divider, since divider is searched earlier.
    missingId: {
      id = R.id.button_close;
      // findChildViewById searches the root's descendants, not the root itself. The found view is
      // cast to the declared type, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_edit_group_image;
      AppCompatButton buttonEditGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditGroupImage == null) {
        break missingId;
      }

      id = R.id.button_edit_group_name;
      AppCompatButton buttonEditGroupName = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditGroupName == null) {
        break missingId;
      }

      id = R.id.button_invite_friends;
      ImageButton buttonInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteFriends == null) {
        break missingId;
      }

      id = R.id.button_leave_group;
      AppCompatButton buttonLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveGroup == null) {
        break missingId;
      }

      id = R.id.button_remove_members;
      AppCompatButton buttonRemoveMembers = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveMembers == null) {
        break missingId;
      }

      id = R.id.button_set_group_as_default;
      AppCompatButton buttonSetGroupAsDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetGroupAsDefault == null) {
        break missingId;
      }

      id = R.id.default_mark;
      ImageView defaultMark = ViewBindings.findChildViewById(rootView, id);
      if (defaultMark == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.invite_friends_tip;
      TextView inviteFriendsTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsTip == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new VoipScreenMainSettingsBinding((ConstraintLayout) rootView, buttonClose,
          buttonEditGroupImage, buttonEditGroupName, buttonInviteFriends, buttonLeaveGroup,
          buttonRemoveMembers, buttonSetGroupAsDefault, defaultMark, divider, inviteFriendsTip,
          separator, title, titleContainer, view);
    }
    // Resolves the failing id to its resource name for the message. This path is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
