/*
 * Wraps the views of the fragment_quick_access_public_mesh layout: an end-call, a bridge and a
 * mute button, a title, a join-call button and a view group, with the root doubling as
 * intercomSection. bind checks six children in a fixed order and throws, naming the first one
 * missing. The field set matches the dmc binding, except that an end-call button takes the place
 * of the private button. The root must be a ConstraintLayout, since it is cast for rootView and
 * intercomSection.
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

public final class FragmentQuickAccessPublicMeshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group activeButtons;

  @NonNull
  public final MediumButtonIntercom fragmentQuickAccessEndCall;

  @NonNull
  public final MediumButtonIntercom fragmentQuickAccessIntercomBridge;

  @NonNull
  public final MediumButtonIntercom fragmentQuickAccessIntercomMute;

  @NonNull
  public final TextView fragmentQuickAccessPhoneTitle;

  @NonNull
  public final ConstraintLayout intercomSection;

  @NonNull
  public final BaseButtonV2 quickAccessJoinCall;

  /**
   * Private, so instances are built only by bind, which has null-checked every argument.
   */
  private FragmentQuickAccessPublicMeshBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group activeButtons, @NonNull MediumButtonIntercom fragmentQuickAccessEndCall,
      @NonNull MediumButtonIntercom fragmentQuickAccessIntercomBridge,
      @NonNull MediumButtonIntercom fragmentQuickAccessIntercomMute,
      @NonNull TextView fragmentQuickAccessPhoneTitle,
      @NonNull ConstraintLayout intercomSection, @NonNull BaseButtonV2 quickAccessJoinCall) {
    this.rootView = rootView;
    this.activeButtons = activeButtons;
    this.fragmentQuickAccessEndCall = fragmentQuickAccessEndCall;
    this.fragmentQuickAccessIntercomBridge = fragmentQuickAccessIntercomBridge;
    this.fragmentQuickAccessIntercomMute = fragmentQuickAccessIntercomMute;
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
  public static FragmentQuickAccessPublicMeshBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container layout params, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessPublicMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root and not the parent. The parent lends
    // layout params, and addView attaches explicitly, so a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_access_public_mesh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessPublicMeshBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id set to the view just tried. For example, if
    // active_buttons is found but fragment_quick_access_end_call is not, the block exits with id
    // equal to that end-call id, and the later lookups never run.
    missingId: {
      id = R.id.active_buttons;
      Group activeButtons = ViewBindings.findChildViewById(rootView, id);
      if (activeButtons == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_end_call;
      MediumButtonIntercom fragmentQuickAccessEndCall = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessEndCall == null) {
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

      id = R.id.fragment_quick_access_phone_title;
      TextView fragmentQuickAccessPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessPhoneTitle == null) {
        break missingId;
      }

      // Obtained by casting the root and not by lookup, so it can never trigger the throw; it
      // fails with ClassCastException if the root type differs.
      ConstraintLayout intercomSection = (ConstraintLayout) rootView;

      // Looked up after the cast, so it is the last id that can be reported as missing.
      id = R.id.quick_access_join_call;
      BaseButtonV2 quickAccessJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessJoinCall == null) {
        break missingId;
      }

      return new FragmentQuickAccessPublicMeshBinding((ConstraintLayout) rootView, activeButtons,
          fragmentQuickAccessEndCall, fragmentQuickAccessIntercomBridge,
          fragmentQuickAccessIntercomMute, fragmentQuickAccessPhoneTitle, intercomSection,
          quickAccessJoinCall);
    }
    // Resolves id to its resource name so the message identifies the missing view; no partial
    // binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
