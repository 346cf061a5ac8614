/*
 * Binds the layout fragment_ota_update and exposes its buttons, status texts and progress bar as
 * typed fields. inflate builds the tree and calls bind, which looks up every child by ID. All
 * eight views are required, so bind either returns a binding with no null fields or throws for the
 * first missing view. The root must be a LinearLayout, which getRoot returns.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentOtaUpdateBinding implements ViewBinding {
  /**
   * This field stores the layout root after bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is never null: bind throws if the layout lacks it, and the same holds for every
   * other view field here.
   */
  @NonNull
  public final Button activityOtaAbortUpgrade;

  @NonNull
  public final TextView activityOtaConnectionStateMessage;

  @NonNull
  public final Button activityOtaDownloadFile;

  @NonNull
  public final Button activityOtaDownloadFile2;

  @NonNull
  public final TextView activityOtaFilePath;

  @NonNull
  public final ProgressBar activityOtaProgressBar;

  @NonNull
  public final Button activityOtaStartUpgrade;

  @NonNull
  public final TextView activityOtaUpgradeMessage;

  /**
   * The constructor is private and stores values that bind has already checked for null.
   */
  private FragmentOtaUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityOtaAbortUpgrade,
      @NonNull TextView activityOtaConnectionStateMessage, @NonNull Button activityOtaDownloadFile,
      @NonNull Button activityOtaDownloadFile2, @NonNull TextView activityOtaFilePath,
      @NonNull ProgressBar activityOtaProgressBar, @NonNull Button activityOtaStartUpgrade,
      @NonNull TextView activityOtaUpgradeMessage) {
    this.rootView = rootView;
    this.activityOtaAbortUpgrade = activityOtaAbortUpgrade;
    this.activityOtaConnectionStateMessage = activityOtaConnectionStateMessage;
    this.activityOtaDownloadFile = activityOtaDownloadFile;
    this.activityOtaDownloadFile2 = activityOtaDownloadFile2;
    this.activityOtaFilePath = activityOtaFilePath;
    this.activityOtaProgressBar = activityOtaProgressBar;
    this.activityOtaStartUpgrade = activityOtaStartUpgrade;
    this.activityOtaUpgradeMessage = activityOtaUpgradeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated without a parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent's layout params apply while inflate still
    // returns this layout's root.
    View root = inflater.inflate(R.layout.fragment_ota_update, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtaUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id naming that view.
    // Example: if every view down to the file path is found but the progress bar is missing, id
    // equals R.id.activity_ota_progress_bar.
    missingId: {
      id = R.id.activity_ota_abort_upgrade;
      Button activityOtaAbortUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaAbortUpgrade == null) {
        break missingId;
      }

      id = R.id.activity_ota_connection_state_message;
      TextView activityOtaConnectionStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaConnectionStateMessage == null) {
        break missingId;
      }

      id = R.id.activity_ota_download_file;
      Button activityOtaDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaDownloadFile == null) {
        break missingId;
      }

      // The second download button is checked like every other view, so a layout without it fails
      // to bind.
      id = R.id.activity_ota_download_file2;
      Button activityOtaDownloadFile2 = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaDownloadFile2 == null) {
        break missingId;
      }

      id = R.id.activity_ota_file_path;
      TextView activityOtaFilePath = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaFilePath == null) {
        break missingId;
      }

      id = R.id.activity_ota_progress_bar;
      ProgressBar activityOtaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_ota_start_upgrade;
      Button activityOtaStartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaStartUpgrade == null) {
        break missingId;
      }

      id = R.id.activity_ota_upgrade_message;
      TextView activityOtaUpgradeMessage = ViewBindings.findChildViewById(rootView, id);
      if (activityOtaUpgradeMessage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOtaUpdateBinding((LinearLayout) rootView, activityOtaAbortUpgrade,
          activityOtaConnectionStateMessage, activityOtaDownloadFile, activityOtaDownloadFile2,
          activityOtaFilePath, activityOtaProgressBar, activityOtaStartUpgrade,
          activityOtaUpgradeMessage);
    }
    // getResourceName converts the failing id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
