/*
 * Binds the layout_unit_not_found layout, a ConstraintLayout root holding a Material connect
 * button, an image and a text view. The inflate overloads pass the new root to bind. bind resolves
 * the three children in order and throws a NullPointerException naming the first id it cannot
 * find, so a returned binding always has all three fields set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutUnitNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton, so the layout must declare this id on that class or a subclass of it.
   */
  @NonNull
  public final MaterialButton btConnectUnit;

  @NonNull
  public final AppCompatImageView imageView9;

  @NonNull
  public final AppCompatTextView textView26;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private LayoutUnitNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btConnectUnit, @NonNull AppCompatImageView imageView9,
      @NonNull AppCompatTextView textView26) {
    this.rootView = rootView;
    this.btConnectUnit = btConnectUnit;
    this.imageView9 = imageView9;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnitNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnitNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning the parent, so bind always receives the unit-not-found
    // root.
    View root = inflater.inflate(R.layout.layout_unit_not_found, parent, false);
    // Attaching by hand needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnitNotFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // This labeled block lets any failed lookup jump to the shared error path with id still set.
    missingId: {
      id = R.id.bt_connect_unit;
      MaterialButton btConnectUnit = ViewBindings.findChildViewById(rootView, id);
      if (btConnectUnit == null) {
        break missingId;
      }

      // The field names use the layout's ids unchanged, so renaming an id in the layout renames
      // these fields.
      id = R.id.imageView9;
      AppCompatImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView26;
      AppCompatTextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new LayoutUnitNotFoundBinding((ConstraintLayout) rootView, btConnectUnit, imageView9,
          textView26);
    }
    // For example, if bt_connect_unit is missing, the lookups stop there, and the message names
    // that id without trying the image or the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
