/*
 * Binds the more-riders and passenger rows of PairMoreDMCRidersBottomSheet to its fields and click
 * handlers, following Butter Knife's generated binding pattern. Each row is found by id, cast to
 * LinearLayout, stored in the sheet and given a debounced click listener that calls its handler.
 * unbind clears the fields and listeners and may run only once.
 */
package com.weldetro.smartset.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PairMoreDMCRidersBottomSheet_ViewBinding implements Unbinder {
  private PairMoreDMCRidersBottomSheet target;

  private View view2131231253;

  private View view2131231256;

  @UiThread
  public PairMoreDMCRidersBottomSheet_ViewBinding(PairMoreDMCRidersBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    // castView then fails in the same way if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout' and method 'pairMoreRidersBtnClick'");
    target.mPairMoreRiderParentLayout = Utils.castView(view, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout'", LinearLayout.class);
    view2131231253 = view;
    // The debouncing listener drops rapid repeat taps, so a single tap sends at most one
    // DMCStartMaster packet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairMoreRidersBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_passenger_layout, "field 'mPairPassengerLayout' and method 'pairPassengerBtnClick'");
    target.mPairPassengerLayout = Utils.castView(view, R.id.pair_passenger_layout, "field 'mPairPassengerLayout'", LinearLayout.class);
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairPassengerBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairMoreDMCRidersBottomSheet target = this.target;
    // After the first unbind, target is null and any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairMoreRiderParentLayout = null;
    target.mPairPassengerLayout = null;

    // Listeners are detached through the stored views, because the sheet's own fields have just
    // been set to null.
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
  }
}
