/*
 * A compound toolbar with a left icon, a title, a hint line, a right icon, a right text and a
 * search icon that opens and closes a MaterialSearchView. initView inflates the layout, caches the
 * child views, records the right text's layout colours and wires the search icon. Visibility,
 * click and enabled changes go to the container views, while images and text go to the inner
 * views. The right icon and right text enable methods restore colours that the colour setters
 * store, so those setters must have run first.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.MaterialDesignToolbarNewBinding;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class MaterialToolbarViewNew extends RelativeLayout {


    private ImageView mLeftIcon;
    private View mLeftIconContainer;
    private TextView mToolbarTitle;
    private ImageView mRightIcon;
    private TextView mHintTv;
    private TextView mRightText;
    private View mRightTextContainer;
    private View mRightIconContainer;
    private ImageView mSearchIcon;
    private MaterialSearchView mSearchView;

    /**
     * Milliseconds before hideHintTextAfterDelay hides the hint.
     */
    private final long DISMISS_HINT_TIME = 5000;
    /**
     * These hold color resource IDs so the enable methods can restore the enabled color after
     * greying out. They start at 0, which is never a resource ID, so set the icon's before
     * enabling; without one the right text keeps the layout's color.
     */
    private int mRightIconColorResourse;
    private int mRightTextColorResourse;
    /**
     * Read in initView before any setter can recolour the text, so this holds the layout's own
     * colours.
     */
    private ColorStateList mRightTextDefaultColors;


    public MaterialToolbarViewNew(Context context) {
        super(context);
        initView();
    }

    public MaterialToolbarViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialToolbarViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MaterialToolbarViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){

        // The layout is inflated without a parent, and its root is added as a child of this
        // RelativeLayout.
        MaterialDesignToolbarNewBinding binding = MaterialDesignToolbarNewBinding.inflate(LayoutInflater.from(getContext()));

        mLeftIcon = binding.materialDesignToolbarLeftIcon;
        mToolbarTitle = binding.materialDesignToolbarTitle;
        mRightIcon = binding.materialDesignToolbarRightIcon;
        mLeftIconContainer = binding.materialDesignToolbarLeftIconContainer;
        mHintTv = binding.materialDesignToolbarHint;

        mRightText = binding.materialDesignToolbarRightText;
        // Must be read before anything calls setTextColor, or the layout colours are lost.
        mRightTextDefaultColors = mRightText.getTextColors();
        mRightTextContainer = binding.materialDesignToolbarRightTextContainer;
        mRightIconContainer = binding.materialDesignToolbarRightIconContainer;
        mSearchIcon = binding.materialDesignToolbarSearchIcon;
        mSearchView = binding.materialDesignToolbarSearchField;

        addView(binding.getRoot());

        // Runs after mSearchView and mSearchIcon are assigned, because the listener uses both.
        setSearchIconClickListener();
    }

    public void setLeftIconColorFilter(int colorId) {
        // colorId is a colour resource ID; ContextCompat.getColor throws
        // Resources.NotFoundException if given a raw colour value instead.
        mLeftIcon.setColorFilter(ContextCompat.getColor(getContext(), colorId));
    }

    public void setLeftIconImageRes(int imageRes) {
        mLeftIcon.setImageResource(imageRes);
    }

    public void setLeftIconClickListener(View.OnClickListener clickListener) {
        mLeftIconContainer.setOnClickListener(clickListener);
    }

    public void setLeftIconInvisible() {
        mLeftIconContainer.setVisibility(INVISIBLE);
    }

    public void setLeftIconVisible(){
        mLeftIconContainer.setVisibility(VISIBLE);
    }

    public void setRightIconImageRes(int imageRes){
        mRightIcon.setImageResource(imageRes);
    }

    public void setRightIconColorFilter(int colorId) {
        // Stored so that setRightIconEnable(true) can restore this colour after greying out.
        mRightIconColorResourse = colorId;
        // This setter tints with MULTIPLY, but setRightIconEnable uses the single-argument
        // setColorFilter, which uses SRC_ATOP, so the icon can look different after it is
        // re-enabled.
        mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), colorId), PorterDuff.Mode.MULTIPLY);
    }

    public void setRightIconClickListener(View.OnClickListener clickListener) {
        mRightIconContainer.setOnClickListener(clickListener);
    }

    public void setRightTextClickListener(View.OnClickListener clickListener) {
        mRightTextContainer.setOnClickListener(clickListener);
    }

    public void setRightTitleText(int textID) {
        // Setting text also shows the container, even if it was made invisible.
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(textID);
    }

    public void setRightTitleText(final String text) {
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setRightTitleVisible() {
        mRightTextContainer.setVisibility(VISIBLE);
    }
    public void setRightTitleInvisible() {
        mRightTextContainer.setVisibility(INVISIBLE);
    }

    public void setRightTitleEnable(boolean isEnable) {

        mRightTextContainer.setEnabled(isEnable);
        mRightTextContainer.setClickable(isEnable);

        // Disabled shows grey 600. Enabled uses the stored resource if one was set, and otherwise
        // the layout colours captured in initView.
        if (isEnable && mRightTextColorResourse == 0){
            mRightText.setTextColor(mRightTextDefaultColors);
        }else if (isEnable){
            mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
        }else {
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.deprecated_grey_600));
        }
    }

    public void setRightIconEnable(boolean isEnable) {

        mRightIconContainer.setEnabled(isEnable);
        mRightIconContainer.setClickable(isEnable);

        if (isEnable){
            // Resolves the stored resource directly, with no fallback when it is still 0.
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), mRightIconColorResourse));
        }else {
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.deprecated_grey_600));
        }
    }

    public boolean isRightTitleVisible() {
        return mRightTextContainer.getVisibility() == VISIBLE;
    }

    public void setRightTitleTextColor(int color){
        mRightTextColorResourse = color;
        mRightText.setTextColor(ContextCompat.getColor(getContext(),mRightTextColorResourse));
    }

    public void setRightIconInvisible(){
        mRightIconContainer.setVisibility(INVISIBLE);
    }

    public void setRightIconGone() {
        mRightIconContainer.setVisibility(GONE);
    }

    public void setRightIconVisible(){
        mRightIconContainer.setVisibility(VISIBLE);
    }

    /**
     * Unlike setRightIconEnable, this changes visibility and enabled state but not clickability or
     * colour; INVISIBLE keeps the icon's space in the layout.
     */
    public void setRightIconAvailability(boolean enabled){
        if (enabled){
            mRightIconContainer.setVisibility(VISIBLE);
        } else {
            mRightIconContainer.setVisibility(INVISIBLE);
        }
        mRightIconContainer.setEnabled(enabled);
    }

    /**
     * Changes only the enabled state, not colour, clickability or visibility.
     */
    public void setRightIconEnabled(boolean enabled){
        mRightIconContainer.setEnabled(enabled);
    }

    /**
     * Changes visibility and enabled state but not clickability or colour, unlike
     * setRightTitleEnable.
     */
    public void setRightTitleAvailability(boolean enabled){
        if (enabled){
            mRightTextContainer.setVisibility(VISIBLE);
        } else {
            mRightTextContainer.setVisibility(INVISIBLE);
        }
        mRightTextContainer.setEnabled(enabled);
    }

    public void setToolbarTitleText(int resId) {
        mToolbarTitle.setText(resId);
    }
    public void setToolbarTitleText(String text) {
        mToolbarTitle.setText(text);
    }

    public void setHintTitleText(int resId) {
        mHintTv.setText(resId);
    }

    public void setHintTitleText(String text) {
        mHintTv.setText(text);
    }

    /**
     * The hint stays until hideHintText is called; nothing here starts the timed hide.
     */
    public void showHintText() {
        mHintTv.setVisibility(VISIBLE);
    }

    /**
     * Has the same effect as showHintText.
     */
    public void showHintTextWithoutTimeout() {
        mHintTv.setVisibility(VISIBLE);
    }

    public void setHintTextColor(int colorId) {
        mHintTv.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void hideHintText() {
        mHintTv.setVisibility(GONE);
    }

    public void addSearchViewTextListener(MaterialSearchView.OnQueryTextListener textListener) {
        mSearchView.setOnQueryTextListener(textListener);
    }

    /**
     * GONE also frees the search icon's space in the layout.
     */
    public void showSearchButton(boolean show){
        if (show) {
            mSearchIcon.setVisibility(VISIBLE);
        } else {
            mSearchIcon.setVisibility(GONE);
        }
    }

    public boolean isSearchViewOpened(){
        return mSearchView.isSearchOpen();
    }

    public void closeSearchView(){
        mSearchView.closeSearch();
    }

    private void setSearchIconClickListener(){
        // Voice search is turned off once, during setup.
        mSearchView.showVoice(false);
        mSearchIcon.setOnClickListener(view -> {
            // The same icon opens the search field when it is closed and closes it when it is
            // open.
            if (mSearchView.isSearchOpen()){
                mSearchView.closeSearch();
            } else {
                mSearchView.showSearch(true);
            }
        });
    }

    private void hideHintTextAfterDelay(){
        // The hide runs 5000 ms later on the calling thread's looper; no reference to the Handler
        // is kept, so the posted hide cannot be removed from here.
        new Handler().postDelayed(this::hideHintText, DISMISS_HINT_TIME);
    }
}
