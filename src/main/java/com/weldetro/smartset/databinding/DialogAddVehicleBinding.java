/*
 * Wraps the views of the dialog_add_vehicle layout, two text views and a cancel MaterialButton
 * under a LinearLayoutCompat root, in one object. The one-argument inflate calls the
 * three-argument one, which calls bind; bind can also wrap a tree inflated elsewhere.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAddVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnAddHelmet;

  @NonNull
  public final AppCompatTextView btnAddVehicle;

  @NonNull
  public final MaterialButton cancelBtn;

  private DialogAddVehicleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnAddHelmet, @NonNull AppCompatTextView btnAddVehicle,
      @NonNull MaterialButton cancelBtn) {
    this.rootView = rootView;
    this.btnAddHelmet = btnAddHelmet;
    this.btnAddVehicle = btnAddVehicle;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params for the root from, so the
    // root's layout_ attributes are dropped. The returned view stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddVehicleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last ID tried when a break jumps
    // past the block.
    int id;
    missingId: {
      id = R.id.btn_add_helmet;
      AppCompatTextView btnAddHelmet = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHelmet == null) {
        break missingId;
      }

      id = R.id.btn_add_vehicle;
      AppCompatTextView btnAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVehicle == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      return new DialogAddVehicleBinding((LinearLayoutCompat) rootView, btnAddHelmet, btnAddVehicle,
          cancelBtn);
    }
    // For example, if btn_add_helmet and btn_add_vehicle are found but cancel_btn is not, id holds
    // R.id.cancel_btn and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
