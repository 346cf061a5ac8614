/*
 * Ties the nine DMCFragment view fields to views in the inflated layout and routes clicks on the
 * three button containers to the fragment's click handlers; unbind undoes both. Each view is
 * looked up by id under the source view, and a missing or wrongly typed view makes the lookup
 * throw with a message naming the field. Click handling goes through ButterKnife's
 * DebouncingOnClickListener.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second unbind detectable.
   */
  private DMCFragment target;

  /**
   * These three button views are kept so that unbind can detach their click listeners after the
   * fragment fields are nulled.
   */
  private View muteGroupBtnView;
  private View bridgeBtnView;
  private View privateBtnView;

  @UiThread
  public DMCFragment_ViewBinding(final DMCFragment target, View source) {
    this.target = target;

    View view;
    // The button view is found once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.mute_group_btn, "field 'mMuteGroupBtn' and method 'onMuteGroupBtnClickListener'");
    target.mMuteGroupBtn = Utils.castView(view, R.id.mute_group_btn, "field 'mMuteGroupBtn'", LinearLayout.class);
    muteGroupBtnView = view;
    // The debouncing listener filters rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteGroupBtnClickListener();
      }
    });
    target.mMuteIcon = Utils.findRequiredViewAsType(source, R.id.mute_icon, "field 'mMuteIcon'", ImageView.class);
    target.mMuteGroupText = Utils.findRequiredViewAsType(source, R.id.mute_group_text, "field 'mMuteGroupText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bridge_btn, "field 'mBridgeBtn' and method 'onBridgeBtnClickListener'");
    target.mBridgeBtn = Utils.castView(view, R.id.bridge_btn, "field 'mBridgeBtn'", LinearLayout.class);
    bridgeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBridgeBtnClickListener();
      }
    });
    target.mBridgeIcon = Utils.findRequiredViewAsType(source, R.id.bridge_icon, "field 'mBridgeIcon'", ImageView.class);
    target.mBridgeText = Utils.findRequiredViewAsType(source, R.id.bridge_txt, "field 'mBridgeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_btn, "field 'mPrivateBtn' and method 'onPrivateChatBtnClickListener'");
    target.mPrivateBtn = Utils.castView(view, R.id.private_btn, "field 'mPrivateBtn'", LinearLayout.class);
    privateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateChatBtnClickListener();
      }
    });
    target.mPrivateIcon = Utils.findRequiredViewAsType(source, R.id.private_icon, "field 'mPrivateIcon'", ImageView.class);
    target.mPrivateText = Utils.findRequiredViewAsType(source, R.id.private_txt, "field 'mPrivateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCFragment target = this.target;
    // A second unbind throws, because the target is cleared before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMuteGroupBtn = null;
    target.mMuteIcon = null;
    target.mMuteGroupText = null;
    target.mBridgeBtn = null;
    target.mBridgeIcon = null;
    target.mBridgeText = null;
    target.mPrivateBtn = null;
    target.mPrivateIcon = null;
    target.mPrivateText = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    muteGroupBtnView.setOnClickListener(null);
    muteGroupBtnView = null;
    bridgeBtnView.setOnClickListener(null);
    bridgeBtnView = null;
    privateBtnView.setOnClickListener(null);
    privateBtnView = null;
  }
}
