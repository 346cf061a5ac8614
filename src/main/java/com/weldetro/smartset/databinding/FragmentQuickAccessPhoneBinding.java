/*
 * Binds the fragment_quick_access_phone layout: a buttons container, a title and three phone
 * action views, all required. bind looks them up in field order and throws, naming the first one
 * absent. A binding that is returned therefore has every public field non-null. The root is kept
 * as a plain View with no cast, so any root widget type is accepted.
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

public final class FragmentQuickAccessPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView fragmentQuickAccessPhoneTitle;

  /**
   * Typed as plain View; a caller needing a specific widget type must cast it.
   */
  @NonNull
  public final View quickAccessPhoneHotDial;

  @NonNull
  public final View quickAccessPhoneRedial;

  @NonNull
  public final View quickAccessPhoneVoiceDial;

  /**
   * Private, so only bind creates instances, after all five lookups succeeded.
   */
  private FragmentQuickAccessPhoneBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView fragmentQuickAccessPhoneTitle,
      @NonNull View quickAccessPhoneHotDial, @NonNull View quickAccessPhoneRedial,
      @NonNull View quickAccessPhoneVoiceDial) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.fragmentQuickAccessPhoneTitle = fragmentQuickAccessPhoneTitle;
    this.quickAccessPhoneHotDial = quickAccessPhoneHotDial;
    this.quickAccessPhoneRedial = quickAccessPhoneRedial;
    this.quickAccessPhoneVoiceDial = quickAccessPhoneVoiceDial;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAccessPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the value handed to bind. The
    // parent only provides layout params, and addView attaches it afterward, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_access_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a null result breaks out with id still naming the
    // missing view. For instance, if only quick_access_phone_voice_dial is absent, the four
    // earlier lookups pass and the message names that id.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_phone_title;
      TextView fragmentQuickAccessPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessPhoneTitle == null) {
        break missingId;
      }

      id = R.id.quick_access_phone_hot_dial;
      View quickAccessPhoneHotDial = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessPhoneHotDial == null) {
        break missingId;
      }

      id = R.id.quick_access_phone_redial;
      View quickAccessPhoneRedial = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessPhoneRedial == null) {
        break missingId;
      }

      id = R.id.quick_access_phone_voice_dial;
      View quickAccessPhoneVoiceDial = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessPhoneVoiceDial == null) {
        break missingId;
      }

      return new FragmentQuickAccessPhoneBinding(rootView, buttonsContainer,
          fragmentQuickAccessPhoneTitle, quickAccessPhoneHotDial, quickAccessPhoneRedial,
          quickAccessPhoneVoiceDial);
    }
    // Maps the failing id to its full resource name; the binding aborts instead of returning with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
