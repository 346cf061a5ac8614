/*
 * A screen for choosing automatic, day-only or night-only theme mode, where the automatic option
 * depends on location permission. onCreate binds the views and sets up the toolbar. It then greys
 * out or enables the automatic row according to the current permission and shows one tick based on
 * the stored choice. Row clicks call the toggle methods only when AppCompatDelegate is not already
 * in that mode. onStop saves the night bits of the configuration, and onResume compares against
 * them so listeners learn of a day/night flip that happened in automatic mode while the screen was
 * stopped.
 */
package com.weldetro.smartset.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

public class DayNightSettingActivity extends BaseActivity {

	@BindView(R.id.activity_day_night_material_toolbar)
	MaterialToolbarView mMaterialToolbar;
	@BindView(R.id.activity_autoswitch_setting_tick)
	ImageView mAutoSwitch;
	@BindView(R.id.activity_day_setting_tick)
	ImageView mDaySwitch;
	@BindView(R.id.activity_night_setting_tick)
	ImageView mNightSwitch;
	@BindView(R.id.activity_day_night_autoswitch_btn)
	RelativeLayout mAutoSwitchLayout;
	@BindView(R.id.activity_day_night_setting_auto_switch_text)
	TextView mAutoSwitchText;
	@BindView(R.id.activity_day_night_setting_no_location_layout)
	RelativeLayout mNoLocationTextLayout;
	@BindView(R.id.auto_switch_top_divider)
	View mAutoSwitchTopDivider;

	private final String TAG = "DayNightSettings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_night_setting);
		ButterKnife.bind(this);

		initMaterialToolbar();
		checkLocationPermissionAndSetupUI();
		initSwitcherOnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is the value onStop saved; a stored 0 is skipped, and 0 is also the value of
		// UI_MODE_NIGHT_UNDEFINED.
		int prevValue = SharedPreferenceUtils.getLastAutoModeState(this);
		// Example: the saved value is 0x10 (night off) and the configuration now gives 0x20 while
		// the mode is automatic. The new value is stored and the application notifies its
		// day/night listeners; in fixed modes nothing is sent.
		if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_AUTO && prevValue != 0 && prevValue != getCurrentDayNightModeState()) {
			SharedPreferenceUtils.putLastAutoModeState(this, getCurrentDayNightModeState());
			mCardoConnectApplication.notifyDayNightModeListeners();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Records the state that the next onResume compares against.
		SharedPreferenceUtils.putLastAutoModeState(this, getCurrentDayNightModeState());
	}

	@Override
	public void recreate() {
		// Instead of the platform's in-place recreation, the activity finishes and relaunches its
		// own intent so the switch plays the fade animations.
		finish();
		startActivity(getIntent());
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@OnClick(R.id.activity_day_night_autoswitch_btn)
	protected void onAutoSwitchSet() {
		// Re-selecting the mode that is already active does nothing, so the same mode is not
		// applied twice.
		if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_AUTO) {
			toggleAutoSwitch();
		}
	}

	@OnClick(R.id.activity_day_night_day_only_btn)
	protected void onDaySwitchSet() {
		if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
			toggleDayMode();
		}
	}

	@OnClick(R.id.activity_night_night_day_only_btn)
	protected void onNightSwitchSet() {
		if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
			toggleNightMode();
		}
	}

	@OnClick(R.id.activity_day_night_setting_no_location_btn)
	protected void onAllowLocationPermissionClick() {
		askLocationPermissionAndSetupUI();
	}


	private void initMaterialToolbar() {
		mMaterialToolbar.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
		mMaterialToolbar.setToolbarTitleText(R.string.settingsListAppSettingsDayNightView);
		mMaterialToolbar.setLeftIconClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Method call method to ask location permission
	 */
	private void askLocationPermissionAndSetupUI() {
		// The result arrives through the callback: a grant enables the automatic row, and a denial
		// keeps it greyed out with the allow-access prompt visible.
		PermissionUtils.askLocationPermission(this, new PermissionsResultAction() {
			@Override
			public void onGranted() {
				setAutoSwitchDefaultModeAndHideAllowAccessLayout();
			}

			@Override
			public void onDenied(String permission) {
				grayOutAutoSwitchAndShowAllowAccessLayout();
			}
		});
	}

	/**
	 * Method check locatino permission, and shows error or enable auto swicht
	 */
	private void checkLocationPermissionAndSetupUI() {
		if (!PermissionUtils.checkLocationPermission(this)) {
			grayOutAutoSwitchAndShowAllowAccessLayout();
		} else {
			setAutoSwitchDefaultModeAndHideAllowAccessLayout();
		}
	}

	/**
	 * Method shows error message, and disable auto swicht
	 */
	private void grayOutAutoSwitchAndShowAllowAccessLayout() {
		// Making the row unclickable stops touches from reaching its bound click handler; the
		// colour and visibility changes only alter its look.
		mAutoSwitchLayout.setClickable(false);
		mAutoSwitchText.setTextColor(ContextCompat.getColor(this, R.color.lightGray));
		mAutoSwitchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundGray));
		mNoLocationTextLayout.setVisibility(View.VISIBLE);
		mAutoSwitchTopDivider.setVisibility(View.GONE);
	}

	/**
	 * Method disable error message and enable auto swich
	 */
	private void setAutoSwitchDefaultModeAndHideAllowAccessLayout() {
		mAutoSwitchLayout.setClickable(true);
		mAutoSwitchText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
		TypedValue outValue = new TypedValue();
		// Resolves the theme's selectable background so the row regains the standard touch
		// feedback, replacing the flat grey set when it was disabled.
		getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
		mAutoSwitchLayout.setBackgroundResource(outValue.resourceId);
		mNoLocationTextLayout.setVisibility(View.GONE);
		mAutoSwitchTopDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * Method that return last chose of user in mod
	 */
	private void initSwitcherOnStart() {
		int prefValue = SharedPreferenceUtils.getLastDayNightState(this);
		// Without location permission and with a stored value of -1, the day tick is shown.
		// Otherwise a stored MODE_NIGHT_YES or MODE_NIGHT_NO picks its tick. Any other value shows
		// the automatic tick only when permission is granted and leaves every tick hidden when it
		// is not.
		if (!PermissionUtils.checkLocationPermission(this) && (SharedPreferenceUtils.getLastDayNightState(this) == -1)) {
			mDaySwitch.setVisibility(View.VISIBLE);
		} else if (prefValue == AppCompatDelegate.MODE_NIGHT_YES) {
			mNightSwitch.setVisibility(View.VISIBLE);
		} else if (prefValue == AppCompatDelegate.MODE_NIGHT_NO) {
			mDaySwitch.setVisibility(View.VISIBLE);
		} else if (PermissionUtils.checkLocationPermission(this)) {
			mAutoSwitch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Method return actual state of mode
	 */
	private int getCurrentDayNightModeState() {
		// Keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
		// UI_MODE_NIGHT_UNDEFINED; for example, 0x21 & 0x30 = 0x20, which is night.
		return getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
	}
}
