/*
 * Connects SettingsHelpActivity to its layout. The constructor looks up the toolbar, the
 * user-guides container and divider, and the commands row, and stores them in the activity's
 * fields. It also wires four views to the activity's click handlers. The clickable views are kept
 * in this object's own fields so that unbind() can detach their listeners later. unbind() may run
 * only once after construction and clears both the activity's fields and these references.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsHelpActivity_ViewBinding implements Unbinder {
  private SettingsHelpActivity target;

  /**
   * Each of these four views is held only so unbind() can remove the click listener set on it.
   */
  private View view7f07017e;

  private View view7f0701de;

  private View view7f07004b;

  private View view7f0701f1;

  @UiThread
  public SettingsHelpActivity_ViewBinding(SettingsHelpActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsHelpActivity_ViewBinding(final SettingsHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mUserQuidesContainer = Utils.findRequiredView(source, R.id.user_quides, "field 'mUserQuidesContainer'");
    target.mUserGuidesDivider = Utils.findRequiredView(source, R.id.user_quides_divider, "field 'mUserGuidesDivider'");
    // One lookup serves both the field and the click handler, so the same view is stored in the
    // activity and in view7f07017e.
    view = Utils.findRequiredView(source, R.id.list_of_commands, "field 'mListOfCommandsContainer' and method 'onListOfCommandsClick'");
    target.mListOfCommandsContainer = view;
    view7f07017e = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListOfCommandsClick();
      }
    });
    // faq_btn has no field in the activity; this reference is the only one kept for it.
    view = Utils.findRequiredView(source, R.id.faq_btn, "method 'onFAQBTNClick'");
    view7f07004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQBTNClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.support_btn, "method 'onSupportBtnClick'");
    view7f0701de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_quides_row, "method 'onQuickQuideClick'");
    view7f0701f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickQuideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsHelpActivity target = this.target;
    // Clearing target right after this check makes any second unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mUserQuidesContainer = null;
    target.mUserGuidesDivider = null;
    target.mListOfCommandsContainer = null;

    // Detaching each listener drops the anonymous listener that holds the activity, so views that
    // outlive the binding no longer reference it.
    view7f07017e.setOnClickListener(null);
    view7f07017e = null;
    view7f07004b.setOnClickListener(null);
    view7f07004b = null;
    view7f0701de.setOnClickListener(null);
    view7f0701de = null;
    view7f0701f1.setOnClickListener(null);
    view7f0701f1 = null;
  }
}
