/*
 * Binds a layout whose only bound view is its ConstraintLayout root. With no child lookups, bind
 * reduces to a null check and a cast, and both inflate overloads end there.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class FragmentAddVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentAddVehicleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVehicleBinding bind(@NonNull View rootView) {
    // No child lookup exists to fail first, so a null rootView is caught here and reported by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    return new FragmentAddVehicleBinding((ConstraintLayout) rootView);
  }
}
