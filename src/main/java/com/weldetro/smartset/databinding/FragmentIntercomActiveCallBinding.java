/*
 * Binds the fragment_intercom_active_call layout, which has a LinearLayout root, to typed fields
 * for three channel buttons, their container and a description text. bind looks up the children in
 * order and reports the first missing one by name. The root itself is stored twice, as rootView
 * and as fragmentTwo.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.DMCBridgeMediumButton;

public final class FragmentIntercomActiveCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DMCBridgeMediumButton buttonChannelA;

  @NonNull
  public final DMCBridgeMediumButton buttonChannelB;

  @NonNull
  public final DMCBridgeMediumButton buttonChannelC;

  @NonNull
  public final LinearLayout buttonsParentLayout;

  /**
   * The same object as the root view, not a child found by id.
   */
  @NonNull
  public final LinearLayout fragmentTwo;

  @NonNull
  public final TextView intercomDescription;

  private FragmentIntercomActiveCallBinding(@NonNull LinearLayout rootView,
      @NonNull DMCBridgeMediumButton buttonChannelA,
      @NonNull DMCBridgeMediumButton buttonChannelB,
      @NonNull DMCBridgeMediumButton buttonChannelC,
      @NonNull LinearLayout buttonsParentLayout, @NonNull LinearLayout fragmentTwo,
      @NonNull TextView intercomDescription) {
    this.rootView = rootView;
    this.buttonChannelA = buttonChannelA;
    this.buttonChannelB = buttonChannelB;
    this.buttonChannelC = buttonChannelC;
    this.buttonsParentLayout = buttonsParentLayout;
    this.fragmentTwo = fragmentTwo;
    this.intercomDescription = intercomDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout because bind casts the root to that type.
    return rootView;
  }

  @NonNull
  public static FragmentIntercomActiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomActiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind gets the layout's own root. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_intercom_active_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomActiveCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.button_channel_a;
      DMCBridgeMediumButton buttonChannelA = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelA == null) {
        break missingId;
      }

      id = R.id.button_channel_b;
      DMCBridgeMediumButton buttonChannelB = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelB == null) {
        break missingId;
      }

      id = R.id.button_channel_c;
      DMCBridgeMediumButton buttonChannelC = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelC == null) {
        break missingId;
      }

      id = R.id.buttons_parent_layout;
      LinearLayout buttonsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsParentLayout == null) {
        break missingId;
      }

      // The root is used directly and needs no lookup, so id is not changed here. If the root is
      // not a LinearLayout, this cast fails with ClassCastException before intercom_description is
      // checked.
      LinearLayout fragmentTwo = (LinearLayout) rootView;

      id = R.id.intercom_description;
      TextView intercomDescription = ViewBindings.findChildViewById(rootView, id);
      if (intercomDescription == null) {
        break missingId;
      }

      // Reached only after the four child lookups before the cast and the description lookup have
      // all succeeded.
      return new FragmentIntercomActiveCallBinding((LinearLayout) rootView, buttonChannelA,
          buttonChannelB, buttonChannelC, buttonsParentLayout, fragmentTwo, intercomDescription);
    }
    // For example, if button_channel_b is missing, id was set to it just before the break, so the
    // message names button_channel_b and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
