/*
 * Binds the activity_intercom_tab_layout layout, whose root is itself a TextView. tab and the root
 * are therefore the same object, and bind does no child lookups.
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

public final class ActivityIntercomTabLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tab;

  private ActivityIntercomTabLayoutBinding(@NonNull TextView rootView, @NonNull TextView tab) {
    this.rootView = rootView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntercomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntercomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then attached by hand, so root is always the
    // layout's root and not parent.
    View root = inflater.inflate(R.layout.activity_intercom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntercomTabLayoutBinding bind(@NonNull View rootView) {
    // No lookup can fail here, so this explicit check is what turns a null root into an exception
    // naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    TextView tab = (TextView) rootView;

    return new ActivityIntercomTabLayoutBinding((TextView) rootView, tab);
  }
}
