/*
 * Binds the keypad screen's views to fields of a KeypadActivity and routes their clicks to its
 * handler methods, then undoes that binding on request. The constructor looks each view up by id
 * under a root view and assigns it to the activity's field, installs a click listener, or does
 * both. The binding keeps its own reference to every view that got a listener, because unbind has
 * to detach those listeners again. Construction must come first and unbind at most once; a second
 * unbind throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.PasteEditTextListener;

public class KeypadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null first, which is how it detects
   * a repeated call.
   */
  private KeypadActivity target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can clear it;
   * views bound only to a field, such as maxDigitsError or clearIcon, are not kept here.
   */
  private View view2131231241;

  private View view2131231379;

  private View view2131230953;

  private View view2131230954;

  private View view2131230955;

  private View view2131230956;

  private View view2131230957;

  private View view2131230958;

  private View view2131230959;

  private View view2131230960;

  private View view2131230961;

  private View view2131230962;

  private View view2131230963;

  private View view2131230964;

  private View view2131231085;

  @UiThread
  public KeypadActivity_ViewBinding(KeypadActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeypadActivity_ViewBinding(final KeypadActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. If the id is absent, Butter Knife's
    // findRequiredView throws IllegalStateException quoting this description, so a layout change
    // fails here at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.number_field_tv, "field 'numberEditText' and method 'onClickEditTextField'");
    // castView throws if the view found is not a PasteEditTextListener.
    target.numberEditText = Utils.castView(view, R.id.number_field_tv, "field 'numberEditText'", PasteEditTextListener.class);
    view2131231241 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to EditText before passing it on. The same view is
        // stored as a PasteEditTextListener, so it must satisfy both types for both casts to
        // succeed.
        target.onClickEditTextField(Utils.castParam(p0, "doClick", 0, "onClickEditTextField", 0, EditText.class));
      }
    });
    // Field only, with no listener, so this view is not kept by the binding and needs no cleanup
    // in unbind.
    target.maxDigitsError = Utils.findRequiredViewAsType(source, R.id.max_digits_error, "field 'maxDigitsError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_speed_dial_btn, "field 'setSpeedDialButton' and method 'confirmSpeedDialNumberBtnPressed'");
    target.setSpeedDialButton = Utils.castView(view, R.id.set_speed_dial_btn, "field 'setSpeedDialButton'", LinearLayout.class);
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSpeedDialNumberBtnPressed();
      }
    });
    target.setSpeedDialImage = Utils.findRequiredViewAsType(source, R.id.set_speed_dial_image, "field 'setSpeedDialImage'", ImageView.class);
    target.setSpeedDialText = Utils.findRequiredViewAsType(source, R.id.set_speed_dial_text, "field 'setSpeedDialText'", TextView.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.clear_icon, "field 'clearIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dial_pad_command_delete_last_char, "field 'deleteLastCharLayout' and method 'onDialPadRemoveNumberPressed'");
    target.deleteLastCharLayout = Utils.castView(view, R.id.dial_pad_command_delete_last_char, "field 'deleteLastCharLayout'", LinearLayout.class);
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadRemoveNumberPressed();
      }
    });
    // Digit keys and the plus key get a listener but no field on the activity. Each key calls its
    // own no-argument handler, so the pressed digit is fixed by which handler runs, not by reading
    // the view. To add a key you need a new id, a new handler, a new kept-view field and a
    // matching line in unbind.
    view = Utils.findRequiredView(source, R.id.dial_pad_number_0, "method 'onDialPadNumber0Pressed'");
    view2131230954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber0Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_1, "method 'onDialPadNumber1Pressed'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber1Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_2, "method 'onDialPadNumber2Pressed'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber2Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_3, "method 'onDialPadNumber3Pressed'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber3Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_4, "method 'onDialPadNumber4Pressed'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber4Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_5, "method 'onDialPadNumber5Pressed'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber5Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_6, "method 'onDialPadNumber6Pressed'");
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber6Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_7, "method 'onDialPadNumber7Pressed'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber7Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_8, "method 'onDialPadNumber8Pressed'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber8Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_number_9, "method 'onDialPadNumber9Pressed'");
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadNumber9Pressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_pad_sign_plus, "method 'onDialPadPlusSignPressed'");
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPadPlusSignPressed();
      }
    });
    // The back button is wired the same way as the digit keys: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.go_back_btn, "method 'onGoBackButtonPressed'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeypadActivity target = this.target;
    // Copying the field to a local, checking it and clearing it before anything else makes a
    // second unbind fail fast instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // lives on after unbind.
    target.numberEditText = null;
    target.maxDigitsError = null;
    target.setSpeedDialButton = null;
    target.setSpeedDialImage = null;
    target.setSpeedDialText = null;
    target.clearIcon = null;
    target.deleteLastCharLayout = null;

    // Each anonymous listener captures the activity. Setting the listener to null removes the
    // view's reference to the activity, and nulling the field drops the binding's own reference to
    // the view.
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
  }
}
