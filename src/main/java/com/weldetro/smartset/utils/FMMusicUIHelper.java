/*
 * Static helpers that restyle the FM radio and music controls of a screen. They swap background
 * drawables, icon images and color filters on views the caller passes in, and toggle those views'
 * enabled and clickable flags. No state is kept here. Each call sets only some properties and
 * leaves the rest as earlier calls left them, so the order of calls decides the final look. In
 * these calls pink backgrounds go with music, orange with FM, plain ripples with the default
 * state, and warm grey icons with a disabled control. The Context is used only to resolve color
 * and drawable resources.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;

public class FMMusicUIHelper {

    /**
     * Puts the music section in its starting look. The play button gets a pink ripple with a white
     * icon. The browser, previous and next buttons get plain ripples, with deep pink navigation
     * and folder icons and a mandarin browser icon. The previous and next images are set here as
     * well, so any icon an earlier call left on them is replaced.
     */
    public static void setupViewsForMusicSection(Context context, FrameLayout layMusicPlay,
                                                 ImageView imgMusicPlay, FrameLayout layMusicOpenBrowser,
                                                 ImageView imgMusicOpenBrowser, ImageView imgMusicFolder,
                                                 ImageView imgMusicBrowserPrev, ImageView imgMusicBrowserNext, ImageView shareIcon,
                                                 FrameLayout layMusicBrowserPrev, FrameLayout layMusicBrowserNext, boolean isGroup) {
        layMusicPlay.setBackgroundResource(R.drawable.ripple_effect_pink);
        imgMusicPlay.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));

        layMusicOpenBrowser.setBackgroundResource(R.drawable.ripple_effect);
        layMusicBrowserPrev.setBackgroundResource(R.drawable.ripple_effect);
        layMusicBrowserNext.setBackgroundResource(R.drawable.ripple_effect);
        imgMusicBrowserNext.setImageResource(R.drawable.ic_next);
        imgMusicBrowserPrev.setImageResource(R.drawable.ic_prev);
        imgMusicOpenBrowser.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        imgMusicBrowserPrev.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        imgMusicBrowserNext.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        imgMusicFolder.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        shareIcon.setImageResource(R.drawable.ic_share_music);

        // Outside a group the share icon is tinted grey. setColorFilter(0) applies a fully
        // transparent tint instead, so in group mode the icon shows the drawable's own colors.
        if (!isGroup)
            shareIcon.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        else
            shareIcon.setColorFilter(0);
    }

    /**
     * FM counterpart of setupViewsForMusicSection with the highlight moved. Here the play button
     * stays on a plain ripple with a deep pink icon, while the open-browser button gets an orange
     * ripple with a white icon. The navigation and folder icons are mandarin, the share icon gets
     * the radio image, and the same isGroup tint rule applies.
     */
    public static void setupViewsForFMSection(Context context, FrameLayout layRadioPlay,
                                              ImageView imgFMPlay, FrameLayout layFMOpenBrowser,
                                              ImageView imgFMOpenBrowser, ImageView imgFMFolder,
                                              ImageView imgFMBrowserPrev, ImageView imgFMBrowserNext, ImageView shareIcon,
                                              FrameLayout layFMBrowserPrev, FrameLayout layFMBrowserNext, boolean isGroup) {
        layRadioPlay.setBackgroundResource(R.drawable.ripple_effect);
        layFMBrowserPrev.setBackgroundResource(R.drawable.ripple_effect);
        layFMBrowserNext.setBackgroundResource(R.drawable.ripple_effect);
        imgFMPlay.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        layFMOpenBrowser.setBackgroundResource(R.drawable.ripple_effect_orange);
        imgFMBrowserNext.setImageResource(R.drawable.ic_next);
        imgFMBrowserPrev.setImageResource(R.drawable.ic_prev);
        imgFMOpenBrowser.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        imgFMBrowserPrev.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        imgFMFolder.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        imgFMBrowserNext.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        shareIcon.setImageResource(R.drawable.ic_share_radio);

        if (!isGroup)
            shareIcon.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        else
            shareIcon.setColorFilter(0);
    }

    /**
     * Enables / Disables MUSIC FOLDER Button
     */
    public static void setEnableDisableMusicButton(Context context, boolean isEnabled, FrameLayout view,
                                                   ImageView imgMusicFMFolder) {
        // Disabled gives a grey icon on a plain ripple, and enabled gives a white icon on a pink
        // ripple. The tint and background carry the visual cue, while setEnabled only changes the
        // view's enabled flag.
        if (!isEnabled) {
            // Grayed out music icon
            imgMusicFMFolder.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            view.setBackgroundResource(R.drawable.ripple_effect);
            view.setEnabled(false);
        } else {
            view.setBackgroundResource(R.drawable.ripple_effect_pink);
            imgMusicFMFolder.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
            view.setEnabled(true);
        }
    }

    /***
     * Enables / Disables FM FOLDER Button
     */
    public static void setEnableDisableRadioButton(Context context, boolean isEnabled, FrameLayout view, ImageView imgRadioFMFolder) {
        // Unlike the music variant, the background is the plain ripple in both branches, and only
        // the icon tint and the enabled flag differ.
        view.setBackgroundResource(R.drawable.ripple_effect);
        if (!isEnabled) {
            imgRadioFMFolder.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            view.setEnabled(false);
        } else {
            // Clearing the filter shows the icon's own drawable colors rather than a highlight
            // color.
            imgRadioFMFolder.setColorFilter(null);
            view.setEnabled(true);
        }
    }

    /**
     * Enables / Disables FM and MUSIC Section Buttons
     */
    public static void setEnableDisableFMMusicSectionButtons(Context context, boolean isEnabled, FrameLayout layRadioPlay,
                                                             ImageView imgRadioPlay, ImageView imgFmFolder, ImageView imgMusicFolder,
                                                             FrameLayout layFMSection, FrameLayout layMusicSection) {
        // Greys or restores three icons and flips the enabled flag of both section containers and
        // the radio play button together. Backgrounds are not touched, so they keep whatever the
        // last state call set.
        if (!isEnabled) {
            // Grayed out icons
            imgMusicFolder.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            imgRadioPlay.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            imgFmFolder.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));

            layFMSection.setEnabled(false);
            layMusicSection.setEnabled(false);
            layRadioPlay.setEnabled(false);

        } else {
            // Passing null removes any earlier tint, including the mandarin or deep pink set by
            // the setup methods, so after re-enabling these icons show their plain drawable
            // colors.
            imgMusicFolder.setColorFilter(null);
            imgFmFolder.setColorFilter(null);
            imgRadioPlay.setColorFilter(null);

            layFMSection.setEnabled(true);
            layMusicSection.setEnabled(true);
            layRadioPlay.setEnabled(true);
        }
    }

    /**
     * Sets Pause Button State - PINK
     */
    public static void setPauseButtonState(Context context, FrameLayout layRadioPlay, ImageView imgRadioPlay) {
        // Pause look: a pink ripple with a large pause icon tinted white. setPlayButtonState sets
        // the same three properties back to a large play icon, a plain ripple and no tint.
        layRadioPlay.setBackgroundResource(R.drawable.ripple_effect_pink);
        imgRadioPlay.setImageResource(R.drawable.ic_pause_big);
        imgRadioPlay.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    /**
     * Sets Play Button State - DEFAULT
     */
    public static void setPlayButtonState(Context context, FrameLayout layRadioPlay, ImageView imgRadioPlay) {
        layRadioPlay.setBackgroundResource(R.drawable.ripple_effect);
        imgRadioPlay.setImageResource(R.drawable.ic_play_big);
        imgRadioPlay.setColorFilter(null);
    }

    /**
     * Sets FM Button Non-Active State - ORANGE ICON
     */
    public static void setRadioButtonNonActiveRadio(Context context, FrameLayout layRadioPlay, ImageView imgRadioPlay) {
        // reset background color
        imgRadioPlay.setImageResource(R.drawable.ic_play);
        // Inactive FM shows a mandarin play icon on a plain ripple. It is the inverse of
        // setRadioButtonActiveRadio, which shows a white stop icon on orange.
        imgRadioPlay.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        layRadioPlay.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        layRadioPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
    }

    /**
     * Sets FM Button FM Playing State - WHITE
     */
    public static void setRadioButtonActiveRadio(Context context, FrameLayout layRadioPlay, ImageView imgRadioPlay) {
        imgRadioPlay.setImageResource(R.drawable.ic_stop);
        imgRadioPlay.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        layRadioPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
    }

    /**
     * Sets Music Button ACTIVE State
     */
    public static void setMusicButtonActiveMusic(Context context, FrameLayout layMusicPlay, ImageView imgMusicPlay) {
        // Active music shows a white pause icon on pink. setMusicButtonStateNonActiveMusic resets
        // the same three properties to a deep pink play icon on a plain ripple.
        imgMusicPlay.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        imgMusicPlay.setImageResource(R.drawable.ic_pause);
        layMusicPlay.setBackgroundResource(R.drawable.ripple_effect_pink);
    }

    /**
     * Sets Music Button NON-ACTIVE State
     */
    public static void setMusicButtonStateNonActiveMusic(Context context, FrameLayout layMusicPlay, ImageView imgMusicPlay) {
        imgMusicPlay.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        imgMusicPlay.setImageResource(R.drawable.ic_play);
        layMusicPlay.setBackgroundResource(R.drawable.ripple_effect);
    }

    /***
     * Sets Sharing button Icon to Fm state - WHITE ICON / ORANGE BACKGROUND
     */
    public static void setSharingButtonFMSharingActive(Context context, FrameLayout layShareFM, ImageView bikeFMView) {
        // Only the background and tint change here, so the button's enabled and clickable flags
        // stay as the last call set them.
        layShareFM.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        bikeFMView.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    /***
     * Sets Sharing button Icon to MUSIC state - WHITE ICON / PINK BACKGROUND
     */
    public static void setSharingButtonMusicSharingActive(Context context, FrameLayout layShareFM, ImageView bikeMusicView) {
        bikeMusicView.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        // Uses the small pink ripple, not the pink ripple used for the play and folder buttons.
        layShareFM.setBackgroundResource(R.drawable.ripple_effect_pink_small);
    }

    /**
     * Sets Sharing button Icon to DEFAULT state
     */
    public static void setSharingButtonDefaultState(Context context, FrameLayout layShareFM, ImageView bikeFMView) {
        // Besides resetting the look, this re-enables the container and makes it clickable, which
        // undoes setSharingButtonGrayedOut. The FM and music active variants leave these flags
        // alone, so a greyed-out button stays disabled until this method runs.
        layShareFM.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        bikeFMView.setColorFilter(null);
        layShareFM.setEnabled(true);
        layShareFM.setClickable(true);
    }

    /**
     * Sets Sharing button Icon to GRAYED OUT state
     */
    public static void setSharingButtonGrayedOut(Context context, FrameLayout layShareFM, ImageView bikeFMView) {
        layShareFM.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        bikeFMView.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layShareFM.setEnabled(false);
        layShareFM.setClickable(false);
    }

    /***
     * Sets Radio Button to GRAYED OUT State
     */
    public static void setRadioButtonGrayedOutState(Context context, FrameLayout layRadioPlay, ImageView bikeFMView) {
        // The background is left as it is, so an orange active background stays under the grey
        // icon. setFullRadioButtonGrayedOutState also resets the background to the plain ripple.
        bikeFMView.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layRadioPlay.setClickable(false);
        layRadioPlay.setEnabled(false);
    }

    public static void setFullRadioButtonGrayedOutState(Context context, FrameLayout layRadioPlay, ImageView bikeFMView) {
        bikeFMView.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layRadioPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        layRadioPlay.setClickable(false);
        layRadioPlay.setEnabled(false);
    }

    /***
     * Sets Radio Button to DEFAULT State
     */
    public static void setRadioButtonDefaultState(Context context, FrameLayout layRadioPlay, ImageView bikeFMView) {
        // Restores clickability and the mandarin tint but not the background. After
        // setRadioButtonActiveState, the orange background therefore remains until another call
        // replaces it.
        bikeFMView.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        layRadioPlay.setClickable(true);
        layRadioPlay.setEnabled(true);
    }

    /***
     * Sets Radio Button to ACTIVE FM State
     */
    public static void setRadioButtonActiveState(Context context, FrameLayout layRadioPlay, ImageView bikeFMView) {
        bikeFMView.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        layRadioPlay.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        layRadioPlay.setClickable(true);
        layRadioPlay.setEnabled(true);
    }

    /***
     * Sets Music Button to GRAYED OUT State
     */
    public static void setMusicButtonGrayedOutState(Context context, FrameLayout layMusicPlay, ImageView bikeMusicView) {
        // Unlike setRadioButtonGrayedOutState, the music greyed-out state always resets the
        // background to the plain ripple.
        layMusicPlay.setBackgroundResource(R.drawable.ripple_effect);
        bikeMusicView.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layMusicPlay.setClickable(false);
        layMusicPlay.setEnabled(false);
    }

    /***
     * Sets Music Button to DEFAULT State
     */
    public static void setMusicButtonDefaultState(Context context, FrameLayout layMusicPlay, ImageView bikeMusicView) {
        layMusicPlay.setBackgroundResource(R.drawable.ripple_effect);
        bikeMusicView.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        layMusicPlay.setClickable(true);
        layMusicPlay.setEnabled(true);
    }


    /***
     * Sets FM Preset Button Background - Orange
     */
    public static void setPresetButtonFmPlaying(Context context, RelativeLayout layPresetInfo,
                                                TextView tvPresetNumber,
                                                TextView tvPresetFrequency) {
        // Highlighted preset: orange background with white number and frequency text.
        // setPresetButtonFmDefault restores a dark grey number and warm grey frequency on a plain
        // ripple.
        layPresetInfo.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        tvPresetNumber.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        tvPresetFrequency.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    /***
     * Sets FM Preset Button Background - Default
     */
    public static void setPresetButtonFmDefault(Context context, RelativeLayout layPresetInfo,
                                                TextView tvPresetNumber, TextView tvPresetFrequency) {

        layPresetInfo.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        tvPresetNumber.setTextColor(ContextCompat.getColor(context, R.color.darkGrayElements));
        tvPresetFrequency.setTextColor(ContextCompat.getColor(context, R.color.warmGrey));
    }


    /**
     * Replaces every existing input filter on the field with this single length filter, so any
     * filter set earlier is dropped. With maxLength 10, typed or pasted text beyond the tenth
     * character is cut off.
     */
    public static void setMaxLengthForEditText(EditText editText, int maxLength){
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(FilterArray);
    }

    /**
     * General form of the play-button setters, where the caller supplies the image, background and
     * color resource IDs. colorResource goes through ContextCompat.getColor, so it must be a color
     * resource ID, not a raw ARGB value.
     */
    public static void setRadioButtonState(Context context, FrameLayout layout, ImageView imgRadioPlay, int imageResource, int bgResource, int colorResource) {
        layout.setBackgroundResource(bgResource);
        imgRadioPlay.setImageResource(imageResource);
        imgRadioPlay.setColorFilter(ContextCompat.getColor(context, colorResource));
    }

}
