/*
 * Binds one screen's inflated tree to seventeen typed child views under a ConstraintLayout root.
 * The children include an app bar and toolbar, a RecyclerView, a NestedScrollView, a
 * MaterialButton, containers and a set of TextViews. Both inflate overloads produce the tree and
 * pass it to bind, the only caller of the private constructor. bind resolves the children one by
 * one in field order and builds the binding only after all seventeen are found, so no public field
 * is ever null. The first absent child stops the search and is reported by its resource name in a
 * NullPointerException.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentManageSubscriptionSettingsBinding implements ViewBinding {
    /**
     * The inflated root. getRoot returns it with its exact type, and bind fills it by casting the
     * view it receives.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView availableFeaturesDescription;

    @NonNull
    public final TextView cancelledView;

    @NonNull
    public final TextView dateExpiration;

    @NonNull
    public final TextView divider;

    @NonNull
    public final ConstraintLayout freeTrialCounterContainer;

    @NonNull
    public final TextView freeTrialCounterDays;

    @NonNull
    public final TextView freeTrialCounterHours;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final MaterialButton manageSubscription;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final LinearLayoutCompat pendingSubscriptionContainer;

    @NonNull
    public final TextView pendingSubscriptionTextView;

    @NonNull
    public final TextView planName;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View viewBackground;

    /**
     * Private and free of checks; bind is its only caller and passes views it has already found
     * non-null.
     */
    private FragmentManageSubscriptionSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull RecyclerView availableFeaturesDescription,
            @NonNull TextView cancelledView, @NonNull TextView dateExpiration,
            @NonNull TextView divider, @NonNull ConstraintLayout freeTrialCounterContainer,
            @NonNull TextView freeTrialCounterDays, @NonNull TextView freeTrialCounterHours,
            @NonNull AppCompatImageView logo, @NonNull MaterialButton manageSubscription,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull LinearLayoutCompat pendingSubscriptionContainer,
            @NonNull TextView pendingSubscriptionTextView, @NonNull TextView planName,
            @NonNull TextView textView6, @NonNull MaterialToolbar toolbar,
            @NonNull View viewBackground) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.availableFeaturesDescription = availableFeaturesDescription;
        this.cancelledView = cancelledView;
        this.dateExpiration = dateExpiration;
        this.divider = divider;
        this.freeTrialCounterContainer = freeTrialCounterContainer;
        this.freeTrialCounterDays = freeTrialCounterDays;
        this.freeTrialCounterHours = freeTrialCounterHours;
        this.logo = logo;
        this.manageSubscription = manageSubscription;
        this.nestedScrollView = nestedScrollView;
        this.pendingSubscriptionContainer = pendingSubscriptionContainer;
        this.pendingSubscriptionTextView = pendingSubscriptionTextView;
        this.planName = planName;
        this.textView6 = textView6;
        this.toolbar = toolbar;
        this.viewBackground = viewBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind cast, never the parent it may have been attached to.
        return rootView;
    }

    @NonNull
    public static FragmentManageSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach, so the root's layout parameters come from the
        // layout alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns this layout's own ConstraintLayout root
        // for bind. A given parent only contributes layout parameters, and the attach happens
        // through addView.
        View root = inflater.inflate(R.layout.fragment_manage_subscription_settings, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws NullPointerException
            // before any binding exists.
            parent.addView(root);
        }
        // bind runs after any addView, so the returned binding's getRoot is the child just added,
        // not parent.
        return bind(root);
    }

    @NonNull
    public static FragmentManageSubscriptionSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.app_bar;
            // ViewBindings.findChildViewById searches beneath rootView, not rootView itself.
            // Because lookups run in field order, only the earliest absent id is ever reported.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.available_features_description;
            RecyclerView availableFeaturesDescription = ViewBindings.findChildViewById(rootView, id);
            if (availableFeaturesDescription == null) {
                break missingId;
            }

            id = R.id.cancelled_view;
            TextView cancelledView = ViewBindings.findChildViewById(rootView, id);
            if (cancelledView == null) {
                break missingId;
            }

            id = R.id.date_expiration;
            TextView dateExpiration = ViewBindings.findChildViewById(rootView, id);
            if (dateExpiration == null) {
                break missingId;
            }

            id = R.id.divider;
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.free_trial_counter_container;
            // findChildViewById returns a generic type, so a view of a different class under this
            // id would throw ClassCastException at this assignment rather than reach the null
            // check.
            ConstraintLayout freeTrialCounterContainer = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialCounterContainer == null) {
                break missingId;
            }

            id = R.id.free_trial_counter_days;
            TextView freeTrialCounterDays = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialCounterDays == null) {
                break missingId;
            }

            id = R.id.free_trial_counter_hours;
            TextView freeTrialCounterHours = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialCounterHours == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.manage_subscription;
            MaterialButton manageSubscription = ViewBindings.findChildViewById(rootView, id);
            if (manageSubscription == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.pending_subscription_container;
            LinearLayoutCompat pendingSubscriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (pendingSubscriptionContainer == null) {
                break missingId;
            }

            id = R.id.pending_subscription_text_view;
            TextView pendingSubscriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (pendingSubscriptionTextView == null) {
                break missingId;
            }

            id = R.id.plan_name;
            TextView planName = ViewBindings.findChildViewById(rootView, id);
            if (planName == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_background;
            // View is the widest type, so unlike the other lookups this one can fail only on
            // absence, not on the view's class. Once it passes, every id check is done and
            // construction cannot break out.
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if bind got a root that is not a
            // ConstraintLayout, even after all seventeen children were found.
            return new FragmentManageSubscriptionSettingsBinding((ConstraintLayout) rootView,
                    appBar, availableFeaturesDescription, cancelledView, dateExpiration, divider,
                    freeTrialCounterContainer, freeTrialCounterDays, freeTrialCounterHours, logo,
                    manageSubscription, nestedScrollView, pendingSubscriptionContainer,
                    pendingSubscriptionTextView, planName, textView6, toolbar, viewBackground);
        }
        // Worked case: with the toolbar absent, the fifteen earlier lookups succeed and id is set
        // to R.id.toolbar. The break lands here and the message ends with the package:id/toolbar
        // name, while view_background is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
