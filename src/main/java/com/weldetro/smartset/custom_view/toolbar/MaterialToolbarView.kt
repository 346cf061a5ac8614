/*
 * A toolbar built on RelativeLayout that inflates a bound layout and keeps its child views in
 * nullable fields. Its public setters change the text, images, tints, visibility, enabled state
 * and click listeners of those views. Construction runs initView, which sets up the horizontal
 * menu-item list and the search view, then adds the inflated root as a child. Opening search hides
 * the title, the right-side icons and the menu list, saving their visibility so closing can
 * restore it, and each event is then passed to the listener given to addSearchViewListener. The
 * right icon's color resource and the right text's color are stored in fields so re-enabling those
 * views can reapply them.
 */
package com.weldetro.smartset.custom_view.toolbar

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.MaterialDesignToolbarBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miguelcatalan.materialsearchview.MaterialSearchView

class MaterialToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var mToolbarTitle: TextView? = null
    private var titleIcon: ImageView? = null
    private var mHintTv: TextView? = null
    private var mLeftIcon: ImageView? = null
    private var mRightIcon: ImageView? = null
    private var rightSecondIcon: ImageView? = null
    private var mLeftIconContainer: View? = null

    private var mRightText: TextView? = null
    private var mRightTextContainer: View? = null

    private var rightSecondContainer: FrameLayout? = null
    private var rightThirdContainer: FrameLayout? = null

    private var mRightIconContainer: View? = null
    /**
     * Color resource id that setRightIconEnable and setRightSecondIconEnable reapply when
     * enabling; initView sets it to the default black, and setRightIconColorFilter replaces it.
     */
    private var mRightIconColorResource: Int = 0
    /**
     * Holds a resolved color int, not a resource id, because setRightTitleTextColor passes it
     * straight to setTextColor; it stays 0 until that setter runs.
     */
    private var mRightTextColorResource: Int = 0

    private var menuItemsRecycler: RecyclerView? = null
    private var menuItemsAdapter: ToolbarMenuItemsAdapter? = null
    /**
     * Read on each click by the adapter's lambda, so setting it before or after the adapter exists
     * both work.
     */
    private var menuItemClickListener: ((View, ToolbarMenuItem) -> Unit)? = null

    private var mShadowView: View? = null
    private var toolbarMainView: RelativeLayout? = null
    private var mSearchView: MaterialSearchView? = null

    /**
     * Called only after the internal show/hide handling in initSearchView has run.
     */
    private var searchViewListener: MaterialSearchView.SearchViewListener? = null

    private val DISMISS_HINT_TIME: Long = 5000

    init {
        initView()
    }

    /**
     * Every field must be assigned before setupMenuItemsRecycler and initSearchView run, because
     * both read these fields; the root is added to this layout last.
     */
    private fun initView() {
        val binding = MaterialDesignToolbarBinding.inflate(
            LayoutInflater.from(context)
        )

        mLeftIcon = binding.materialDesignToolbarLeftIcon
        mToolbarTitle = binding.materialDesignToolbarTitle
        mRightIcon = binding.materialDesignToolbarRightIcon
        rightSecondContainer = binding.materialDesignToolbarRightIconSecondBtn
        rightSecondIcon = binding.materialDesignToolbarRightIconSecondIcon
        mLeftIconContainer = binding.materialDesignToolbarLeftIconContainer

        mHintTv = binding.materialDesignToolbarHint
        mShadowView = binding.materialDesignShadowView

        mRightText = binding.materialDesignToolbarRightText
        mRightTextContainer = binding.materialDesignToolbarRightTextContainer

        mRightIconContainer = binding.materialDesignToolbarRightIconContainer
        mRightIconColorResource = R.color.deprecated_black__87
        mSearchView = binding.materialDesignToolbarSearchField

        titleIcon = binding.materialDesignToolbarNameIcon
        toolbarMainView = binding.materialDesignToolbarMainView

        menuItemsRecycler = binding.itemsRecycler

        // The recycler is set up before the search listener, which later reads and changes its
        // visibility.
        setupMenuItemsRecycler(menuItemsRecycler)
        initSearchView()

        addView(binding.root)
    }

    private fun initSearchView() {
        mSearchView?.showVoice(false)

        mSearchView?.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            // These defaults apply if a close event arrives without an earlier show: the second
            // icon stays gone, the right icon is visible, and the menu list is gone.
            private var secondVisibility = GONE
            private var rightIconVisibility = VISIBLE
            private var menuItemsVisibility = GONE

            override fun onSearchViewShown() {
                // Visibility is saved before hiding, so a container that was already hidden when
                // search opened stays hidden after it closes; the elvis values cover missing
                // views.
                secondVisibility = rightSecondContainer?.visibility ?: GONE
                rightIconVisibility = mRightIconContainer?.visibility ?: VISIBLE
                menuItemsVisibility = menuItemsRecycler?.visibility ?: GONE
                rightSecondContainer?.visibility = GONE
                rightThirdContainer?.visibility = GONE
                mToolbarTitle?.visibility = GONE
                mRightIconContainer?.visibility = GONE
                menuItemsRecycler?.visibility = GONE

                if (searchViewListener != null) {
                    searchViewListener?.onSearchViewShown()
                }
            }

            override fun onSearchViewClosed() {
                rightSecondContainer?.visibility = secondVisibility
                // The title and third container are always set VISIBLE here rather than restored
                // from a saved value.
                rightThirdContainer?.visibility = VISIBLE
                mToolbarTitle?.visibility = VISIBLE
                mRightIconContainer?.visibility = rightIconVisibility
                menuItemsRecycler?.visibility = menuItemsVisibility

                if (searchViewListener != null) {
                    searchViewListener?.onSearchViewClosed()
                }
            }
        })
    }

    private fun setupMenuItemsRecycler(recyclerView: RecyclerView?) {
        // The lambda reads the field at click time, so a later setMenuItemClickListener call takes
        // effect without rebuilding the adapter.
        menuItemsAdapter = ToolbarMenuItemsAdapter { view, item ->
            menuItemClickListener?.invoke(view, item)
        }

        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.layoutManager = manager
        // With no item animator, replacing the data does not animate item changes.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = menuItemsAdapter
    }

    @JvmName("setMenuItems")
    fun setMenuItems(items: List<ToolbarMenuItem>) {
        // toMutableList hands the adapter a new list, so later changes to the caller's list do not
        // reach it.
        menuItemsAdapter?.data = items.toMutableList()
    }

    @JvmName("setMenuItemClickListener")
    fun setMenuItemClickListener(listener: ((theView: View, theMenuItem: ToolbarMenuItem) -> Unit)) {
        menuItemClickListener = listener
    }

    @JvmName("showMenuItems")
    fun showMenuItems() {
        // Only the icon images are hidden, not their containers, so the containers keep their
        // space and their click listeners.
        menuItemsRecycler?.visibility = VISIBLE
        mRightIcon?.visibility = View.GONE
        rightSecondIcon?.visibility = View.GONE
    }

    @JvmName("hideMenuItems")
    fun hideMenuItems() {
        // Icons hidden by showMenuItems are not shown again here; the caller must restore them
        // separately.
        menuItemsRecycler?.visibility = GONE
    }

    @JvmName("addSearchViewListener")
    fun addSearchViewListener(searchViewListener: MaterialSearchView.SearchViewListener?) {
        this.searchViewListener = searchViewListener
    }

    @JvmName("setRightIconSecondIconVisibility")
    fun setRightIconSecondIconVisibility(isVisible: Boolean) {
        if (isVisible) {
            rightSecondContainer?.visibility = VISIBLE
        } else {
            rightSecondContainer?.visibility = GONE
        }
    }

    @JvmName("setRightIconThirdIconVisibility")
    fun setRightIconThirdIconVisibility(isVisible: Boolean) {
        if (isVisible) {
            rightThirdContainer?.visibility = VISIBLE
        } else {
            rightThirdContainer?.visibility = GONE
        }
    }

    @JvmName("setRightSecondIconResource")
    fun setRightSecondIconResource(resource: Int) {
        rightSecondIcon?.setImageResource(resource)
    }

    @JvmName("setToolbarTitleIcon")
    fun setToolbarTitleIcon(resource: Int) {
        // The title icon is made visible when an image is set; no method in this class hides it
        // again.
        titleIcon?.visibility = VISIBLE
        titleIcon?.setImageResource(resource)
    }

    @JvmName("setLeftIconColorFilter")
    fun setLeftIconColorFilter(colorId: Int) {
        mLeftIcon?.setColorFilter(ContextCompat.getColor(context, colorId))
    }

    @JvmName("setLeftIconImageRes")
    fun setLeftIconImageRes(imageRes: Int) {
        mLeftIcon?.setImageResource(imageRes)
    }

    @JvmName("setLeftIconClickListener")
    fun setLeftIconClickListener(clickListener: OnClickListener?) {
        mLeftIconContainer?.setOnClickListener(clickListener)
    }

    @JvmName("setLeftIconInvisible")
    fun setLeftIconInvisible() {
        // INVISIBLE keeps the container's layout space and stops it being drawn, unlike GONE.
        mLeftIconContainer?.visibility = View.INVISIBLE
    }

    @JvmName("setLeftIconVisible")
    fun setLeftIconVisible() {
        mLeftIconContainer?.visibility = View.VISIBLE
    }

    @JvmName("setRightIconImageRes")
    fun setRightIconImageRes(imageRes: Int) {
        mRightIcon?.setImageResource(imageRes)
    }

    @JvmName("setRightIconColorFilter")
    fun setRightIconColorFilter(colorId: Int) {
        // The resource id is stored so that enabling the right icon or the second icon can reapply
        // this tint later.
        mRightIconColorResource = colorId
        mRightIcon?.setColorFilter(ContextCompat.getColor(context, colorId))
    }

    @JvmName("setRightIconClickListener")
    fun setRightIconClickListener(clickListener: OnClickListener?) {
        mRightIconContainer?.setOnClickListener(clickListener)
    }

    @JvmName("setRightSecondBtnClickListener")
    fun setRightSecondBtnClickListener(clickListener: OnClickListener?) {
        rightSecondContainer?.setOnClickListener(clickListener)
    }

    @JvmName("setRightThirdBtnClickListener")
    fun setRightThirdBtnClickListener(listener: OnClickListener?) {
        rightThirdContainer?.setOnClickListener(listener)
    }

    @JvmName("setRightTextClickListener")
    fun setRightTextClickListener(clickListener: OnClickListener?) {
        mRightTextContainer?.setOnClickListener(clickListener)
    }

    @JvmName("setRightTitleText")
    fun setRightTitleText(textID: Int) {
        // Both overloads show the container before setting the text, so setting text also reveals
        // it.
        mRightTextContainer?.visibility = VISIBLE
        mRightText?.setText(textID)
    }

    @JvmName("setRightTitleText")
    fun setRightTitleText(text: String?) {
        mRightTextContainer?.visibility = VISIBLE
        mRightText?.text = text
    }

    @JvmName("isRightTitleVisible")
    fun isRightTitleVisible(): Boolean {
        return mRightTextContainer != null && mRightTextContainer?.visibility == View.VISIBLE
    }

    @JvmName("setRightTitleVisible")
    fun setRightTitleVisible() {
        mRightTextContainer?.visibility = View.VISIBLE
    }

    @JvmName("setRightTitleInvisible")
    fun setRightTitleInvisible() {
        mRightTextContainer?.visibility = View.INVISIBLE
    }

    @JvmName("setRightTitleEnable")
    fun setRightTitleEnable(isEnable: Boolean) {
        // Enabled and clickable are toggled together; when disabled, the text turns grey whatever
        // color was stored.
        mRightTextContainer?.isEnabled = isEnable
        mRightTextContainer?.isClickable = isEnable

        if (isEnable) {
            // Reapplies the stored color int, which is 0 if setRightTitleTextColor was never
            // called.
            mRightText?.setTextColor(mRightTextColorResource)

        } else {
            mRightText?.setTextColor(
                ContextCompat.getColor(context, R.color.deprecated_grey_600)
            )
        }
    }

    @JvmName("setRightTitleTextSize")
    fun setRightTitleTextSize(textSize: Float) {
        mRightText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    @JvmName("isRightTitleEnabled")
    fun isRightTitleEnabled(): Boolean {
        return mRightTextContainer?.isEnabled == true
    }

    @JvmName("setRightTitleTextColor")
    fun setRightTitleTextColor(color: Int) {
        mRightTextColorResource = color
        mRightText?.setTextColor(color)
    }

    @JvmName("setRightTitleAvailability")
    fun setRightTitleAvailability(enabled: Boolean) {
        // GONE frees the layout space, and enabled follows the same flag.
        if (enabled) {
            mRightTextContainer?.visibility = VISIBLE
        } else {
            mRightTextContainer?.visibility = GONE
        }
        mRightTextContainer?.isEnabled = enabled
    }

    /**
     * Returns 0 when the color lookup throws and records the exception, so callers treat 0 as "no
     * color".
     */
    private fun tryGetColor(colorId: Int): Int {
        var color = 0

        try {
            color = ContextCompat.getColor(context, colorId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return color
    }

    @JvmName("setRightIconEnable")
    fun setRightIconEnable(isEnable: Boolean) {
        mRightIconContainer?.isEnabled = isEnable
        mRightIconContainer?.isClickable = isEnable

        if (isEnable) {
            var iconColor = tryGetColor(mRightIconColorResource)

            // A lookup that throws yields 0, and so does a color that resolves to 0; either way
            // the default black resource is tried next.
            if (iconColor == 0) {
                iconColor = tryGetColor(R.color.deprecated_black__87)
            }

            mRightIcon?.setColorFilter(iconColor)
        } else {
            mRightIcon?.setColorFilter(
                ContextCompat.getColor(context, R.color.deprecated_disable_color)
            )
        }
    }

    @JvmName("setRightSecondIconEnable")
    fun setRightSecondIconEnable(isEnable: Boolean) {
        rightSecondContainer?.isEnabled = isEnable
        rightSecondContainer?.isClickable = isEnable

        if (isEnable) {
            // Uses the right icon's stored resource without the tryGetColor fallback, so a
            // resource id that cannot be resolved throws here.
            rightSecondIcon?.setColorFilter(ContextCompat.getColor(context, mRightIconColorResource))
        } else {
            rightSecondIcon?.setColorFilter(
                ContextCompat.getColor(context, R.color.deprecated_disable_color)
            )
        }
    }

    @JvmName("setRightIconInvisible")
    fun setRightIconInvisible() {
        // Keeps the container's space in the layout; setRightIconGone releases it.
        mRightIconContainer?.visibility = View.INVISIBLE
    }

    @JvmName("setRightIconGone")
    fun setRightIconGone() {
        mRightIconContainer?.visibility = View.GONE
    }

    @JvmName("setRightIconVisible")
    fun setRightIconVisible() {
        mRightIconContainer?.visibility = View.VISIBLE
    }

    @JvmName("setRightIconAvailability")
    fun setRightIconAvailability(enabled: Boolean) {
        if (enabled) {
            mRightIconContainer?.visibility = VISIBLE
        } else {
            mRightIconContainer?.visibility = GONE
        }
        mRightIconContainer?.isEnabled = enabled
    }

    @JvmName("setToolbarTitleText")
    fun setToolbarTitleText(resId: Int) {
        mToolbarTitle?.setText(resId)
    }

    @JvmName("setToolbarTitleText")
    fun setToolbarTitleText(text: String?) {
        mToolbarTitle?.text = text
    }

    @JvmName("setHintTitleText")
    fun setHintTitleText(resId: Int) {
        mHintTv?.setText(resId)
    }

    @JvmName("setHintTitleText")
    fun setHintTitleText(text: String?) {
        mHintTv?.text = text
    }

    @JvmName("showHintText")
    fun showHintText() {
        mHintTv?.visibility = VISIBLE
    }

    @JvmName("showHintTextWithoutTimeout")
    fun showHintTextWithoutTimeout() {
        mHintTv?.visibility = VISIBLE
    }

    @JvmName("setHintTextColor")
    fun setHintTextColor(colorId: Int) {
        mHintTv?.setTextColor(ContextCompat.getColor(context, colorId))
    }

    @JvmName("hideHintText")
    fun hideHintText() {
        mHintTv?.visibility = GONE
    }

    @JvmName("hideHintTextAfterDelay")
    private fun hideHintTextAfterDelay() {
        Handler()
            .postDelayed(
            { hideHintText() }, DISMISS_HINT_TIME
        )
    }

    @JvmName("hideShadowView")
    fun hideShadowView() {
        mShadowView?.visibility = GONE
    }

    @JvmName("addSearchViewTextListener")
    fun addSearchViewTextListener(textListener: MaterialSearchView.OnQueryTextListener?) {
        // Replaces any query listener set earlier on the search view.
        mSearchView?.setOnQueryTextListener(textListener)
    }

    @JvmName("isSearchViewOpened")
    fun isSearchViewOpened(): Boolean {
        return mSearchView?.isSearchOpen == true
    }

    @JvmName("closeSearchView")
    fun closeSearchView() {
        mSearchView?.closeSearch()
    }

    @JvmName("toggleSearchView")
    fun toggleSearchView() {
        // Chooses the action from the search view's current open state; true asks showSearch to
        // animate the opening.
        if (isSearchViewOpened()) {
            mSearchView?.closeSearch()
        } else {
            mSearchView?.showSearch(true)
        }
    }

    @JvmName("findView")
    fun findView(item: MenuItemType): View? {
        // Matches a child whose tag equals the given enum; returns null when no such item view is
        // attached to the recycler.
        return menuItemsRecycler?.findViewWithTag(item)
    }

    @JvmName("getRightTextView")
    fun getRightTextView(): TextView? {
        // Direct changes to the returned view bypass the stored color, so
        // setRightTitleEnable(true) can later overwrite them.
        return mRightText
    }

    @JvmName("getSearchView")
    fun getSearchView(): MaterialSearchView? {
        return mSearchView
    }

    @JvmName("getMainView")
    fun getMainView(): RelativeLayout? {
        return toolbarMainView
    }
}
