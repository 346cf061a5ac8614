/*
 * Binds the privacy policy text view into PrivacyPolicyActivity and sends debounced clicks on the
 * accept button to its accept handler. The button view is held only so unbind can remove its
 * listener. unbind clears the field and the listener and throws if it is called a second time.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View view2131230726;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'privacyPolicyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accepting_btn, "method 'onPrivicyPoliceAcceptBtnClick'");
    view2131230726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivicyPoliceAcceptBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // A second unbind throws here before touching the already-cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyPolicyText = null;

    view2131230726.setOnClickListener(null);
    view2131230726 = null;
  }
}
