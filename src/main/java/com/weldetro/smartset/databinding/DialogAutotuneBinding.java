/*
 * Gathers the views of the dialog_autotune layout under a LinearLayout root: a description text
 * view, an antenna icon and six images named as first, second and third left/right pairs. bind
 * looks up each of the eight child views in a fixed order and builds the instance only when all
 * are found. Otherwise it throws, naming the first missing one. The inflate methods inflate the
 * layout and pass its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogAutotuneBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, narrowing the View that ViewBinding
   * declares, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, and non-null once bind returns, so callers read these fields directly but
   * cannot reassign them.
   */
  @NonNull
  public final TextView autoTuneConfiguredPresetsDescription;

  @NonNull
  public final AppCompatImageView autotuneDialogAntennaIcon;

  @NonNull
  public final AppCompatImageView autotuneDialogFirstLeftImg;

  @NonNull
  public final AppCompatImageView autotuneDialogFirstRightImage;

  @NonNull
  public final AppCompatImageView autotuneDialogSecondLeftImg;

  @NonNull
  public final AppCompatImageView autotuneDialogSecondRightImage;

  @NonNull
  public final AppCompatImageView autotuneDialogThirdLeftImg;

  @NonNull
  public final AppCompatImageView autotuneDialogThirdRightImage;

  private DialogAutotuneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoTuneConfiguredPresetsDescription,
      @NonNull AppCompatImageView autotuneDialogAntennaIcon,
      @NonNull AppCompatImageView autotuneDialogFirstLeftImg,
      @NonNull AppCompatImageView autotuneDialogFirstRightImage,
      @NonNull AppCompatImageView autotuneDialogSecondLeftImg,
      @NonNull AppCompatImageView autotuneDialogSecondRightImage,
      @NonNull AppCompatImageView autotuneDialogThirdLeftImg,
      @NonNull AppCompatImageView autotuneDialogThirdRightImage) {
    this.rootView = rootView;
    this.autoTuneConfiguredPresetsDescription = autoTuneConfiguredPresetsDescription;
    this.autotuneDialogAntennaIcon = autotuneDialogAntennaIcon;
    this.autotuneDialogFirstLeftImg = autotuneDialogFirstLeftImg;
    this.autotuneDialogFirstRightImage = autotuneDialogFirstRightImage;
    this.autotuneDialogSecondLeftImg = autotuneDialogSecondLeftImg;
    this.autotuneDialogSecondRightImage = autotuneDialogSecondRightImage;
    this.autotuneDialogThirdLeftImg = autotuneDialogThirdLeftImg;
    this.autotuneDialogThirdRightImage = autotuneDialogThirdRightImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutotuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutotuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root's layout_ attributes resolve
    // against parent without the inflater adding it. When attachToParent is true the addView below
    // adds it instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_autotune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutotuneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Eight lookups follow, each setting id first; a miss breaks out with id still naming that
      // view. Because of this order, a layout lacking both the antenna icon and the third right
      // image reports only autotune_dialog_antenna_icon.
      id = R.id.auto_tune_configured_presets_description;
      TextView autoTuneConfiguredPresetsDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoTuneConfiguredPresetsDescription == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_antenna_icon;
      AppCompatImageView autotuneDialogAntennaIcon = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogAntennaIcon == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_first_left_img;
      AppCompatImageView autotuneDialogFirstLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogFirstLeftImg == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_first_right_image;
      AppCompatImageView autotuneDialogFirstRightImage = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogFirstRightImage == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_second_left_img;
      AppCompatImageView autotuneDialogSecondLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogSecondLeftImg == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_second_right_image;
      AppCompatImageView autotuneDialogSecondRightImage = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogSecondRightImage == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_third_left_img;
      AppCompatImageView autotuneDialogThirdLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogThirdLeftImg == null) {
        break missingId;
      }

      id = R.id.autotune_dialog_third_right_image;
      AppCompatImageView autotuneDialogThirdRightImage = ViewBindings.findChildViewById(rootView, id);
      if (autotuneDialogThirdRightImage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast needs the layout root to be a
      // LinearLayout; otherwise ClassCastException is thrown instead of the missing-view
      // exception.
      return new DialogAutotuneBinding((LinearLayout) rootView, autoTuneConfiguredPresetsDescription,
          autotuneDialogAntennaIcon, autotuneDialogFirstLeftImg, autotuneDialogFirstRightImage,
          autotuneDialogSecondLeftImg, autotuneDialogSecondRightImage, autotuneDialogThirdLeftImg,
          autotuneDialogThirdRightImage);
    }
    // Converts the numeric ID to its resource name so the message identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
