/*
 * Connects IntercomFragment's view fields and channel button handlers to an inflated layout, and
 * later disconnects them. The constructor looks up each required view by id, casts it and stores
 * it in the fragment. Each channel button gets a debounced click listener that calls the
 * fragment's tap handler, and a long-click listener that returns the fragment's long-press result.
 * The three button views are kept so unbind can detach their listeners; unbind then nulls every
 * fragment field and works only once.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class IntercomFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; null marks bindings already cleared.
   */
  private IntercomFragment target;

  /**
   * Each channel button view is held only so unbind can remove its two listeners.
   */
  private View channelAClickView;

  private View channelBClickView;

  private View channelCClickView;

  @UiThread
  public IntercomFragment_ViewBinding(final IntercomFragment target, View source) {
    this.target = target;

    // The lookup and cast fail with an exception naming the field if the id is missing or of
    // another type.
    target.mChannelAButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_a_parent_layout, "field 'mChannelAButtonParentLayout'", FrameLayout.class);
    target.mChannelBButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_b_parent_layout, "field 'mChannelBButtonParentLayout'", FrameLayout.class);
    View view;
    // The description names the field and both handler methods, so a missing view reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.channel_A_btn, "field 'channelAButton', method 'channelAButtonClicked', and method 'channelAButtonLongClicked'");
    target.channelAButton = Utils.castView(view, R.id.channel_A_btn, "field 'channelAButton'", LinearLayout.class);
    channelAClickView = view;
    // The debouncing listener drops a repeated click until the previous one has been handled, so a
    // double tap does not send two packets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelAButtonClicked();
      }
    });
    // Passes through the fragment's result, which is true, so the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.channelAButtonLongClicked();
      }
    });
    // Same wiring as channel A, for the B button.
    view = Utils.findRequiredView(source, R.id.channel_B_btn, "field 'channelBButton', method 'channelBButtonClicked', and method 'channelBButtonLongClicked'");
    target.channelBButton = Utils.castView(view, R.id.channel_B_btn, "field 'channelBButton'", LinearLayout.class);
    channelBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelBButtonClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.channelBButtonLongClicked();
      }
    });
    // Same wiring as channel A, for the C button.
    view = Utils.findRequiredView(source, R.id.channel_C_btn, "field 'channelCButton', method 'channelCButtonClicked', and method 'channelCButtonLongClicked'");
    target.channelCButton = Utils.castView(view, R.id.channel_C_btn, "field 'channelCButton'", LinearLayout.class);
    channelCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelCButtonClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.channelCButtonLongClicked();
      }
    });
    target.channelAText = Utils.findRequiredViewAsType(source, R.id.channel_A_text, "field 'channelAText'", TextView.class);
    target.channelAIcon = Utils.findRequiredViewAsType(source, R.id.channel_A_icon, "field 'channelAIcon'", ImageView.class);
    target.channelBText = Utils.findRequiredViewAsType(source, R.id.channel_B_text, "field 'channelBText'", TextView.class);
    target.channelBIcon = Utils.findRequiredViewAsType(source, R.id.channel_B_icon, "field 'channelBIcon'", ImageView.class);
    target.channelCText = Utils.findRequiredViewAsType(source, R.id.channel_C_text, "field 'channelCText'", TextView.class);
    target.channelCIcon = Utils.findRequiredViewAsType(source, R.id.channel_C_icon, "field 'channelCIcon'", ImageView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'buttonsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomFragment target = this.target;
    // A second unbind call throws here instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it no longer holds the destroyed view tree.
    target.mChannelAButtonParentLayout = null;
    target.mChannelBButtonParentLayout = null;
    target.channelAButton = null;
    target.channelBButton = null;
    target.channelCButton = null;
    target.channelAText = null;
    target.channelAIcon = null;
    target.channelBText = null;
    target.channelBIcon = null;
    target.channelCText = null;
    target.channelCIcon = null;
    target.buttonsContainer = null;

    // The listeners are removed so the button views stop referencing the fragment through the
    // anonymous classes.
    channelAClickView.setOnClickListener(null);
    channelAClickView.setOnLongClickListener(null);
    channelAClickView = null;
    channelBClickView.setOnClickListener(null);
    channelBClickView.setOnLongClickListener(null);
    channelBClickView = null;
    channelCClickView.setOnClickListener(null);
    channelCClickView.setOnLongClickListener(null);
    channelCClickView = null;
  }
}
