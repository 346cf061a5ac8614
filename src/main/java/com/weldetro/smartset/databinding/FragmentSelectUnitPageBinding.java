/*
 * Wraps the select-unit-page layout, whose single view is a NestedScrollableRecyclerView, and
 * offers the same inflate and bind entry points as the other bindings. Because the layout root is
 * itself the device list, bind performs no child lookups.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;
import com.weldetro.smartset.mvp.onboarding.connection.page.NestedScrollableRecyclerView;

public final class FragmentSelectUnitPageBinding implements ViewBinding {
  /**
   * rootView and deviceList are set from the same cast of the bound view, so both fields refer to
   * one object.
   */
  @NonNull
  private final NestedScrollableRecyclerView rootView;

  @NonNull
  public final NestedScrollableRecyclerView deviceList;

  private FragmentSelectUnitPageBinding(@NonNull NestedScrollableRecyclerView rootView,
      @NonNull NestedScrollableRecyclerView deviceList) {
    this.rootView = rootView;
    this.deviceList = deviceList;
  }

  @Override
  @NonNull
  public NestedScrollableRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectUnitPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectUnitPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_unit_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectUnitPageBinding bind(@NonNull View rootView) {
    // This is the only failure that bind checks for itself, and it names the parameter rather than
    // a resource id, since there is no child lookup whose id could be reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself instead of searching beneath it. A root of any other type throws
    // ClassCastException.
    NestedScrollableRecyclerView deviceList = (NestedScrollableRecyclerView) rootView;

    return new FragmentSelectUnitPageBinding((NestedScrollableRecyclerView) rootView, deviceList);
  }
}
