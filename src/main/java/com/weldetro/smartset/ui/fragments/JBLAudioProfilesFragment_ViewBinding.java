/*
 * Connects JBLAudioProfilesFragment to its layout. The constructor looks up the list and both hint
 * views in the inflated view and stores them in the fragment's fields, and unbind clears those
 * fields again.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class JBLAudioProfilesFragment_ViewBinding implements Unbinder {
  private JBLAudioProfilesFragment target;

  @UiThread
  public JBLAudioProfilesFragment_ViewBinding(JBLAudioProfilesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mThreeProfileTextView = Utils.findRequiredViewAsType(source, R.id.three_profile_textview, "field 'mThreeProfileTextView'", TextView.class);
    target.mOneProfileTextView = Utils.findRequiredViewAsType(source, R.id.one_profile_activate, "field 'mOneProfileTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBLAudioProfilesFragment target = this.target;
    // A second unbind call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mThreeProfileTextView = null;
    target.mOneProfileTextView = null;
  }
}
