/*
 * Gives typed access to the seven views of the activity_marketing_agreement layout under its
 * ConstraintLayout root: a LinearLayout container, two MaterialButtons, an AppCompatImageView and
 * three TextViews. Callers get an instance either from inflate or from bind on a view that is
 * already inflated. Both paths end in bind, which resolves each view by id in a fixed order and
 * throws on the first one it cannot find, so a returned holder has no null fields.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMarketingAgreementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomButtonsContainer;

    @NonNull
    public final MaterialButton btNotNow;

    @NonNull
    public final MaterialButton btOpIn;

    @NonNull
    public final AppCompatImageView ivMarketingAgreementLetter;

    @NonNull
    public final TextView tvMarketingAgreementDescription;

    @NonNull
    public final TextView tvMarketingAgreementDescriptionExplanation;

    @NonNull
    public final TextView tvMarketingAgreementTitle;

    /**
     * Private, so instances come only from bind after all seven lookups have succeeded.
     */
    private ActivityMarketingAgreementBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomButtonsContainer, @NonNull MaterialButton btNotNow,
            @NonNull MaterialButton btOpIn, @NonNull AppCompatImageView ivMarketingAgreementLetter,
            @NonNull TextView tvMarketingAgreementDescription,
            @NonNull TextView tvMarketingAgreementDescriptionExplanation,
            @NonNull TextView tvMarketingAgreementTitle) {
        this.rootView = rootView;
        this.bottomButtonsContainer = bottomButtonsContainer;
        this.btNotNow = btNotNow;
        this.btOpIn = btOpIn;
        this.ivMarketingAgreementLetter = ivMarketingAgreementLetter;
        this.tvMarketingAgreementDescription = tvMarketingAgreementDescription;
        this.tvMarketingAgreementDescriptionExplanation = tvMarketingAgreementDescriptionExplanation;
        this.tvMarketingAgreementTitle = tvMarketingAgreementTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMarketingAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMarketingAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the call returns the layout's root, which bind must
        // receive, instead of the parent. Attaching is then done by addView, which requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_marketing_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMarketingAgreementBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup jump straight to the error path while id is
        // still set to the view that was not found.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent the exception names the
            // first of them, here the button container before either button.
            id = R.id.bottom_buttons_container;
            LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonsContainer == null) {
                break missingId;
            }

            id = R.id.bt_not_now;
            MaterialButton btNotNow = ViewBindings.findChildViewById(rootView, id);
            if (btNotNow == null) {
                break missingId;
            }

            id = R.id.bt_op_in;
            MaterialButton btOpIn = ViewBindings.findChildViewById(rootView, id);
            if (btOpIn == null) {
                break missingId;
            }

            id = R.id.iv_marketing_agreement_letter;
            AppCompatImageView ivMarketingAgreementLetter = ViewBindings.findChildViewById(rootView, id);
            if (ivMarketingAgreementLetter == null) {
                break missingId;
            }

            id = R.id.tv_marketing_agreement_description;
            TextView tvMarketingAgreementDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvMarketingAgreementDescription == null) {
                break missingId;
            }

            id = R.id.tv_marketing_agreement_description_explanation;
            TextView tvMarketingAgreementDescriptionExplanation = ViewBindings.findChildViewById(rootView, id);
            if (tvMarketingAgreementDescriptionExplanation == null) {
                break missingId;
            }

            id = R.id.tv_marketing_agreement_title;
            TextView tvMarketingAgreementTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMarketingAgreementTitle == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The cast expects the layout's root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new ActivityMarketingAgreementBinding((ConstraintLayout) rootView, bottomButtonsContainer, btNotNow,
                    btOpIn, ivMarketingAgreementLetter, tvMarketingAgreementDescription,
                    tvMarketingAgreementDescriptionExplanation, tvMarketingAgreementTitle);
        }
        // getResourceName turns the int id into package:id/entry, so a missing title gives a
        // message ending in :id/tv_marketing_agreement_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
