/*
 * Wraps the views of the fragment_quick_access_dmc layout in one object whose public final fields
 * hold the looked-up children, so callers reach them without repeated findViewById calls. Both
 * inflate overloads pass the new root to bind. bind looks up each required child in a fixed order
 * and fails fast, naming the first one it cannot find. The root must be a ConstraintLayout because
 * it is stored twice, as rootView and as intercomSection.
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

public final class FragmentQuickAccessDmcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group activeButtons;

  @NonNull
  public final MediumButtonIntercom fragmentQuickAccessIntercomBridge;

  @NonNull
  public final MediumButtonIntercom fragmentQuickAccessIntercomMute;

  @NonNull
  public final MediumButtonIntercom fragmentQuickAccessIntercomPrivate;

  @NonNull
  public final TextView fragmentQuickAccessPhoneTitle;

  @NonNull
  public final ConstraintLayout intercomSection;

  @NonNull
  public final BaseButtonV2 quickAccessJoinCall;

  private FragmentQuickAccessDmcBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group activeButtons,
      @NonNull MediumButtonIntercom fragmentQuickAccessIntercomBridge,
      @NonNull MediumButtonIntercom fragmentQuickAccessIntercomMute,
      @NonNull MediumButtonIntercom fragmentQuickAccessIntercomPrivate,
      @NonNull TextView fragmentQuickAccessPhoneTitle,
      @NonNull ConstraintLayout intercomSection, @NonNull BaseButtonV2 quickAccessJoinCall) {
    this.rootView = rootView;
    this.activeButtons = activeButtons;
    this.fragmentQuickAccessIntercomBridge = fragmentQuickAccessIntercomBridge;
    this.fragmentQuickAccessIntercomMute = fragmentQuickAccessIntercomMute;
    this.fragmentQuickAccessIntercomPrivate = fragmentQuickAccessIntercomPrivate;
    this.fragmentQuickAccessPhoneTitle = fragmentQuickAccessPhoneTitle;
    this.intercomSection = intercomSection;
    this.quickAccessJoinCall = quickAccessJoinCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAccessDmcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessDmcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent
    // instead of the layout root. The parent still supplies layout params for the root, and the
    // addView below does the attaching. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_access_dmc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessDmcBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first stores its id, and a null result breaks out of this labeled
    // block, skipping the constructor and landing on the throw. For example, if active_buttons and
    // the bridge button are found but the mute button is not, id still holds
    // R.id.fragment_quick_access_intercom_mute when the block exits.
    missingId: {
      id = R.id.active_buttons;
      Group activeButtons = ViewBindings.findChildViewById(rootView, id);
      if (activeButtons == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_intercom_bridge;
      MediumButtonIntercom fragmentQuickAccessIntercomBridge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessIntercomBridge == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_intercom_mute;
      MediumButtonIntercom fragmentQuickAccessIntercomMute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessIntercomMute == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_intercom_private;
      MediumButtonIntercom fragmentQuickAccessIntercomPrivate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessIntercomPrivate == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_phone_title;
      TextView fragmentQuickAccessPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessPhoneTitle == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of by id lookup; the cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      ConstraintLayout intercomSection = (ConstraintLayout) rootView;

      id = R.id.quick_access_join_call;
      BaseButtonV2 quickAccessJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessJoinCall == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every @NonNull field is filled.
      return new FragmentQuickAccessDmcBinding((ConstraintLayout) rootView, activeButtons,
          fragmentQuickAccessIntercomBridge, fragmentQuickAccessIntercomMute,
          fragmentQuickAccessIntercomPrivate, fragmentQuickAccessPhoneTitle, intercomSection,
          quickAccessJoinCall);
    }
    // Converts the numeric id into its full resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view aborts the bind completely; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
