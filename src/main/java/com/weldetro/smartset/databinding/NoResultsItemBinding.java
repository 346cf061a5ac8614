/*
 * Binds a layout made of a single AppCompatTextView with no child views, so the binding holds only
 * the root and bind just checks and casts it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class NoResultsItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private NoResultsItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, bind rejects only a null root, throwing NullPointerException with
   * the message rootView; a root that is not an AppCompatTextView fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static NoResultsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoResultsItemBinding((AppCompatTextView) rootView);
  }
}
