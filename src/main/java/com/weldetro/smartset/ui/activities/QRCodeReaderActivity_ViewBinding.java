/*
 * Wires QRCodeReaderActivity's views by resource id: it assigns scannerView and attaches
 * debouncing click listeners that forward taps on the scanner view, the enter-code button and the
 * back button to the activity's handlers. The three views are kept so unbind can detach their
 * listeners and clear references, and unbind may run only once.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.weldetro.smartset.R;

public class QRCodeReaderActivity_ViewBinding implements Unbinder {
  private QRCodeReaderActivity target;

  private View scannerViewClickTarget;

  private View enterCodeButton;

  private View backButton;

  @UiThread
  public QRCodeReaderActivity_ViewBinding(QRCodeReaderActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeReaderActivity_ViewBinding(final QRCodeReaderActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming the field and method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.scanner_view, "field 'scannerView' and method 'onScannerViewClick'");
    target.scannerView = Utils.castView(view, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
    scannerViewClickTarget = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so rapid taps
    // trigger a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_code_btn, "method 'onEnterCodeManuallyClick'");
    enterCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterCodeManuallyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    backButton = view;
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
    QRCodeReaderActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;

    scannerViewClickTarget.setOnClickListener(null);
    scannerViewClickTarget = null;
    enterCodeButton.setOnClickListener(null);
    enterCodeButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
