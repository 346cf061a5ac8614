/*
 * Binds the onboarding unit-and-language layout, whose root is a LinearLayout. inflate builds the
 * tree from the layout resource, and bind looks up eight children by id, among them a
 * RecyclerView, a CardView and a RelativeLayout container, then passes them with the root to the
 * private constructor. The holder keeps only final references and sets no listeners or adapters.
 * Lookups run in a fixed order, and the first id that finds nothing ends binding with a
 * NullPointerException that names it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentOnboardingUnitLanguageBinding implements ViewBinding {
    /**
     * Root of the tree, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout currentLanguageContainer;

    @NonNull
    public final AppCompatImageView currentLanguageIcon;

    @NonNull
    public final TextView currentLanguageOriginalText;

    @NonNull
    public final CardView cvUnitLanguage;

    @NonNull
    public final AppCompatImageView dropDownIcon;

    /**
     * bind only finds this RecyclerView and sets no adapter on it.
     */
    @NonNull
    public final RecyclerView fragmentOnboardingUnitLanguageRecycler;

    @NonNull
    public final TextView fragmentOnboardingUnitLanguageTitle;

    /**
     * A plain View, so this id accepts any view type without a cast.
     */
    @NonNull
    public final View fragmentOnboardingUnitLanguageView;

    /**
     * Private, so instances come only through bind, which passes views already checked for null.
     */
    private FragmentOnboardingUnitLanguageBinding(@NonNull LinearLayout rootView,
                                                  @NonNull RelativeLayout currentLanguageContainer,
                                                  @NonNull AppCompatImageView currentLanguageIcon,
                                                  @NonNull TextView currentLanguageOriginalText, @NonNull CardView cvUnitLanguage,
                                                  @NonNull AppCompatImageView dropDownIcon,
                                                  @NonNull RecyclerView fragmentOnboardingUnitLanguageRecycler,
                                                  @NonNull TextView fragmentOnboardingUnitLanguageTitle,
                                                  @NonNull View fragmentOnboardingUnitLanguageView) {
        this.rootView = rootView;
        this.currentLanguageContainer = currentLanguageContainer;
        this.currentLanguageIcon = currentLanguageIcon;
        this.currentLanguageOriginalText = currentLanguageOriginalText;
        this.cvUnitLanguage = cvUnitLanguage;
        this.dropDownIcon = dropDownIcon;
        this.fragmentOnboardingUnitLanguageRecycler = fragmentOnboardingUnitLanguageRecycler;
        this.fragmentOnboardingUnitLanguageTitle = fragmentOnboardingUnitLanguageTitle;
        this.fragmentOnboardingUnitLanguageView = fragmentOnboardingUnitLanguageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that was handed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingUnitLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and attachToParent set to false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingUnitLanguageBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, the inflater uses it to create layout parameters for the root;
        // attaching happens only in the next step.
        View root = inflater.inflate(R.layout.fragment_onboarding_unit_language, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingUnitLanguageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // A null lookup breaks from this block with id naming the absent view; only a full set of
        // views reaches the return.
        missingId: {
            id = R.id.current_language_container;
            RelativeLayout currentLanguageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (currentLanguageContainer == null) {
                break missingId;
            }

            id = R.id.current_language_icon;
            AppCompatImageView currentLanguageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (currentLanguageIcon == null) {
                break missingId;
            }

            id = R.id.current_language_original_text;
            TextView currentLanguageOriginalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentLanguageOriginalText == null) {
                break missingId;
            }

            id = R.id.cvUnitLanguage;
            // Casting a null result is allowed in Java, so the cast cannot fail before the null
            // check; it fails only if a view of another class is found.
            CardView cvUnitLanguage = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvUnitLanguage == null) {
                break missingId;
            }

            id = R.id.drop_down_icon;
            AppCompatImageView dropDownIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (dropDownIcon == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_unit_language_recycler;
            RecyclerView fragmentOnboardingUnitLanguageRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingUnitLanguageRecycler == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_unit_language_title;
            TextView fragmentOnboardingUnitLanguageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingUnitLanguageTitle == null) {
                break missingId;
            }

            id = R.id.fragment_onboarding_unit_language_view;
            View fragmentOnboardingUnitLanguageView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentOnboardingUnitLanguageView == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentOnboardingUnitLanguageBinding((LinearLayout) rootView,
                    currentLanguageContainer, currentLanguageIcon, currentLanguageOriginalText,
                    cvUnitLanguage, dropDownIcon, fragmentOnboardingUnitLanguageRecycler,
                    fragmentOnboardingUnitLanguageTitle, fragmentOnboardingUnitLanguageView);
        }
        // Example: if drop_down_icon is missing, the first four lookups have succeeded, id equals
        // R.id.drop_down_icon, and getResourceName turns it into the full resource name used in
        // the message; the recycler, title and view are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
