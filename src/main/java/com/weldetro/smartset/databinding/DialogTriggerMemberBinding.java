/*
 * Binds the dialog_trigger_member layout, which has a FrameLayout root. bind looks up six children
 * by ID. One of them, member_info, is not kept as a plain view but passed to
 * VoipViewMemberBinding.bind, so this binding holds a nested binding for that part. The other
 * children are kept as typed views, and the first missing ID in lookup order aborts binding with a
 * NullPointerException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogTriggerMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonCallMember;

  @NonNull
  public final MaterialButton buttonCancel;

  /**
   * A nested binding, not a view, so callers reach the member_info views through this object
   * rather than through direct fields of this class.
   */
  @NonNull
  public final VoipViewMemberBinding memberInfo;

  @NonNull
  public final FrameLayout memberInfoContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogTriggerMemberBinding(@NonNull FrameLayout rootView,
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
  public static DialogTriggerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTriggerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here. The root is attached afterwards by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_trigger_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTriggerMemberBinding bind(@NonNull View rootView) {
    int id;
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
      // Looked up as a plain View; its typed children are resolved by VoipViewMemberBinding.bind
      // in the next step.
      View memberInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }
      // The nested bind runs as soon as member_info is found, before member_info_container,
      // subtitle and title are checked, so it runs even when a later lookup then fails.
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

      // The constructor receives the nested binding in place of the member_info view.
      return new DialogTriggerMemberBinding((FrameLayout) rootView, buttonCallMember, buttonCancel,
          binding_memberInfo, memberInfoContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
