/*
 * Binds the fragment_set_unicast layout, whose root is itself a RecyclerView, so the private root
 * and the one public list field are the same object. The inflate overloads build the view tree and
 * hand it to bind, which casts the root and wraps it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class FragmentSetUnicastBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView unicastMembersRecyclerView;

  private FragmentSetUnicastBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView unicastMembersRecyclerView) {
    this.rootView = rootView;
    this.unicastMembersRecyclerView = unicastMembersRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetUnicastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetUnicastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the root take layout params from that
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_set_unicast, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent, since addView is
      // invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetUnicastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: a root that is not a RecyclerView fails at this cast with a
    // ClassCastException.
    RecyclerView unicastMembersRecyclerView = (RecyclerView) rootView;

    return new FragmentSetUnicastBinding((RecyclerView) rootView, unicastMembersRecyclerView);
  }
}
