/*
 * Holds the views of the fragment_quick_access_fc1_phone layout: a title, three phone action views
 * and two optional containers. bind checks the title and the three action views in order and
 * throws, naming the first one missing. bottomContainer and topContainer are fetched without a
 * check and may be null. Unlike the ConstraintLayout bindings, the root is kept as a plain View
 * and never cast.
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

public final class FragmentQuickAccessFc1PhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView fragmentQuickAccessPhoneTitle;

  /**
   * Declared as plain View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View quickAccessPhoneHotDial;

  @NonNull
  public final View quickAccessPhoneRedial;

  @NonNull
  public final View quickAccessPhoneVoiceDial;

  @Nullable
  public final LinearLayout topContainer;

  private FragmentQuickAccessFc1PhoneBinding(@NonNull View rootView,
      @Nullable LinearLayout bottomContainer, @NonNull TextView fragmentQuickAccessPhoneTitle,
      @NonNull View quickAccessPhoneHotDial, @NonNull View quickAccessPhoneRedial,
      @NonNull View quickAccessPhoneVoiceDial, @Nullable LinearLayout topContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.fragmentQuickAccessPhoneTitle = fragmentQuickAccessPhoneTitle;
    this.quickAccessPhoneHotDial = quickAccessPhoneHotDial;
    this.quickAccessPhoneRedial = quickAccessPhoneRedial;
    this.quickAccessPhoneVoiceDial = quickAccessPhoneVoiceDial;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAccessFc1PhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessFc1PhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind gets the layout root and not the parent. The
    // parent, when given, only supplies layout params, and addView attaches it; attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_access_fc1_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessFc1PhoneBinding bind(@NonNull View rootView) {
    int id;
    // Only the four required lookups assign id. The optional container lookups pass their ids
    // inline and skip the null test, so a missing container never reaches the throw.
    missingId: {
      // Not required; may be null.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, R.id.bottom_container);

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

      // Not required; may be null.
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, R.id.top_container);

      // Reached only after all four required views were found; the two containers are passed along
      // as found, null included.
      return new FragmentQuickAccessFc1PhoneBinding(rootView, bottomContainer,
          fragmentQuickAccessPhoneTitle, quickAccessPhoneHotDial, quickAccessPhoneRedial,
          quickAccessPhoneVoiceDial, topContainer);
    }
    // id holds the required id whose lookup failed, which becomes the resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
