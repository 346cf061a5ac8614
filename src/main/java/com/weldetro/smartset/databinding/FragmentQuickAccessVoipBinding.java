/*
 * Binds the fragment_quick_access_voip layout: a view group, a title, an end-call button, a
 * join-call button and a mute button, with the root also used as intercomSection. bind checks five
 * children in order and throws with the resource name of the first one it cannot find. The root
 * must be a ConstraintLayout because it is cast for both rootView and intercomSection.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.custom_view.BaseButtonV2;
import com.weldetro.smartset.custom_view.buttons.MediumButtonIntercom;

public final class FragmentQuickAccessVoipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group activeButtons;

  @NonNull
  public final TextView fragmentQuickAccessPhoneTitle;

  /**
   * Filled from the root by a cast, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout intercomSection;

  @NonNull
  public final MediumButtonIntercom quickAccessEndCallButton;

  @NonNull
  public final BaseButtonV2 quickAccessJoinCall;

  @NonNull
  public final MediumButtonIntercom quickAccessMuteButton;

  /**
   * Private, so only bind constructs instances, and only after every lookup succeeded.
   */
  private FragmentQuickAccessVoipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group activeButtons, @NonNull TextView fragmentQuickAccessPhoneTitle,
      @NonNull ConstraintLayout intercomSection,
      @NonNull MediumButtonIntercom quickAccessEndCallButton,
      @NonNull BaseButtonV2 quickAccessJoinCall,
      @NonNull MediumButtonIntercom quickAccessMuteButton) {
    this.rootView = rootView;
    this.activeButtons = activeButtons;
    this.fragmentQuickAccessPhoneTitle = fragmentQuickAccessPhoneTitle;
    this.intercomSection = intercomSection;
    this.quickAccessEndCallButton = quickAccessEndCallButton;
    this.quickAccessJoinCall = quickAccessJoinCall;
    this.quickAccessMuteButton = quickAccessMuteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAccessVoipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, producing a detached root with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessVoipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the inflated result for bind, while the parent still
    // provides layout params. addView then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_access_voip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessVoipBinding bind(@NonNull View rootView) {
    int id;
    // Each required id is stored before its lookup, so a failure breaks out with id naming that
    // view. For example, if the end-call button is present but quick_access_join_call is not, id
    // equals R.id.quick_access_join_call at the throw, and the mute lookup never runs.
    missingId: {
      id = R.id.active_buttons;
      Group activeButtons = ViewBindings.findChildViewById(rootView, id);
      if (activeButtons == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_phone_title;
      TextView fragmentQuickAccessPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessPhoneTitle == null) {
        break missingId;
      }

      // The cast sits between lookups but assigns no id, so it never changes which id gets
      // reported. A wrong root type fails here with ClassCastException.
      ConstraintLayout intercomSection = (ConstraintLayout) rootView;

      id = R.id.quick_access_end_call_button;
      MediumButtonIntercom quickAccessEndCallButton = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessEndCallButton == null) {
        break missingId;
      }

      id = R.id.quick_access_join_call;
      BaseButtonV2 quickAccessJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessJoinCall == null) {
        break missingId;
      }

      id = R.id.quick_access_mute_button;
      MediumButtonIntercom quickAccessMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessMuteButton == null) {
        break missingId;
      }

      return new FragmentQuickAccessVoipBinding((ConstraintLayout) rootView, activeButtons,
          fragmentQuickAccessPhoneTitle, intercomSection, quickAccessEndCallButton,
          quickAccessJoinCall, quickAccessMuteButton);
    }
    // Converts the failing id into its resource name for the exception text; nothing is returned
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
