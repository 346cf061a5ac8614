/*
 * Combines an input field, hint label, error label, character counter, left icon and action icon
 * from an inflated layout into one compound view, configured from XML attributes. init reads the
 * styled attributes once and applies them to the bound child views. It then installs focus, click
 * and text listeners, which reuse the fields set there (backgrounds, max length, action type, hint
 * flag). Those listeners swap backgrounds, refresh the counter, and toggle the visibility of the
 * action icon and the input. One outside TextWatcher can be registered, and each callback of the
 * inner field is forwarded to it. Public methods switch the view into a button-like mode, set text
 * and hint, and show or hide the error label.
 */
package com.weldetro.smartset.custom_view.edit_text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.CustomEditTextBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.invisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showWithAnimation
import com.weldetro.smartset.utils.extensions.showKeyboard
import com.weldetro.smartset.utils.system.getAttrColor

@SuppressLint("ClickableViewAccessibility")
class CardoEditText : LinearLayoutCompat {

    /**
     * init skips all setup when attrs is null, so this constructor leaves the view without its
     * focus and text listeners.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Inflated on first access and attached to this view as its child; when attributes are
     * present, init is the first caller.
     */
    private val binding: CustomEditTextBinding by lazy {
        CustomEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Only one outside watcher is kept, and a later addTextChangedListener call replaces the
     * earlier one.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Swapped onto the container: the focused drawable is used while the field has focus or an
     * error is set, and the default drawable otherwise.
     */
    private var defaultBackgroundDrawable: Drawable? = null
    private var focusedBackgroundDrawable: Drawable? = null

    private var isActionDrawableAlwaysVisible: Boolean = false
    private var drawableActionType: Action = Action.NONE

    /**
     * Also used as the counter's text color.
     */
    private var hintTextColor: Int = 0

    /**
     * Zero means no length filter and no truncation in setText, and the counter then reads as n/0.
     */
    private var maxLength: Int = 0

    /**
     * Zero means no action icon was set, and checkVisibilityActionImageView then leaves the icon
     * untouched.
     */
    @DrawableRes
    private var actionRes: Int = 0
    private var isErrorEnabled: Boolean = false
    /**
     * When true, the input is hidden while it is empty and unfocused, and the hint label takes its
     * place.
     */
    private var isHintEnabled: Boolean = false

    @DrawableRes
    private var drawableLeftRes: Int = 0

    // Attributes are read by their index in R.styleable.CardoEditText
    private fun init(context: Context, attrs: AttributeSet?) {
        // Without attributes, nothing is read or wired.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.CardoEditText, 0, R.style.CardoEditText)
            try {
                // Any error text, even an empty one, marks the error as enabled; setError shows
                // the label only when the text is not blank.
                typedArray.getString(10)?.let { errorText ->
                    isErrorEnabled = true
                    binding.errorTextView.text = errorText
                }

                // With a hint, the input keeps its layout visibility until it gets focus or text;
                // without a hint, the input is shown at once.
                typedArray.getString(12)?.let { hintText ->
                    isHintEnabled = true
                    binding.hintTextView.show()
                    binding.hintTextView.text = hintText
                }
                    ?: binding.editText.show()

                // Initial text makes the input visible even when a hint exists.
                typedArray.getString(13)?.let { editText ->
                    if (editText.isNotEmpty()) {
                        binding.editText.show()
                        binding.editText.setText(editText)
                    }
                }

                binding.editText.inputType =
                    typedArray.getInt(3, InputType.TYPE_CLASS_TEXT)

                maxLength = typedArray.getInt(2, 0)

                // The LengthFilter replaces any filters already on the input.
                if (maxLength != 0) binding.editText.filters =
                    arrayOf(InputFilter.LengthFilter(maxLength))

                isActionDrawableAlwaysVisible = typedArray.getBoolean(
                    5,
                    false
                )
                binding.actionImageView.visibility =
                    if (isActionDrawableAlwaysVisible) VISIBLE else INVISIBLE

                // The integer attribute is used as an index into Action.values(), and
                // Action.NONE.intAction supplies the default index.
                drawableActionType = Action.values()[typedArray.getInt(
                    6,
                    Action.NONE.intAction
                )]

                // Both setters return early on 0, so a missing resource leaves the icon, and for
                // the action its click listener, unset.
                setActionSrc(typedArray.getResourceId(4, 0))
                setDrawableLeft(typedArray.getResourceId(9, 0))

                defaultBackgroundDrawable =
                    typedArray.getDrawable(8)
                        ?: AppCompatResources.getDrawable(
                            context,
                            R.drawable.bg_rounded_8dp_grey
                        )
                focusedBackgroundDrawable =
                    typedArray.getDrawable(11)
                        ?: AppCompatResources.getDrawable(
                            context,
                            R.drawable.bg_rounded_8dp_grey_with_border
                        )

                hintTextColor = typedArray.getColor(
                    1,
                    context.getAttrColor(
                        R.attr.color_text_secondary,
                        R.color.deprecated_grey_600
                    )
                )
                binding.editText.setTextColor(
                    typedArray.getColor(
                        0,
                        context.getAttrColor(
                            R.attr.color_text_primary,
                            R.color.deprecated_grey_900
                        )
                    )
                )

                binding.container.background = defaultBackgroundDrawable

                // The counter is shown only when the boolean at index 7 is true.
                binding.counterTextView.visibility =
                    if (typedArray.getBoolean(7, false)) {
                        VISIBLE
                    } else GONE
                binding.counterTextView.setTextColor(hintTextColor)
                // This starts the counter from any text already set by the attribute.
                updateCounter(binding.editText.text?.toString() ?: "")

                // Installed last, so the text set above triggers none of the text callbacks; this
                // is why the counter is seeded explicitly just before.
                setupEditTextListeners()
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Recording the resource lets the icon take part in the visibility checks.
     */
    private fun setActionSrc(@DrawableRes actionRes: Int) {
        if (actionRes == 0) return
        this.actionRes = actionRes
        binding.actionImageView.setImageResource(actionRes)

        setActionClickListener()
    }

    fun setDrawableLeft(@DrawableRes drawableLeftRes: Int) {
        if (drawableLeftRes == 0) return
        this.drawableLeftRes = drawableLeftRes
        binding.leftDrawableImageView.setImageResource(drawableLeftRes)
        binding.leftDrawableImageView.show()
    }

    private fun setupEditTextListeners() {
        // A tap anywhere on the layout reveals and focuses the input, and opens the keyboard only
        // if focus was actually granted.
        binding.root.setOnClickListener {
            binding.editText.showWithAnimation(binding.root)
            binding.editText.requestFocus()
            if (binding.editText.hasFocus()) {
                showKeyboard()
            }
        }

        // Gaining focus hides the error label and applies the focused background, and losing focus
        // restores the default. In both cases the input and action icon visibility are
        // re-evaluated.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.errorTextView.hide()
                binding.editText.showWithAnimation(binding.root)
                showKeyboard()
                binding.container.background = focusedBackgroundDrawable
            } else {
                binding.container.background = defaultBackgroundDrawable
            }

            setupEditTextWithHintLogic()
            checkVisibilityActionImageView()
        }

        // Each callback goes to the outside watcher before the view's own effects run. Every edit
        // hides the error label, so an error has to be set again after the text changes.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.onTextChanged(s, start, before, count)
                // An edit made while unfocused, such as setText from code, leaves the current
                // background as it is.
                if (binding.editText.hasFocus()) {
                    binding.container.background = focusedBackgroundDrawable
                }
                updateCounter(s?.toString() ?: "")
                binding.errorTextView.hide()
                checkVisibilityActionImageView()
            }

            override fun afterTextChanged(s: Editable?) {
                textWatcher?.afterTextChanged(s)
            }
        })
    }

    /**
     * Example: with the text "abc" and maxLength 20, the counter reads 3/20.
     */
    private fun updateCounter(newText: String) {
        binding.counterTextView.text = "${newText.length}/$maxLength"
    }

    fun showKeyboard() {
        binding.editText.showKeyboard()
    }

    private fun checkVisibilityActionImageView() {
        if (actionRes != 0) {
            // && binds before ||, so the icon shows when the text is non-empty and focused, or
            // always when the flag is set. Example: focused with "a" shows it, while unfocused
            // with "a" makes it invisible unless the flag is true.
            if (!isMainEditTextEmpty() && binding.editText.hasFocus() || isActionDrawableAlwaysVisible) {
                binding.actionImageView.show()
            } else {
                binding.actionImageView.invisible()
            }
        }
    }

    private fun setupEditTextWithHintLogic() {
        if (!isHintEnabled) return

        // The input is visible only while focused or non-empty. The hint shrinks to 12sp above it,
        // or grows to 16sp when the input is hidden and the hint stands in its place.
        binding.editText.visibility = if (binding.editText.hasFocus() || !isMainEditTextEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        binding.hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (binding.editText.visibility == VISIBLE) 12f else 16f)
    }

    /**
     * The focused background doubles as the error look, and the label appears only if error text
     * was provided; the next edit or focus gain hides it again.
     */
    fun setError() {
        binding.container.background = focusedBackgroundDrawable
        if (binding.errorTextView.text.isNotBlank()) binding.errorTextView.show()
    }

    fun hideError() {
        binding.container.background =
            if (binding.editText.hasFocus()) focusedBackgroundDrawable else defaultBackgroundDrawable
        binding.errorTextView.hide()
    }

    /**
     * Only REMOVE_TEXT does anything, by clearing the text, which runs the text callbacks and so
     * updates the counter and icon; any other type makes the click a no-op.
     */
    fun setActionClickListener() {
        binding.actionImageView.setOnClickListener {
            when (drawableActionType) {
                Action.REMOVE_TEXT -> {
                    binding.editText.setText("")
                }

                else -> {}
            }
        }
    }

    fun addTextChangedListener(_textWatcher: TextWatcher) {
        this.textWatcher = _textWatcher
    }

    fun getText(): String? {
        return binding.editText.text?.toString()
    }

    /**
     * A null Editable counts as not empty.
     */
    private fun isMainEditTextEmpty() = binding.editText.text?.toString()?.isEmpty() ?: false

    /**
     * Making the input non-focusable lets taps reach the listener instead of starting editing.
     * This replaces the root click handler set in setupEditTextListeners. The action icon gets the
     * listener only when no action type is set, so REMOVE_TEXT keeps clearing text.
     */
    fun setOnClickListener(block: () -> Unit) {
        binding.editText.isFocusable = false

        val listener = OnClickListener { block() }

        binding.editText.setOnClickListener(listener)
        binding.root.setOnClickListener(listener)

        if (drawableActionType == Action.NONE) {
            binding.actionImageView.setOnClickListener(listener)
        }
    }

    /**
     * Button mode routes taps on clickView and the action icon to block. Leaving it restores focus
     * and clickability and reinstalls the action handler for the icon.
     */
    fun toggleButtonMode(isButton: Boolean, block: () -> Unit = {}) {
        if (isButton) {
            binding.root.isClickable = false
            binding.editText.isFocusable = false
            binding.clickView.show()
            binding.clickView.setOnClickListener { block() }
            binding.actionImageView.setOnClickListener { block() }
            binding.editText.isClickable = false
        } else {
            binding.root.isClickable = true
            binding.editText.isFocusable = true
            binding.editText.isClickable = true
            binding.clickView.hide()
            setActionClickListener()
        }
    }

    /**
     * Example: with maxLength 10, a 12-character text becomes its first 7 characters plus "...",
     * which is 10 in all. The input is shown before the hint logic runs, so non-empty text keeps
     * it visible.
     */
    fun setText(text: String) {
        var mainText = text
        if(text.length > maxLength && maxLength != 0){
            mainText = text.substring(0, maxLength - 3) + "..."
        }
        binding.editText.setText(mainText)
        binding.editText.show()
        setupEditTextWithHintLogic()
    }

    /**
     * This enables hint mode but does not re-run the hint logic, which applies at the next focus
     * change, setText or clearField.
     */
    fun setHintText(text: String) {
        isHintEnabled = true
        binding.hintTextView.show()
        binding.hintTextView.text = text
    }

    /**
     * Only the click view and action icon change clickability; the input keeps its own, and the
     * color is applied to the hint text and as a tint on the action icon.
     */
    fun setIsClickable(isClickable: Boolean){
        binding.clickView.isClickable = isClickable
        binding.actionImageView.isClickable = isClickable

        val color = if(isClickable) {
            ContextCompat.getColor(context, R.color.deprecated_grey_600)
        } else {
            ContextCompat.getColor(context, R.color.deprecated_grey_400_night_700)
        }

        binding.hintTextView.setTextColor(color)
        binding.actionImageView.setColorFilter(color)
    }

    /**
     * Clearing focus first lets the focus listener restore the default background. With empty text
     * and no focus, the hint logic then hides the input when a hint is enabled.
     */
    fun clearField(){
        binding.editText.clearFocus()
        binding.editText.setText(null)
        setupEditTextWithHintLogic()
    }

    /**
     * A null position moves the cursor to the start.
     */
    fun setSelection(position: Int?){
        binding.editText.setSelection(position ?: 0)
    }
}
