/*
 * Collects typed references to the 42 child views of the activity_keypad layout. inflate builds
 * the tree and passes its root to bind, which looks up each id in a fixed order, stops at the
 * first required view that is missing and throws naming it. Three lookups may return null and are
 * stored as they are, so their fields are the only ones callers must null-check. The object is
 * immutable once built and can only be created through bind.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.CopyPasteEditText;

public final class ActivityKeypadBinding implements ViewBinding {
  /**
   * The root is kept as a plain View because bind never casts it, so this binding accepts any root
   * type, unlike the CoordinatorLayout-rooted bindings.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final CardView cvNumberEight;

  @NonNull
  public final CardView cvNumberFive;

  @NonNull
  public final CardView cvNumberFour;

  @NonNull
  public final CardView cvNumberNine;

  @NonNull
  public final CardView cvNumberOne;

  @NonNull
  public final CardView cvNumberSeven;

  @NonNull
  public final CardView cvNumberSix;

  @NonNull
  public final CardView cvNumberThree;

  @NonNull
  public final CardView cvNumberTwo;

  @NonNull
  public final CardView cvNumberZero;

  @NonNull
  public final CardView cvSignPlus;

  @NonNull
  public final CardView cvSymbolDelete;

  /**
   * Each of the twelve LinearLayout fields from here through dialPadSignPlus is required and
   * checked for null in bind, like the CardViews above.
   */
  @NonNull
  public final LinearLayout dialPadCommandDeleteLastChar;

  @NonNull
  public final LinearLayout dialPadNumber0;

  @NonNull
  public final LinearLayout dialPadNumber1;

  @NonNull
  public final LinearLayout dialPadNumber2;

  @NonNull
  public final LinearLayout dialPadNumber3;

  @NonNull
  public final LinearLayout dialPadNumber4;

  @NonNull
  public final LinearLayout dialPadNumber5;

  @NonNull
  public final LinearLayout dialPadNumber6;

  @NonNull
  public final LinearLayout dialPadNumber7;

  @NonNull
  public final LinearLayout dialPadNumber8;

  @NonNull
  public final LinearLayout dialPadNumber9;

  @NonNull
  public final LinearLayout dialPadSignPlus;

  /**
   * May be null: bind stores whatever the frameLayout lookup returns without checking it, so
   * callers must test it before use.
   */
  @Nullable
  public final CardView frameLayout;

  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final ConstraintLayout keypadLayout;

  @NonNull
  public final TextView maxDigitsError;

  /**
   * The generic lookup in bind casts to CopyPasteEditText unchecked, so a view of another class
   * under number_field_tv fails with ClassCastException when assigned.
   */
  @NonNull
  public final CopyPasteEditText numberFieldTv;

  /**
   * Nullable for the same reason as frameLayout; the relativeLayout2 lookup result is stored
   * without a null check.
   */
  @Nullable
  public final LinearLayout relativeLayout2;

  /**
   * Typed as a plain View, so any widget under set_speed_dial_btn is accepted, and callers must
   * cast to use widget-specific methods.
   */
  @NonNull
  public final View setSpeedDialBtn;

  /**
   * The third and last nullable field; only the container is unchecked, while setSpeedDialBtn,
   * setSpeedDialImage and setSpeedDialText are required.
   */
  @Nullable
  public final CardView setSpeedDialBtnContainer;

  @NonNull
  public final AppCompatImageView setSpeedDialImage;

  @NonNull
  public final TextView setSpeedDialText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityKeypadBinding(@NonNull View rootView, @NonNull AppCompatImageView clearIcon,
      @NonNull CardView cvNumberEight, @NonNull CardView cvNumberFive, @NonNull CardView cvNumberFour,
      @NonNull CardView cvNumberNine, @NonNull CardView cvNumberOne, @NonNull CardView cvNumberSeven,
      @NonNull CardView cvNumberSix, @NonNull CardView cvNumberThree, @NonNull CardView cvNumberTwo,
      @NonNull CardView cvNumberZero, @NonNull CardView cvSignPlus, @NonNull CardView cvSymbolDelete,
      @NonNull LinearLayout dialPadCommandDeleteLastChar, @NonNull LinearLayout dialPadNumber0,
      @NonNull LinearLayout dialPadNumber1, @NonNull LinearLayout dialPadNumber2,
      @NonNull LinearLayout dialPadNumber3, @NonNull LinearLayout dialPadNumber4,
      @NonNull LinearLayout dialPadNumber5, @NonNull LinearLayout dialPadNumber6,
      @NonNull LinearLayout dialPadNumber7, @NonNull LinearLayout dialPadNumber8,
      @NonNull LinearLayout dialPadNumber9, @NonNull LinearLayout dialPadSignPlus,
      @Nullable CardView frameLayout, @NonNull ImageButton goBackBtn,
      @NonNull ConstraintLayout keypadLayout, @NonNull TextView maxDigitsError,
      @NonNull CopyPasteEditText numberFieldTv, @Nullable LinearLayout relativeLayout2,
      @NonNull View setSpeedDialBtn, @Nullable CardView setSpeedDialBtnContainer,
      @NonNull AppCompatImageView setSpeedDialImage, @NonNull TextView setSpeedDialText,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle) {
    // These are plain field copies; no view is changed or re-parented when the binding is built.
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.cvNumberEight = cvNumberEight;
    this.cvNumberFive = cvNumberFive;
    this.cvNumberFour = cvNumberFour;
    this.cvNumberNine = cvNumberNine;
    this.cvNumberOne = cvNumberOne;
    this.cvNumberSeven = cvNumberSeven;
    this.cvNumberSix = cvNumberSix;
    this.cvNumberThree = cvNumberThree;
    this.cvNumberTwo = cvNumberTwo;
    this.cvNumberZero = cvNumberZero;
    this.cvSignPlus = cvSignPlus;
    this.cvSymbolDelete = cvSymbolDelete;
    this.dialPadCommandDeleteLastChar = dialPadCommandDeleteLastChar;
    this.dialPadNumber0 = dialPadNumber0;
    this.dialPadNumber1 = dialPadNumber1;
    this.dialPadNumber2 = dialPadNumber2;
    this.dialPadNumber3 = dialPadNumber3;
    this.dialPadNumber4 = dialPadNumber4;
    this.dialPadNumber5 = dialPadNumber5;
    this.dialPadNumber6 = dialPadNumber6;
    this.dialPadNumber7 = dialPadNumber7;
    this.dialPadNumber8 = dialPadNumber8;
    this.dialPadNumber9 = dialPadNumber9;
    this.dialPadSignPlus = dialPadSignPlus;
    this.frameLayout = frameLayout;
    this.goBackBtn = goBackBtn;
    this.keypadLayout = keypadLayout;
    this.maxDigitsError = maxDigitsError;
    this.numberFieldTv = numberFieldTv;
    this.relativeLayout2 = relativeLayout2;
    this.setSpeedDialBtn = setSpeedDialBtn;
    this.setSpeedDialBtnContainer = setSpeedDialBtnContainer;
    this.setSpeedDialImage = setSpeedDialImage;
    this.setSpeedDialText = setSpeedDialText;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root gets no container layout params and is not
   * attached.
   */
  @NonNull
  public static ActivityKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_keypad, parent, false);
    // The view is attached by hand after inflating; with attachToParent true, parent must not be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeypadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a required view is null the
    // break leaves id naming exactly that view. If several are missing, only the first in this
    // order is reported. Example: if both go_back_btn and toolbar are absent, the message names
    // go_back_btn.
    missingId: {
      // The declared type on the left of each lookup is an unchecked cast, so a view of the wrong
      // widget type shows up as ClassCastException rather than as the missing-view error.
      id = R.id.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.cv_number_eight;
      CardView cvNumberEight = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberEight == null) {
        break missingId;
      }

      id = R.id.cv_number_five;
      CardView cvNumberFive = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberFive == null) {
        break missingId;
      }

      id = R.id.cv_number_four;
      CardView cvNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberFour == null) {
        break missingId;
      }

      id = R.id.cv_number_nine;
      CardView cvNumberNine = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberNine == null) {
        break missingId;
      }

      id = R.id.cv_number_one;
      CardView cvNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberOne == null) {
        break missingId;
      }

      id = R.id.cv_number_seven;
      CardView cvNumberSeven = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberSeven == null) {
        break missingId;
      }

      id = R.id.cv_number_six;
      CardView cvNumberSix = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberSix == null) {
        break missingId;
      }

      id = R.id.cv_number_three;
      CardView cvNumberThree = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberThree == null) {
        break missingId;
      }

      id = R.id.cv_number_two;
      CardView cvNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberTwo == null) {
        break missingId;
      }

      id = R.id.cv_number_zero;
      CardView cvNumberZero = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberZero == null) {
        break missingId;
      }

      id = R.id.cv_sign_plus;
      CardView cvSignPlus = ViewBindings.findChildViewById(rootView, id);
      if (cvSignPlus == null) {
        break missingId;
      }

      id = R.id.cv_symbol_delete;
      CardView cvSymbolDelete = ViewBindings.findChildViewById(rootView, id);
      if (cvSymbolDelete == null) {
        break missingId;
      }

      id = R.id.dial_pad_command_delete_last_char;
      LinearLayout dialPadCommandDeleteLastChar = ViewBindings.findChildViewById(rootView, id);
      if (dialPadCommandDeleteLastChar == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_0;
      LinearLayout dialPadNumber0 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber0 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_1;
      LinearLayout dialPadNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber1 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_2;
      LinearLayout dialPadNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber2 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_3;
      LinearLayout dialPadNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber3 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_4;
      LinearLayout dialPadNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber4 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_5;
      LinearLayout dialPadNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber5 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_6;
      LinearLayout dialPadNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber6 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_7;
      LinearLayout dialPadNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber7 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_8;
      LinearLayout dialPadNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber8 == null) {
        break missingId;
      }

      id = R.id.dial_pad_number_9;
      LinearLayout dialPadNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNumber9 == null) {
        break missingId;
      }

      id = R.id.dial_pad_sign_plus;
      LinearLayout dialPadSignPlus = ViewBindings.findChildViewById(rootView, id);
      if (dialPadSignPlus == null) {
        break missingId;
      }

      // Optional in some layout variants
      id = R.id.frameLayout;
      // There is no null check here. id is overwritten by the next lookup, so a missing
      // frameLayout never appears in the error message and simply leaves the field null.
      CardView frameLayout = ViewBindings.findChildViewById(rootView, id);

      // Required lookups resume here; go_back_btn is the first id after an optional one that can
      // end bind.
      id = R.id.go_back_btn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.keypad_layout;
      ConstraintLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = R.id.max_digits_error;
      TextView maxDigitsError = ViewBindings.findChildViewById(rootView, id);
      if (maxDigitsError == null) {
        break missingId;
      }

      id = R.id.number_field_tv;
      CopyPasteEditText numberFieldTv = ViewBindings.findChildViewById(rootView, id);
      if (numberFieldTv == null) {
        break missingId;
      }

      // Optional in some layout variants
      id = R.id.relativeLayout2;
      // A null result is kept, as with frameLayout, and the id is replaced before any later
      // failure could report it.
      LinearLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.set_speed_dial_btn;
      View setSpeedDialBtn = ViewBindings.findChildViewById(rootView, id);
      if (setSpeedDialBtn == null) {
        break missingId;
      }

      // Optional in some layout variants
      id = R.id.set_speed_dial_btn_container;
      // This lookup is unchecked like the two optional ones above, even though the setSpeedDialBtn
      // lookup just before it is required.
      CardView setSpeedDialBtnContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.set_speed_dial_image;
      AppCompatImageView setSpeedDialImage = ViewBindings.findChildViewById(rootView, id);
      if (setSpeedDialImage == null) {
        break missingId;
      }

      id = R.id.set_speed_dial_text;
      TextView setSpeedDialText = ViewBindings.findChildViewById(rootView, id);
      if (setSpeedDialText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The lookup is limited to this tree, so reusing the toolbar id name from the intercom
      // layout does not matter; here it must be a LinearLayout.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. There are runs of
      // twelve CardViews, twelve LinearLayouts and six TextViews in a row, so a swap would still
      // compile and would bind the wrong view.
      return new ActivityKeypadBinding(rootView, clearIcon, cvNumberEight, cvNumberFive,
          cvNumberFour, cvNumberNine, cvNumberOne, cvNumberSeven, cvNumberSix, cvNumberThree,
          cvNumberTwo, cvNumberZero, cvSignPlus, cvSymbolDelete, dialPadCommandDeleteLastChar,
          dialPadNumber0, dialPadNumber1, dialPadNumber2, dialPadNumber3, dialPadNumber4,
          dialPadNumber5, dialPadNumber6, dialPadNumber7, dialPadNumber8, dialPadNumber9,
          dialPadSignPlus, frameLayout, goBackBtn, keypadLayout, maxDigitsError, numberFieldTv,
          relativeLayout2, setSpeedDialBtn, setSpeedDialBtnContainer, setSpeedDialImage,
          setSpeedDialText, textView, textView2, textView3, textView4, textView5, toolbar,
          toolbarTitle);
    }
    // This is reached only through a break; getResourceName turns the numeric id into the readable
    // name of the missing view's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
