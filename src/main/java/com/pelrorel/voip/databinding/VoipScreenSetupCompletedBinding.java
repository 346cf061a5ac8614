/*
 * Binds the setup-completed screen's four views, including a Lottie animation view, to typed
 * fields. inflate produces the root and hands it to bind, which finds each child by id in sequence
 * and throws naming the first missing one.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrorel.voip.R;

public final class VoipScreenSetupCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The LottieAnimationView is only referenced here. Which animation it plays and when it starts
   * are not set by this class.
   */
  @NonNull
  public final LottieAnimationView successIcon;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private VoipScreenSetupCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LottieAnimationView successIcon,
      @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.successIcon = successIcon;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipScreenSetupCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller adds getRoot to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipScreenSetupCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of the inflater, so bind always gets the detached
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.voip_screen_setup_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipScreenSetupCompletedBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it at the first absent view. A
    // layout without success_icon reports R.id.success_icon even if title is missing too.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.success_icon;
      LottieAnimationView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VoipScreenSetupCompletedBinding((ConstraintLayout) rootView, backgroundImage,
          successIcon, textView3, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
