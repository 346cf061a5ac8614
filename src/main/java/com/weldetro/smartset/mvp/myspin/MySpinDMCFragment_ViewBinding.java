/*
 * Binds the fragment's RecyclerView field to the recycler_view id under the given root, and nulls
 * it on unbind; unbinding twice throws IllegalStateException.
 */
package com.weldetro.smartset.mvp.myspin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinDMCFragment_ViewBinding implements Unbinder {
  private MySpinDMCFragment target;

  /**
   * source is searched for the id, and the lookup throws when the view is absent or is not a
   * RecyclerView.
   */
  public MySpinDMCFragment_ViewBinding(MySpinDMCFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySpinDMCFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
