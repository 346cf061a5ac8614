/*
 * Binds the views of the phone screen layout into typed fields, so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind, which
 * looks up each child by ID and builds a holder whose fields never change. bind can also be called
 * directly on a view tree that is already inflated.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * May be null after bind, as may the divider and both button fields below, so code using any of
   * them must check first.
   */
  @Nullable
  public final LinearLayout activityPhoneScreenBottomButtonsLayout;

  @Nullable
  public final View activityPhoneScreenBottomDivider;

  /**
   * Never null in a constructed holder, because bind throws instead of building one without it.
   */
  @NonNull
  public final RecyclerView activityPhoneScreenContactsLayout;

  @Nullable
  public final LinearLayout activityPhoneScrenRedialBtn;

  @Nullable
  public final LinearLayout activityPhoneScrenVoiceDialBtn;

  private FragmentPhoneBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout activityPhoneScreenBottomButtonsLayout,
      @Nullable View activityPhoneScreenBottomDivider,
      @NonNull RecyclerView activityPhoneScreenContactsLayout,
      @Nullable LinearLayout activityPhoneScrenRedialBtn,
      @Nullable LinearLayout activityPhoneScrenVoiceDialBtn) {
    this.rootView = rootView;
    this.activityPhoneScreenBottomButtonsLayout = activityPhoneScreenBottomButtonsLayout;
    this.activityPhoneScreenBottomDivider = activityPhoneScreenBottomDivider;
    this.activityPhoneScreenContactsLayout = activityPhoneScreenContactsLayout;
    this.activityPhoneScrenRedialBtn = activityPhoneScrenRedialBtn;
    this.activityPhoneScrenVoiceDialBtn = activityPhoneScrenVoiceDialBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, while attaching is done
    // separately below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // Only the contacts list is required; the other views may be absent from this layout.
    int id;
    // id is set before every lookup, but only a missing contacts list breaks out of this block, so
    // the error path always names activity_phone_screen_contacts_layout.
    missingId: {
      id = R.id.activity_phone_screen_bottom_buttons_layout;
      LinearLayout activityPhoneScreenBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_phone_screen_bottom_divider;
      View activityPhoneScreenBottomDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_phone_screen_contacts_layout;
      RecyclerView activityPhoneScreenContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhoneScreenContactsLayout == null) {
        break missingId;
      }

      id = R.id.activity_phone_scren_redial_btn;
      LinearLayout activityPhoneScrenRedialBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_phone_scren_voice_dial_btn;
      LinearLayout activityPhoneScrenVoiceDialBtn = ViewBindings.findChildViewById(rootView, id);

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentPhoneBinding((RelativeLayout) rootView,
          activityPhoneScreenBottomButtonsLayout, activityPhoneScreenBottomDivider,
          activityPhoneScreenContactsLayout, activityPhoneScrenRedialBtn,
          activityPhoneScrenVoiceDialBtn);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // id/ entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
