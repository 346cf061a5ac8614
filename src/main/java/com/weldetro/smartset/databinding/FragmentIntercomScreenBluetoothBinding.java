/*
 * Binds the bluetooth intercom screen: a NestedScrollView root containing a channel RecyclerView,
 * a RelativeLayout, and a hint panel with a text and an OK view. inflate creates the hierarchy,
 * and bind resolves the five children in a fixed order and throws on the first absent id. Unlike
 * the myspin binding, fragmentTwoMySpin here is a child found by id rather than the root. Fields
 * are final and set once in the private constructor.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * A view binding class for the layout/fragment_intercom_screen_bluetooth.xml file.
 */
public final class FragmentIntercomScreenBluetoothBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView channelsList;

  /**
   * Looked up as a child by id, so it is a different view from rootView.
   */
  @NonNull
  public final RelativeLayout fragmentTwoMySpin;

  @NonNull
  public final RelativeLayout hintLayout;

  /**
   * Typed as TextView, so any click handling for it is set on a text view rather than a button.
   */
  @NonNull
  public final TextView hintOkBtn;

  @NonNull
  public final TextView hintText;

  private FragmentIntercomScreenBluetoothBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView channelsList, @NonNull RelativeLayout fragmentTwoMySpin,
      @NonNull RelativeLayout hintLayout, @NonNull TextView hintOkBtn,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.channelsList = channelsList;
    this.fragmentTwoMySpin = fragmentTwoMySpin;
    this.hintLayout = hintLayout;
    this.hintOkBtn = hintOkBtn;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomScreenBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomScreenBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply, while attachToRoot false keeps the returned
    // view as the layout root.
    View root = inflater.inflate(R.layout.fragment_intercom_screen_bluetooth, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomScreenBluetoothBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the thrown message names the first child that was not
    // found. For example, if hint_layout is absent, channels_list and fragment_two_my_spin have
    // already passed and the message names hint_layout.
    int id;
    missingId: {
      id = R.id.channels_list;
      RecyclerView channelsList = ViewBindings.findChildViewById(rootView, id);
      if (channelsList == null) {
        break missingId;
      }

      id = R.id.fragment_two_my_spin;
      RelativeLayout fragmentTwoMySpin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTwoMySpin == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      RelativeLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.hint_ok_btn;
      TextView hintOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintOkBtn == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a NestedScrollView or the
      // cast throws ClassCastException.
      return new FragmentIntercomScreenBluetoothBinding((NestedScrollView) rootView, channelsList,
          fragmentTwoMySpin, hintLayout, hintOkBtn, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
