/*
 * Binds the voip_dialog_trigger_member layout, whose root is a FrameLayout, to typed fields: two
 * buttons, two text views, a member_info container and a nested VoipViewMemberBinding. inflate
 * inflates the layout, optionally attaches it, and then calls bind. bind resolves each id in a
 * fixed order and wraps the member_info view in its own binding. It then builds the instance or
 * throws for the first id it cannot find.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;
import com.google.android.material.button.MaterialButton;

public final class VoipDialogTriggerMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonCallMember;

  @NonNull
  public final MaterialButton buttonCancel;

  /**
   * Holds a binding object rather than a view, so callers reach the member's inner views through
   * it.
   */
  @NonNull
  public final VoipViewMemberBinding memberInfo;

  @NonNull
  public final FrameLayout memberInfoContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipDialogTriggerMemberBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonCallMember, @NonNull MaterialButton buttonCancel,
      @NonNull VoipViewMemberBinding memberInfo, @NonNull FrameLayout memberInfoContainer,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCallMember = buttonCallMember;
    this.buttonCancel = buttonCancel;
    this.memberInfo = memberInfo;
    this.memberInfoContainer = memberInfoContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipDialogTriggerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout params and is not attached anywhere; the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipDialogTriggerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view equal to the layout root even when a parent is
    // given. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.voip_dialog_trigger_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipDialogTriggerMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the lookup that failed, so the exception after the block can
    // name it. Reordering these lookups changes which id is reported when several are missing.
    missingId: {
      id = R.id.button_call_member;
      MaterialButton buttonCallMember = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallMember == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.member_info;
      View memberInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }
      // The view found for member_info is handed to VoipViewMemberBinding.bind, and that binding,
      // not the raw view, is stored in the memberInfo field. This call runs before
      // member_info_container is looked up.
      VoipViewMemberBinding binding_memberInfo = VoipViewMemberBinding.bind(memberInfo);

      id = R.id.member_info_container;
      FrameLayout memberInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type makes bind
      // throw ClassCastException instead of the missing-view exception.
      return new VoipDialogTriggerMemberBinding((FrameLayout) rootView, buttonCallMember,
          buttonCancel, binding_memberInfo, memberInfoContainer, subtitle, title);
    }
    // getResourceName turns the numeric id into a readable name, for example
    // package:id/button_cancel if button_cancel was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
