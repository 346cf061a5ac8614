/*
 * Connects QRCodeReaderActivityOld to its layout: it looks up the scanner view, the manual-entry
 * button and the back button, stores the scanner view in the activity's scannerView field, and
 * routes each view's clicks to the matching activity method. unbind reverses this by clearing the
 * field and the three click listeners, and it may run only once.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.weldetro.smartset.R;

public class QRCodeReaderActivityOld_ViewBinding implements Unbinder {
    private QRCodeReaderActivityOld target;

    private View view7f0903e3;

    private View view7f09018d;

    private View view7f0900f2;

    @UiThread
    public QRCodeReaderActivityOld_ViewBinding(QRCodeReaderActivityOld target) {
        // Uses the window's decor view as the root, so all three ids are looked up across the
        // whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRCodeReaderActivityOld_ViewBinding(final QRCodeReaderActivityOld target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description string names the field
        // and method the view serves, for that error message.
        view = Utils.findRequiredView(source, R.id.scanner_view, "field 'scannerView' and method 'onScannerViewClick'");
        target.scannerView = Utils.castView(view, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
        view7f0903e3 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // triggers the activity method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScannerViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_code_btn, "method 'onEnterCodeManuallyClick'");
        view7f09018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterCodeManuallyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
        view7f0900f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QRCodeReaderActivityOld target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scannerView = null;

        view7f0903e3.setOnClickListener(null);
        view7f0903e3 = null;
        view7f09018d.setOnClickListener(null);
        view7f09018d = null;
        view7f0900f2.setOnClickListener(null);
        view7f0900f2 = null;
    }
}
