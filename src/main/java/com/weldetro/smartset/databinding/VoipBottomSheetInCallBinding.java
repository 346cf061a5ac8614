/*
 * Gives typed access to the voip_bottom_sheet_in_call layout, whose root is a LinearLayout. The
 * layout holds two MaterialButtons, three AppCompatImageButtons and two plain views. The inflate
 * overloads turn the layout resource into views and hand the root to bind. bind finds all seven
 * children by id before building the binding, and it stops with an exception at the first child it
 * cannot find. Callers then use the public fields to set listeners and state, and they use
 * getRoot() to place the layout.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class VoipBottomSheetInCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCallInactiveMembers;

  @NonNull
  public final MaterialButton buttonInviteMembers;

  @NonNull
  public final AppCompatImageButton buttonLeaveCall;

  @NonNull
  public final AppCompatImageButton buttonMute;

  @NonNull
  public final AppCompatImageButton buttonPrivateChat;

  /**
   * Typed only as View, so callers get the base View API here; anything more specific needs a cast
   * of their own.
   */
  @NonNull
  public final View divider;

  /**
   * Also a plain View, found through R.id.view, the same way as divider.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller and passes only references it has already checked for null.
   */
  private VoipBottomSheetInCallBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCallInactiveMembers,
      @NonNull MaterialButton buttonInviteMembers, @NonNull AppCompatImageButton buttonLeaveCall,
      @NonNull AppCompatImageButton buttonMute, @NonNull AppCompatImageButton buttonPrivateChat,
      @NonNull View divider, @NonNull View view) {
    this.rootView = rootView;
    this.buttonCallInactiveMembers = buttonCallInactiveMembers;
    this.buttonInviteMembers = buttonInviteMembers;
    this.buttonLeaveCall = buttonLeaveCall;
    this.buttonMute = buttonMute;
    this.buttonPrivateChat = buttonPrivateChat;
    this.divider = divider;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipBottomSheetInCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is free-standing until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipBottomSheetInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call because a true value would make inflate return the
    // parent; bind must receive the LinearLayout root.
    View root = inflater.inflate(R.layout.voip_bottom_sheet_in_call, parent, false);
    if (attachToParent) {
      // Adds the root after inflation instead; a null parent with attachToParent true fails here
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipBottomSheetInCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The seven lookups run in the order below, and the first null result jumps past the return to
    // the code that builds the error.
    missingId: {
      id = R.id.button_call_inactive_members;
      // findChildViewById searches the views beneath rootView and yields null when no view there
      // has this id.
      MaterialButton buttonCallInactiveMembers = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallInactiveMembers == null) {
        break missingId;
      }

      id = R.id.button_invite_members;
      MaterialButton buttonInviteMembers = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteMembers == null) {
        break missingId;
      }

      id = R.id.button_leave_call;
      AppCompatImageButton buttonLeaveCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveCall == null) {
        break missingId;
      }

      id = R.id.button_mute;
      AppCompatImageButton buttonMute = ViewBindings.findChildViewById(rootView, id);
      if (buttonMute == null) {
        break missingId;
      }

      id = R.id.button_private_chat;
      AppCompatImageButton buttonPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivateChat == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All seven lookups have passed by this point; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new VoipBottomSheetInCallBinding((LinearLayout) rootView, buttonCallInactiveMembers,
          buttonInviteMembers, buttonLeaveCall, buttonMute, buttonPrivateChat, divider, view);
    }
    // id still holds the lookup that failed; for example, a layout without a divider gives a
    // message ending in its package:id/divider resource name, even if view is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
