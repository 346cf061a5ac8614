/*
 * Binds the views of a fragment's layout to that fragment's fields and sends clicks on nine of
 * those views to the fragment's handler methods, then undoes all of this on request. The
 * constructor looks up each view in the given source view by resource id, casting where the field
 * needs a narrower type. It stores the nine clickable views in its own fields and attaches a click
 * listener to each that calls the matching method on the target. unbind clears the target's
 * fields, detaches those listeners and drops its own references; it works once per instance, and
 * any later call throws.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCCurrentGroupFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private DMCCurrentGroupFragment target;

    /**
     * Each of these nine fields holds one clickable view so unbind can remove its listener. The
     * constructor assigns all of them before unbind can run, which is why unbind uses them without
     * null checks.
     */
    private View view2131231067;
    private View view2131231048;
    private View view2131231064;
    private View view2131231062;
    private View view2131231054;
    private View view2131231053;
    private View view2131231042;
    private View view2131231038;
    private View view2131231046;

    /**
     * Runs on the UI thread, as the annotation requires; source is the root view that contains the
     * layout. Every lookup is required: if an id is missing from source, or a view has the wrong
     * type, Butterknife's Utils throws here. A layout change that drops or retypes one of these
     * views therefore fails at bind time rather than later.
     */
    @UiThread
    public DMCCurrentGroupFragment_ViewBinding(final DMCCurrentGroupFragment target, View source) {
        this.target = target;

        View view;
        target.mRidersRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_riders_rv, "field 'mRidersRecyclerView'", RecyclerView.class);
        // The view is fetched untyped first and cast afterwards, because the same reference serves
        // both as the field value and as the holder of the listener. The description string names
        // both uses, so an error message points to each.
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_private_chat_btn, "field 'mPrivateChatBtnLayout' and method 'onPrivateChatBtnClick'");
        target.mPrivateChatBtnLayout = Utils.castView(view, R.id.fragment_intercom_screen_dmc_private_chat_btn, "field 'mPrivateChatBtnLayout'", LinearLayout.class);
        // Kept so unbind can remove the listener; the target's field alone would not be enough,
        // since unbind nulls it first.
        view2131231067 = view;
        // The base class's onClick decides whether to forward a click to doClick, which suppresses
        // rapid repeat clicks. That is why doClick is overridden instead of onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the final constructor parameter, not this.target, so the listener
                // would still reach the fragment after unbind nulls this.target. unbind removes
                // the listener for that reason.
                target.onPrivateChatBtnClick();
            }
        });
        target.mPrivateChatBtnIcon = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_private_chat_btn_icon, "field 'mPrivateChatBtnIcon'", ImageView.class);
        target.mPrivateChatBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_private_chat_btn_text, "field 'mPrivateChatBtnText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_bridge_btn, "field 'mBridgeBtnLayout' and method 'onBridgeBtnClick'");
        target.mBridgeBtnLayout = Utils.castView(view, R.id.fragment_intercom_screen_dmc_bridge_btn, "field 'mBridgeBtnLayout'", LinearLayout.class);
        view2131231048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBridgeBtnClick();
            }
        });
        target.mBridgeBtnIcon = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_bridge_btn_icon, "field 'mBridgeBtnIcon'", ImageView.class);
        target.mBridgeBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_bridge_btn_text, "field 'mBridgeBtnText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_mute_btn, "field 'mMuteBtnLayout' and method 'onMuteBtnClick'");
        target.mMuteBtnLayout = Utils.castView(view, R.id.fragment_intercom_screen_dmc_mute_btn, "field 'mMuteBtnLayout'", LinearLayout.class);
        view2131231064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMuteBtnClick();
            }
        });
        target.mMuteBtnIcon = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_mute_btn_icon, "field 'mMuteBtnIcon'", ImageView.class);
        target.mMuteBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_mute_btn_text, "field 'mMuteBtnText'", TextView.class);
        target.mDMCUserFunctionTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_user_function_text, "field 'mDMCUserFunctionTv'", TextView.class);
        target.mDMCUserFunctionStaticTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_you_are_text, "field 'mDMCUserFunctionStaticTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_group_name, "field 'mDMCGroupNameTv' and method 'onDmcGroupNameClick'");
        // The group name field is an EditText, yet it also carries a click handler, so a tap runs
        // onDmcGroupNameClick in addition to the normal text editing.
        target.mDMCGroupNameTv = Utils.castView(view, R.id.fragment_intercom_screen_dmc_group_name, "field 'mDMCGroupNameTv'", EditText.class);
        view2131231062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDmcGroupNameClick();
            }
        });
        target.mDMCGroupRidersCapacityTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_group_counter_text, "field 'mDMCGroupRidersCapacityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_edit_group_btn, "field 'mEditGroupNameBtn' and method 'onEditGroupNameBtnClick'");
        target.mEditGroupNameBtn = Utils.castView(view, R.id.fragment_intercom_screen_dmc_edit_group_btn, "field 'mEditGroupNameBtn'", ImageView.class);
        // Same pattern as above: the edit, clear, save, cancel and back-arrow views each get one
        // field on the target, one reference here and one debounced listener calling a single
        // fragment method.
        view2131231054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_delete_btn, "field 'mClearGroupNameFieldBtn' and method 'onEditGroupNameClearGroupNameFieldBtnClick'");
        target.mClearGroupNameFieldBtn = Utils.castView(view, R.id.fragment_intercom_screen_dmc_delete_btn, "field 'mClearGroupNameFieldBtn'", ImageView.class);
        view2131231053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameClearGroupNameFieldBtnClick();
            }
        });
        // The divider field is a plain View, so it is fetched without a type check or cast.
        target.mEditGroupNameFieldDivider = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_change_group_name_divider, "field 'mEditGroupNameFieldDivider'");
        view = Utils.findRequiredView(source, R.id.fragment_intercom_save_button, "field 'mEditGroupNameSaveBtn' and method 'onEditGroupNameSaveBtnClick'");
        target.mEditGroupNameSaveBtn = Utils.castView(view, R.id.fragment_intercom_save_button, "field 'mEditGroupNameSaveBtn'", Button.class);
        view2131231042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameSaveBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_intercom_cancel_button, "field 'mEditGroupNameCancelBtn' and method 'onEditGroupNameCancelBtnClick'");
        target.mEditGroupNameCancelBtn = Utils.castView(view, R.id.fragment_intercom_cancel_button, "field 'mEditGroupNameCancelBtn'", Button.class);
        view2131231038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameCancelBtnClick();
            }
        });
        // The back arrow is an ImageView on the target, but only its click handler is wired here;
        // no other behaviour is attached.
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_back_arrow, "field 'mBackArrowBtn' and method 'onBackArrowPressed'");
        target.mBackArrowBtn = Utils.castView(view, R.id.fragment_intercom_screen_dmc_back_arrow, "field 'mBackArrowBtn'", ImageView.class);
        view2131231046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackArrowPressed();
            }
        });
        target.mBackArrowGroupNameDivider = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_group_name_header_divider, "field 'mBackArrowGroupNameDivider'");
        target.mGroupCapacityDecreasedText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_group_capacity_text, "field 'mGroupCapacityDecreasedText'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as the annotation requires, or the
     * fields and listeners below stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        DMCCurrentGroupFragment target = this.target;
        // A second call, or a call after a failed constructor left no target, throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the clearing below, so from this point on the instance counts as unbound.
        this.target = null;

        // Clearing the fragment's fields releases the views, so the fragment no longer holds on to
        // the old view hierarchy. Any fragment code that reads these fields after unbind gets
        // null.
        target.mRidersRecyclerView = null;
        target.mPrivateChatBtnLayout = null;
        target.mPrivateChatBtnIcon = null;
        target.mPrivateChatBtnText = null;
        target.mBridgeBtnLayout = null;
        target.mBridgeBtnIcon = null;
        target.mBridgeBtnText = null;
        target.mMuteBtnLayout = null;
        target.mMuteBtnIcon = null;
        target.mMuteBtnText = null;
        target.mDMCUserFunctionTv = null;
        target.mDMCUserFunctionStaticTv = null;
        target.mDMCGroupNameTv = null;
        target.mDMCGroupRidersCapacityTv = null;
        target.mEditGroupNameBtn = null;
        target.mClearGroupNameFieldBtn = null;
        target.mEditGroupNameFieldDivider = null;
        target.mEditGroupNameSaveBtn = null;
        target.mEditGroupNameCancelBtn = null;
        target.mBackArrowBtn = null;
        target.mBackArrowGroupNameDivider = null;
        target.mGroupCapacityDecreasedText = null;

        // Each listener is removed before its reference is dropped. Otherwise the view would keep
        // a listener that still holds the fragment.
        view2131231067.setOnClickListener(null);
        view2131231067 = null;
        view2131231048.setOnClickListener(null);
        view2131231048 = null;
        view2131231064.setOnClickListener(null);
        view2131231064 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
        view2131231054.setOnClickListener(null);
        view2131231054 = null;
        view2131231053.setOnClickListener(null);
        view2131231053 = null;
        view2131231042.setOnClickListener(null);
        view2131231042 = null;
        view2131231038.setOnClickListener(null);
        view2131231038 = null;
        // The back-arrow view is handled last. Its order here does not matter, because each pair
        // of lines touches only its own view.
        view2131231046.setOnClickListener(null);
        view2131231046 = null;
    }
}
