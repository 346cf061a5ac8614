/*
 * Connects SearchingGroupDialog's three TextView fields to views in its inflated layout and routes
 * Finish clicks to onFinishButtonClicked, while unbind reverses all of this.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class SearchingGroupDialog_ViewBinding implements Unbinder {
    private SearchingGroupDialog target;

    /**
     * Holds the Finish button so unbind can remove its click listener after the target's fields
     * are cleared.
     */
    private View view7f0803bb;

    @UiThread
    public SearchingGroupDialog_ViewBinding(SearchingGroupDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, naming the field and method in its
        // message.
        view = Utils.findRequiredView(source, R.id.finishBtn, "field 'mFinishBtn' and method 'onFinishButtonClicked'");
        target.mFinishBtn = Utils.castView(view, R.id.finishBtn, "field 'mFinishBtn'", TextView.class);
        view7f0803bb = view;
        // The debouncing listener ignores extra clicks arriving in quick succession, limiting
        // repeated end-group packets from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishButtonClicked();
            }
        });
        target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'mDialogContent'", TextView.class);
        target.mPairedRidersQuantity = Utils.findRequiredViewAsType(source, R.id.paired_riders_quantity, "field 'mPairedRidersQuantity'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchingGroupDialog target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFinishBtn = null;
        target.mDialogContent = null;
        target.mPairedRidersQuantity = null;

        view7f0803bb.setOnClickListener(null);
        view7f0803bb = null;
    }
}
