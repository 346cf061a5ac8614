/*
 * Wraps the home item that holds the continue-without-unit button, keeping its root and its
 * looked-up child views as fields for direct access. Either inflate overload builds the view tree
 * from the layout resource and hands it to bind, which finds each child by ID and builds the
 * binding. The text view is optional and may stay null. The button is required, and if it is
 * missing bind throws a NullPointerException naming its resource.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ItemHomeWithoutUnitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated layout has no view with this ID, so callers must check it before use.
   */
  @Nullable
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final MaterialButton continueWithoutUnit;

  private ItemHomeWithoutUnitBinding(@NonNull View rootView,
      @Nullable AppCompatTextView appCompatTextView4, @NonNull MaterialButton continueWithoutUnit) {
    this.rootView = rootView;
    this.appCompatTextView4 = appCompatTextView4;
    this.continueWithoutUnit = continueWithoutUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWithoutUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWithoutUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so its layout parameters apply, but never attaches here. Attaching is done
    // below only on request, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_without_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWithoutUnitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id holding the ID that was not found. The root
    // is never cast, so a root of any View type is accepted.
    missingId: {
      // Optional view: may be absent in some layout variants.
      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.continue_without_unit;
      MaterialButton continueWithoutUnit = ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutUnit == null) {
        break missingId;
      }

      return new ItemHomeWithoutUnitBinding(rootView, appCompatTextView4, continueWithoutUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
