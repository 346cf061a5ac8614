/*
 * Binds the layout_unit_not_listened layout, a ConstraintLayout root holding a back button and a
 * text view. Both inflate overloads pass the new root to bind, which checks the two children in
 * order and throws a NullPointerException naming the first id that is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class LayoutUnitNotListenedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatButton, so the view under btn_back_to_connection must be that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatButton btnBackToConnection;

  @NonNull
  public final AppCompatTextView tvNotListened;

  /**
   * Only bind calls this constructor, so both child views are non-null.
   */
  private LayoutUnitNotListenedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackToConnection, @NonNull AppCompatTextView tvNotListened) {
    this.rootView = rootView;
    this.btnBackToConnection = btnBackToConnection;
    this.tvNotListened = tvNotListened;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnitNotListenedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, and the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnitNotListenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view returned is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_unit_not_listened, parent, false);
    // parent must not be null when attaching, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnitNotListenedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Reaching the end of this block without returning means one lookup failed. id then says which
    // one.
    missingId: {
      id = R.id.btn_back_to_connection;
      AppCompatButton btnBackToConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToConnection == null) {
        break missingId;
      }

      id = R.id.tv_not_listened;
      AppCompatTextView tvNotListened = ViewBindings.findChildViewById(rootView, id);
      if (tvNotListened == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException.
      return new LayoutUnitNotListenedBinding((ConstraintLayout) rootView, btnBackToConnection,
          tvNotListened);
    }
    // With two lookups, id is btn_back_to_connection if the first fails and tv_not_listened
    // otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
