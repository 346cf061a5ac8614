/*
 * Binds the myspin intercom layout, whose LinearLayout root holds a RecyclerView list. bind
 * resolves the list by id and reuses the root itself, cast to LinearLayout, as the second public
 * field. As a result, getRoot and fragmentTwoMySpin return the same view. Both inflate overloads
 * create the hierarchy and pass it to bind.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * A view binding class for the layout/fragment_intercom_myspin.xml file.
 */
public final class FragmentIntercomMyspinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is looked up here; no adapter or layout manager is attached, so the code using
   * the binding must set them.
   */
  @NonNull
  public final RecyclerView fragmentBtChannelsList;

  @NonNull
  public final LinearLayout fragmentTwoMySpin;

  private FragmentIntercomMyspinBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentBtChannelsList, @NonNull LinearLayout fragmentTwoMySpin) {
    this.rootView = rootView;
    this.fragmentBtChannelsList = fragmentBtChannelsList;
    this.fragmentTwoMySpin = fragmentTwoMySpin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomMyspinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomMyspinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root rather than the parent, which is
    // added by hand when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intercom_myspin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomMyspinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_bt_channels_list;
      RecyclerView fragmentBtChannelsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBtChannelsList == null) {
        break missingId;
      }

      // Cast only after the list lookup has succeeded, so an absent list is reported before a
      // wrong root type could surface as ClassCastException.
      LinearLayout fragmentTwoMySpin = (LinearLayout) rootView;

      return new FragmentIntercomMyspinBinding((LinearLayout) rootView, fragmentBtChannelsList,
          fragmentTwoMySpin);
    }
    // id still holds fragment_bt_channels_list here, the only id this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
