/*
 * Binds the fragment's channel list field to the fragment_bt_channels_list RecyclerView under a
 * root view, and clears it on unbind, after which further unbind calls throw.
 */
package com.weldetro.smartset.mvp.myspin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinIntercomFragment_ViewBinding implements Unbinder {
  private MySpinIntercomFragment target;

  public MySpinIntercomFragment_ViewBinding(MySpinIntercomFragment target, View source) {
    this.target = target;

    target.mBluetoothChannelsRv = Utils.findRequiredViewAsType(source, R.id.fragment_bt_channels_list, "field 'mBluetoothChannelsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySpinIntercomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field lets the list view be released even if the fragment object is kept.
    target.mBluetoothChannelsRv = null;
  }
}
