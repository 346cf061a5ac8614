/*
 * Connects a PairMoreDMCRidersBottomSheet to its inflated view. The constructor looks up both
 * rows, assigns them to the sheet's fields, and installs click listeners that call the sheet's
 * click methods; unbind reverses all of this. It is annotated for the UI thread, needs a view that
 * contains both ids, and unbind can succeed only once.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PairMoreDMCRidersBottomSheet_ViewBinding implements Unbinder {
  private PairMoreDMCRidersBottomSheet target;

  private View pairMoreRidersLayoutView;

  private View pairPassengerLayoutView;

  @UiThread
  public PairMoreDMCRidersBottomSheet_ViewBinding(PairMoreDMCRidersBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and names the field and method from this
    // description in its message.
    view = Utils.findRequiredView(source, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout' and method 'pairMoreRidersBtnClick'");
    target.mPairMoreRiderParentLayout = Utils.castView(view, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout'", LinearLayout.class);
    pairMoreRidersLayoutView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairMoreRidersBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_passenger_layout, "field 'mPairPassengerLayout' and method 'pairPassengerBtnClick'");
    target.mPairPassengerLayout = Utils.castView(view, R.id.pair_passenger_layout, "field 'mPairPassengerLayout'", LinearLayout.class);
    pairPassengerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairPassengerBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PairMoreDMCRidersBottomSheet target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairMoreRiderParentLayout = null;
    target.mPairPassengerLayout = null;

    // Removing the listeners drops their references to the sheet, so the views no longer keep it
    // reachable.
    pairMoreRidersLayoutView.setOnClickListener(null);
    pairMoreRidersLayoutView = null;
    pairPassengerLayoutView.setOnClickListener(null);
    pairPassengerLayoutView = null;
  }
}
