/*
 * Binds the fragment_accident_detected layout to typed fields: title and description texts, the
 * cancel and send_sos_now buttons, a group of contact views, a timer group with a
 * CircularProgressIndicator and two text views, a LottieAnimationView, a FrameLayout mask and four
 * hint containers. inflate builds the view tree and passes its root to bind. bind looks up
 * twenty-four children by id, wraps the four hint containers in their own binding classes, and
 * returns a binding only if every lookup succeeds. An absent id ends in a NullPointerException
 * that names it, so callers never receive a partly filled binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentAccidentDetectedBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView accidentDetectedDescription;

    public final TextView accidentDetectedTitle;

    public final MaterialButton cancel;

    /**
     * Declared as a plain View, so the lookup accepts any widget class under circle_bg and callers
     * get only View methods.
     */
    public final View circleBg;

    public final TextView contactAbbreviation;

    /**
     * contactContainer, a LinearLayoutCompat, and contactMainContainer, a ConstraintLayout, come
     * from separate lookups on the fragment root. Neither is derived from the other.
     */
    public final LinearLayoutCompat contactContainer;

    public final TextView contactDescription;

    public final ConstraintLayout contactMainContainer;

    public final TextView contactName;

    public final TextView contactNumber;

    public final TextView ignoreTextView;

    /**
     * The four hint fields hold binding objects, not Views. bind builds each one from the
     * container view found under its id, so code that needs a hint's inner views goes through that
     * nested binding.
     */
    public final ItemHintCdOnboardingCancelTipBinding itemHintCdOnboardingCancelTipContainer;

    public final ItemHintCdOnboardingContactTipBinding itemHintCdOnboardingContactTipContainer;

    public final ItemHintCdOnboardingTimerTipBinding itemHintCdOnboardingTimerTipContainer;

    public final ItemHintCdOnboardingVoiceComandTipBinding itemHintCdOnboardingVoiceCommandContainer;

    /**
     * The layout must declare a LottieAnimationView for the lottieAnimationView id. Otherwise the
     * typed assignment in bind fails with ClassCastException, because the generic lookup casts
     * without checking.
     */
    public final LottieAnimationView lottieAnimationView;

    public final FrameLayout mask;

    public final TextView secondsTextView;

    public final MaterialButton sendSosNow;

    /**
     * timerContainer, timerIndicator and timerTextView are each searched from the fragment root,
     * not from one another. The search returns the first matching descendant, so these ids need to
     * be unique in the whole tree, including inside the included hint layouts.
     */
    public final ConstraintLayout timerContainer;

    public final CircularProgressIndicator timerIndicator;

    public final TextView timerTextView;

    public final TextView tip3Text;

    /**
     * This is looked up on its own under tip_voice_command_container and kept as a
     * LinearLayoutCompat. It is separate from the voice command hint binding above.
     */
    public final LinearLayoutCompat tipVoiceCommandContainer;

    /**
     * Private, so bind is its only caller, and bind null-checks every argument first, so every
     * field of an instance is non-null. Many parameters share the TextView type, so the argument
     * order in bind must match this list exactly. A swapped pair would still compile.
     */
    private FragmentAccidentDetectedBinding(ConstraintLayout rootView,
            TextView accidentDetectedDescription, TextView accidentDetectedTitle,
            MaterialButton cancel, View circleBg, TextView contactAbbreviation,
            LinearLayoutCompat contactContainer, TextView contactDescription,
            ConstraintLayout contactMainContainer, TextView contactName,
            TextView contactNumber, TextView ignoreTextView,
            ItemHintCdOnboardingCancelTipBinding itemHintCdOnboardingCancelTipContainer,
            ItemHintCdOnboardingContactTipBinding itemHintCdOnboardingContactTipContainer,
            ItemHintCdOnboardingTimerTipBinding itemHintCdOnboardingTimerTipContainer,
            ItemHintCdOnboardingVoiceComandTipBinding itemHintCdOnboardingVoiceCommandContainer,
            LottieAnimationView lottieAnimationView, FrameLayout mask,
            TextView secondsTextView, MaterialButton sendSosNow,
            ConstraintLayout timerContainer, CircularProgressIndicator timerIndicator,
            TextView timerTextView, TextView tip3Text,
            LinearLayoutCompat tipVoiceCommandContainer) {
        this.rootView = rootView;
        this.accidentDetectedDescription = accidentDetectedDescription;
        this.accidentDetectedTitle = accidentDetectedTitle;
        this.cancel = cancel;
        this.circleBg = circleBg;
        this.contactAbbreviation = contactAbbreviation;
        this.contactContainer = contactContainer;
        this.contactDescription = contactDescription;
        this.contactMainContainer = contactMainContainer;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.ignoreTextView = ignoreTextView;
        this.itemHintCdOnboardingCancelTipContainer = itemHintCdOnboardingCancelTipContainer;
        this.itemHintCdOnboardingContactTipContainer = itemHintCdOnboardingContactTipContainer;
        this.itemHintCdOnboardingTimerTipContainer = itemHintCdOnboardingTimerTipContainer;
        this.itemHintCdOnboardingVoiceCommandContainer = itemHintCdOnboardingVoiceCommandContainer;
        this.lottieAnimationView = lottieAnimationView;
        this.mask = mask;
        this.secondsTextView = secondsTextView;
        this.sendSosNow = sendSosNow;
        this.timerContainer = timerContainer;
        this.timerIndicator = timerIndicator;
        this.timerTextView = timerTextView;
        this.tip3Text = tip3Text;
        this.tipVoiceCommandContainer = tipVoiceCommandContainer;
    }

    /**
     * Returns the same ConstraintLayout that bind received, narrowing the View return type
     * declared by ViewBinding.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the root gets no parent-derived layout params.
     */
    public static FragmentAccidentDetectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAccidentDetectedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root even when a
        // parent is given. The parent only shapes layout params, and attaching happens through
        // addView below.
        View root = inflater.inflate(R.layout.fragment_accident_detected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccidentDetectedBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it. id
        // still holds the value that failed.
        missingId: {
            id = R.id.accidentDetectedDescription;
            TextView accidentDetectedDescription = ViewBindings.findChildViewById(rootView, id);
            if (accidentDetectedDescription == null) {
                break missingId;
            }

            id = R.id.accidentDetectedTitle;
            TextView accidentDetectedTitle = ViewBindings.findChildViewById(rootView, id);
            if (accidentDetectedTitle == null) {
                break missingId;
            }

            id = R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.circle_bg;
            View circleBg = ViewBindings.findChildViewById(rootView, id);
            if (circleBg == null) {
                break missingId;
            }

            id = R.id.contact_abbreviation;
            TextView contactAbbreviation = ViewBindings.findChildViewById(rootView, id);
            if (contactAbbreviation == null) {
                break missingId;
            }

            id = R.id.contact_container;
            LinearLayoutCompat contactContainer = ViewBindings.findChildViewById(rootView, id);
            if (contactContainer == null) {
                break missingId;
            }

            id = R.id.contact_description;
            TextView contactDescription = ViewBindings.findChildViewById(rootView, id);
            if (contactDescription == null) {
                break missingId;
            }

            id = R.id.contact_main_container;
            ConstraintLayout contactMainContainer = ViewBindings.findChildViewById(rootView, id);
            if (contactMainContainer == null) {
                break missingId;
            }

            id = R.id.contact_name;
            TextView contactName = ViewBindings.findChildViewById(rootView, id);
            if (contactName == null) {
                break missingId;
            }

            id = R.id.contact_number;
            TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
            if (contactNumber == null) {
                break missingId;
            }

            id = R.id.ignore_text_view;
            TextView ignoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (ignoreTextView == null) {
                break missingId;
            }

            id = R.id.item_hint_cd_onboarding_cancel_tip_container;
            // Found as a plain View and then passed to the hint binding's bind. The null check
            // here covers only the container itself.
            View itemHintCdOnboardingCancelTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemHintCdOnboardingCancelTipContainer == null) {
                break missingId;
            }
            // Built right after its null check and before the later lookups. If a later id is
            // missing, this object has already been created and is dropped when the method throws.
            ItemHintCdOnboardingCancelTipBinding binditemHintCdOnboardingCancelTipContainer = ItemHintCdOnboardingCancelTipBinding.bind(itemHintCdOnboardingCancelTipContainer);

            id = R.id.item_hint_cd_onboarding_contact_tip_container;
            View itemHintCdOnboardingContactTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemHintCdOnboardingContactTipContainer == null) {
                break missingId;
            }
            ItemHintCdOnboardingContactTipBinding binditemHintCdOnboardingContactTipContainer = ItemHintCdOnboardingContactTipBinding.bind(itemHintCdOnboardingContactTipContainer);

            id = R.id.item_hint_cd_onboarding_timer_tip_container;
            View itemHintCdOnboardingTimerTipContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemHintCdOnboardingTimerTipContainer == null) {
                break missingId;
            }
            ItemHintCdOnboardingTimerTipBinding binditemHintCdOnboardingTimerTipContainer = ItemHintCdOnboardingTimerTipBinding.bind(itemHintCdOnboardingTimerTipContainer);

            id = R.id.item_hint_cd_onboarding_voice_command_container;
            View itemHintCdOnboardingVoiceCommandContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemHintCdOnboardingVoiceCommandContainer == null) {
                break missingId;
            }
            ItemHintCdOnboardingVoiceComandTipBinding binditemHintCdOnboardingVoiceCommandContainer = ItemHintCdOnboardingVoiceComandTipBinding.bind(itemHintCdOnboardingVoiceCommandContainer);

            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.mask;
            FrameLayout mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.secondsTextView;
            TextView secondsTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondsTextView == null) {
                break missingId;
            }

            id = R.id.send_sos_now;
            MaterialButton sendSosNow = ViewBindings.findChildViewById(rootView, id);
            if (sendSosNow == null) {
                break missingId;
            }

            id = R.id.timer_container;
            ConstraintLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
            if (timerContainer == null) {
                break missingId;
            }

            id = R.id.timerIndicator;
            CircularProgressIndicator timerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (timerIndicator == null) {
                break missingId;
            }

            id = R.id.timerTextView;
            TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
            if (timerTextView == null) {
                break missingId;
            }

            id = R.id.tip3_text;
            TextView tip3Text = ViewBindings.findChildViewById(rootView, id);
            if (tip3Text == null) {
                break missingId;
            }

            id = R.id.tip_voice_command_container;
            LinearLayoutCompat tipVoiceCommandContainer = ViewBindings.findChildViewById(rootView, id);
            if (tipVoiceCommandContainer == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a layout whose root is not a
            // ConstraintLayout fails here with ClassCastException, after all twenty-four child
            // checks have passed.
            return new FragmentAccidentDetectedBinding((ConstraintLayout) rootView, accidentDetectedDescription,
                    accidentDetectedTitle, cancel, circleBg, contactAbbreviation, contactContainer,
                    contactDescription, contactMainContainer, contactName, contactNumber, ignoreTextView,
                    binditemHintCdOnboardingCancelTipContainer, binditemHintCdOnboardingContactTipContainer,
                    binditemHintCdOnboardingTimerTipContainer, binditemHintCdOnboardingVoiceCommandContainer,
                    lottieAnimationView, mask, secondsTextView, sendSosNow, timerContainer, timerIndicator,
                    timerTextView, tip3Text, tipVoiceCommandContainer);
        }
        // Reached only through a break. For example, if every lookup through mask succeeds but
        // secondsTextView is absent, id equals R.id.secondsTextView and the message ends with
        // id/secondsTextView. The remaining six lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of inflate or bind need no try block, but a
        // layout that does not match crashes at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
