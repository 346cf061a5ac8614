/*
 * Wires a ChannelViewHolder to its row view: it stores the row layout, the name text and two icons
 * on the holder, and routes clicks on the row layout to the holder's onChannelClick. unbind nulls
 * those fields and removes the click listener, and channelLayoutView is kept only so unbind can
 * reach that view again.
 */
package com.weldetro.smartset.adapters.myspin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinBluetoothChannelsAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private MySpinBluetoothChannelsAdapter.ChannelViewHolder target;

  private View channelLayoutView;

  public MySpinBluetoothChannelsAdapter$ChannelViewHolder_ViewBinding(
      final MySpinBluetoothChannelsAdapter.ChannelViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so if the id is missing the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.paired_channel_layout, "field 'mChannelParentLayout' and method 'onChannelClick'");
    target.mChannelParentLayout = Utils.castView(view, R.id.paired_channel_layout, "field 'mChannelParentLayout'", RelativeLayout.class);
    channelLayoutView = view;
    // The listener holds a reference to target, which is why unbind also removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelClick();
      }
    });
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.paired_channel_name, "field 'mChannelName'", TextView.class);
    target.mChannelIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_icon, "field 'mChannelIcon'", ImageView.class);
    target.mActiveCallIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_active_call_icon, "field 'mActiveCallIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySpinBluetoothChannelsAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelParentLayout = null;
    target.mChannelName = null;
    target.mChannelIcon = null;
    target.mActiveCallIcon = null;

    channelLayoutView.setOnClickListener(null);
    channelLayoutView = null;
  }
}
