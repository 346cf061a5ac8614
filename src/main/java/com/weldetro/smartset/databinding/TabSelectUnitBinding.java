/*
 * Binds the tab_select_unit layout, whose root is a single TextView exposed both by getRoot and as
 * tabTextView. bind performs no lookups: it rejects null and casts, so a root that is not a
 * TextView fails with ClassCastException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class TabSelectUnitBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabTextView;

  private TabSelectUnitBinding(@NonNull TextView rootView, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSelectUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSelectUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the TextView itself rather than the parent because attachToRoot is false. addView
    // then attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_select_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSelectUnitBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is only an annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new TabSelectUnitBinding((TextView) rootView, textView);
  }
}
