/*
 * Toolbar widget that inflates its layout once from every constructor and keeps references to the
 * left icon, title, title icon, right icon, second right icon, right text, hint, shadow and an
 * embedded search view. Public setters change each part's image, text, color, visibility, enabled
 * state or click listener. The view remembers the last color resources given for the right icon
 * and the right text, so re-enabling them restores those colors rather than a fixed one. While the
 * search view is open its own listener hides the title and right icons, then forwards the event to
 * one optional outside listener.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class MaterialToolbarView extends RelativeLayout {

    /**
     * Delay in milliseconds, as passed to postDelayed, so 5000 is five seconds.
     */
    private static final long DISMISS_HINT_TIME = 5000;
    private ImageView mLeftIcon;
    private ImageView mRightIcon, rightSecondIcon;
    private FrameLayout rightSecondContainer;
    private View mLeftIconContainer;
    private View mRightIconContainer;
    private TextView mToolbarTitle, mHintTv;
    /**
     * Color resource id reused by both right icons whenever they are re-enabled.
     */
    private int mRightIconColorResourse;
    /**
     * Color resource id for the right text; 0 means none was given, so the layout's own colors are
     * used.
     */
    private int mRightTextColorResourse;
    /**
     * Captured before any change so enabling the right text can restore the layout's original
     * colors.
     */
    private ColorStateList mRightTextDefaultColors;
    private View mShadowView;
    private TextView mRightText;
    private View mRightTextContainer;
    private MaterialSearchView mSearchView;
    private ImageView titleIcon;
    private MaterialSearchView.SearchViewListener searchViewListener;

    public MaterialToolbarView(Context context) {
        super(context);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout attributes from XML are not applied;
        // addView below attaches it with this layout's default parameters.
        RelativeLayout toolbar = (RelativeLayout) inflate(getContext(), R.layout.material_design_toolbar, null);
        mLeftIcon = toolbar.findViewById(R.id.material_design_toolbar_left_icon);
        mToolbarTitle = toolbar.findViewById(R.id.material_design_toolbar_title);
        mRightIcon = toolbar.findViewById(R.id.material_design_toolbar_right_icon);
        rightSecondContainer = toolbar.findViewById(R.id.material_design_toolbar_right_icon_second_btn);
        rightSecondIcon = toolbar.findViewById(R.id.material_design_toolbar_right_icon_second_icon);
        mLeftIconContainer = toolbar.findViewById(R.id.material_design_toolbar_left_icon_container);
        mHintTv = toolbar.findViewById(R.id.material_design_toolbar_hint);
        mShadowView = toolbar.findViewById(R.id.material_design_shadow_view);
        mRightText = toolbar.findViewById(R.id.material_design_toolbar_right_text);
        // Read straight after inflation, before any setter can change the color.
        mRightTextDefaultColors = mRightText.getTextColors();
        mRightTextContainer = toolbar.findViewById(R.id.material_design_toolbar_right_text_container);
        mRightIconContainer = toolbar.findViewById(R.id.material_design_toolbar_right_icon_container);
        // Holds a color resource id, resolved when applied
        mRightIconColorResourse = R.color.black__87;
        mSearchView = toolbar.findViewById(R.id.material_design_toolbar_search_field);
        titleIcon = toolbar.findViewById(R.id.material_design_toolbar_name_icon);
        // Must run after the containers and the title are found, because the listener uses them.
        initSearchView();
        addView(toolbar);
    }

    private void initSearchView() {
        mSearchView.showVoice(false);
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            // Both start VISIBLE, so a close with no earlier show makes the right icons visible.
            private int secondVisibility = VISIBLE, rightIconVisibility = VISIBLE;

            @Override
            public void onSearchViewShown() {
                // Visibility is recorded at each show, so icons hidden by the caller stay hidden
                // after the search closes.
                secondVisibility = rightSecondContainer.getVisibility();
                rightIconVisibility = mRightIconContainer.getVisibility();
                rightSecondContainer.setVisibility(GONE);
                mToolbarTitle.setVisibility(GONE);
                mRightIconContainer.setVisibility(GONE);
                if (searchViewListener != null) searchViewListener.onSearchViewShown();
            }

            @Override
            public void onSearchViewClosed() {
                // Closing shows the title and restores the icons to what they were before search
                // opened.
                rightSecondContainer.setVisibility(secondVisibility);
                mToolbarTitle.setVisibility(VISIBLE);
                mRightIconContainer.setVisibility(rightIconVisibility);
                if (searchViewListener != null) searchViewListener.onSearchViewClosed();
            }
        });
    }

    /**
     * Only one outside listener is kept; a new call replaces the old one, and null stops
     * forwarding.
     */
    public void addSearchViewListener(MaterialSearchView.SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    public void setRightIconSecondIconVisibility(boolean availability) {
        if (availability) {
            rightSecondContainer.setVisibility(VISIBLE);
        } else {
            rightSecondContainer.setVisibility(GONE);
        }
    }

    public void setRightSecondIconResource(int id) {
        rightSecondIcon.setImageResource(id);
    }

    /**
     * The title icon becomes visible on the first call, and no method here hides it again.
     */
    public void setToolbarTitleIcon(int id) {
        titleIcon.setVisibility(VISIBLE);
        titleIcon.setImageResource(id);
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat.getColor resolves it and throws
     * if the id is not found.
     */
    public void setLeftIconColorFilter(int id) {
        mLeftIcon.setColorFilter(ContextCompat.getColor(getContext(), id));
    }

    public void setLeftIconImageRes(int id) {
        mLeftIcon.setImageResource(id);
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        mLeftIconContainer.setOnClickListener(listener);
    }

    public void setLeftIconInvisible() {
        mLeftIconContainer.setVisibility(INVISIBLE);
    }

    public void setLeftIconVisible() {
        mLeftIconContainer.setVisibility(VISIBLE);
    }

    public void setRightIconImageRes(int id) {
        mRightIcon.setImageResource(id);
    }

    /**
     * Remembered so that setRightIconEnable and setRightSecondIconEnable can reapply it after the
     * icon was grayed out.
     */
    public void setRightIconColorFilter(int id) {
        mRightIconColorResourse = id;
        mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), id));
    }

    public void setRightIconClickListener(OnClickListener listener) {
        mRightIconContainer.setOnClickListener(listener);
    }

    /**
     * Registers the click listener on the second right icon's container.
     */
    public void setMusicSourceBtnClickListener(OnClickListener listener) {
        rightSecondContainer.setOnClickListener(listener);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        mRightTextContainer.setOnClickListener(listener);}

    /**
     * Setting the text also makes the right text container visible.
     */
    public void setRightTitleText(int id) {
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(id);
    }

    public void setRightTitleText(String text) {
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public boolean isRightTitleVisible() {
        return mRightTextContainer.getVisibility() == VISIBLE;
    }

    public void setRightTitleVisible() {
        mRightTextContainer.setVisibility(VISIBLE);
    }

    public void setRightTitleInvisible() {
        mRightTextContainer.setVisibility(INVISIBLE);
    }

    /**
     * Enabled and clickable are toggled together. The gray used when disabled is not stored, so
     * enabling again brings back the earlier color.
     */
    public void setRightTitleEnable(boolean isEnable) {
        mRightTextContainer.setEnabled(isEnable);
        mRightTextContainer.setClickable(isEnable);

        if (isEnable) {
            // Uses the color last given to setRightTitleTextColor, or the layout's color if none.
            if (mRightTextColorResourse != 0) {
                mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
            } else {
                mRightText.setTextColor(mRightTextDefaultColors);
            }
        }
        else {
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGray));
        }
    }

    public boolean isRightTitleEnabled() {
        return mRightTextContainer.isEnabled();
    }

    /**
     * Stored before applying, so later calls to setRightTitleEnable(true) reuse it.
     */
    public void setRightTitleTextColor(int colorRes) {
        mRightTextColorResourse = colorRes;
        mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
    }

    /**
     * Changes visibility (VISIBLE or GONE) and enabled state only; clickability and text color are
     * left as they were.
     */
    public void setRightTitleAvailability(boolean isAvailable) {
        if (isAvailable) {
            mRightTextContainer.setVisibility(VISIBLE);
        }
        else {
            mRightTextContainer.setVisibility(GONE);
        }
        mRightTextContainer.setEnabled(isAvailable);
    }

    /**
     * Returns 0 when the resource cannot be resolved. The exception is reported to Crashlytics
     * instead of being thrown.
     */
    private int tryGetColor(int colorRes) {
        int colorToSet = 0;
        try {
            colorToSet = ContextCompat.getColor(getContext(), colorRes);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return  colorToSet;
    }

    public void setRightIconEnable(boolean isEnable) {
        mRightIconContainer.setEnabled(isEnable);
        mRightIconContainer.setClickable(isEnable);

        if (isEnable) {
            int colorToSet = tryGetColor(mRightIconColorResourse);
            // A zero result is taken as a failure. For example, an unresolvable stored id gives 0,
            // so black__87 is used instead; a color that truly resolves to 0 is replaced the same
            // way.
            if (colorToSet == 0) {
                colorToSet = tryGetColor(R.color.black__87);
            }
            mRightIcon.setColorFilter(colorToSet);
        }
        else {
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.disable_color));
        }
    }

    public void setRightSecondIconEnable(boolean isEnable) {
        rightSecondContainer.setEnabled(isEnable);
        rightSecondContainer.setClickable(isEnable);

        if (isEnable) {
            // Uses the right icon's remembered color, resolved directly without the tryGetColor
            // fallback.
            rightSecondIcon.setColorFilter(ContextCompat.getColor(getContext(), mRightIconColorResourse));
        }
        else {
            rightSecondIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.disable_color));
        }
    }


    /**
     * INVISIBLE keeps the icon's space in the layout, while GONE below removes it.
     */
    public void setRightIconInvisible() {
        mRightIconContainer.setVisibility(INVISIBLE);
    }

    public void setRightIconGone() {
        mRightIconContainer.setVisibility(GONE);
    }

    public void setRightIconVisible() {
        mRightIconContainer.setVisibility(VISIBLE);
    }

    /**
     * Same pattern as setRightTitleAvailability: VISIBLE or GONE plus the enabled state.
     */
    public void setRightIconAvailability(boolean isAvailable) {
        if (isAvailable) {
            mRightIconContainer.setVisibility(VISIBLE);
        }
        else {
            mRightIconContainer.setVisibility(GONE);
        }
        mRightIconContainer.setEnabled(isAvailable);
    }

    public void setToolbarTitleText(int id) {
        mToolbarTitle.setText(id);
    }

    public void setToolbarTitleText(String text) {
        mToolbarTitle.setText(text);
    }

    public void setHintTitleText(int id) {
        mHintTv.setText(id);
    }

    public void setHintTitleText(String text) {
        mHintTv.setText(text);
    }

    /**
     * Only sets visibility; the hint stays shown until hideHintText is called.
     */
    public void showHintText() {
        mHintTv.setVisibility(VISIBLE);
    }

    public void showHintTextWithoutTimeout() {
        mHintTv.setVisibility(VISIBLE);
    }

    public void setHintTextColor(int id) {
        mHintTv.setTextColor(ContextCompat.getColor(getContext(), id));
    }

    public void hideHintText() {
        mHintTv.setVisibility(GONE);
    }

    private void hideHintTextAfterDelay() {
        // The Handler is bound to the calling thread's Looper, and hideHintText runs on it after
        // DISMISS_HINT_TIME.
        new Handler().postDelayed(this::hideHintText, DISMISS_HINT_TIME);
    }

    public void hideShadowView() {
        mShadowView.setVisibility(GONE);
    }

    /**
     * Query text events go straight to the search view's own listener slot, separate from the
     * shown and closed listener.
     */
    public void addSearchViewTextListener(MaterialSearchView.OnQueryTextListener listener) {
        mSearchView.setOnQueryTextListener(listener);
    }

    public boolean isSearchViewOpened() {
        return mSearchView.isSearchOpen();
    }

    public void closeSearchView() {
        mSearchView.closeSearch();
    }

    /**
     * Toggles the search: closes it if open, otherwise opens it, passing true to showSearch.
     */
    public void setOnSearchIconClickListener() {
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        }
        else {
            mSearchView.showSearch(true);
        }
    }
}
