/*
 * Binds the rider list and Set button into PrivateChatActivity and forwards debounced clicks on
 * the Set and Cancel buttons to onSetBtnClick and onCancelClick. Both clickable views are held
 * here so unbind can detach their listeners. unbind also nulls the two activity fields.
 * PrivateChatActivity routes the back key to onCancelClick as well, so the Cancel button and back
 * share one path.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PrivateChatActivity_ViewBinding implements Unbinder {
  private PrivateChatActivity target;

  private View view2131231378;

  private View view2131230886;

  @UiThread
  public PrivateChatActivity_ViewBinding(PrivateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatActivity_ViewBinding(final PrivateChatActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.riders_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the mSetBtn field and the click listener, so the id must name a
    // TextView or castView throws.
    view = Utils.findRequiredView(source, R.id.set_btn, "field 'mSetBtn' and method 'onSetBtnClick'");
    target.mSetBtn = Utils.castView(view, R.id.set_btn, "field 'mSetBtn'", TextView.class);
    view2131231378 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // quick double tap calls onSetBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatActivity target = this.target;
    // Reading target and then clearing it makes a second unbind throw IllegalStateException
    // instead of reaching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSetBtn = null;

    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
  }
}
