/*
 * Binds the item_family_list row, a LinearLayout holding two MaterialButtons, selected and
 * unselected, to typed fields. inflate creates the row and passes it to bind, which finds both
 * buttons by id and throws an exception naming the first one absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ItemFamilyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton selected;

  @NonNull
  public final MaterialButton unselected;

  private ItemFamilyListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton selected,
      @NonNull MaterialButton unselected) {
    this.rootView = rootView;
    this.selected = selected;
    this.unselected = unselected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the row root, not the parent, is returned to bind; the
    // manual addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // selected is looked up before unselected, so when both are missing the message names
      // selected.
      id = R.id.selected;
      MaterialButton selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.unselected;
      MaterialButton unselected = ViewBindings.findChildViewById(rootView, id);
      if (unselected == null) {
        break missingId;
      }

      // Both buttons are non-null here; a root of any type other than LinearLayout fails the cast.
      return new ItemFamilyListBinding((LinearLayout) rootView, selected, unselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
