/*
 * A bottom sheet that offers to reset all channels and passes a tap on its row to the host
 * activity. newInstance puts a tag into the arguments, and onAttach casts the host to
 * OnResetAllChannelsClickListener. onCreate reads the tag back and fetches the current headset
 * from BluetoothHelper. onCreateView then uses that headset to choose the message text and wires
 * the click. The headset must be cached in onCreate because onCreateView reads it.
 */
package com.weldetro.smartset.custom_view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener;

public class ResetAllChannelsBottomSheetDialogFragment extends BottomSheetDialogFragment {

	private String mString;
	private BluetoothHeadset mBluetoothHeadset;
	/**
	 * Host activity callback; it stays null when the host does not implement the interface.
	 */
	private OnResetAllChannelsClickListener mOnResetAllChannelsClickListener;

	/**
	 * Method that create instance of sheet dialog
	 *
	 * @param tag - to pass bottom sheet tag
	 * @return - instance of sheet dialog
	 */
	public static ResetAllChannelsBottomSheetDialogFragment newInstance(String tag) {
		ResetAllChannelsBottomSheetDialogFragment fragment = new ResetAllChannelsBottomSheetDialogFragment();
		Bundle bundle = new Bundle();
		// The key must match the one read in onCreate; a fragment built without newInstance has no
		// arguments there to read.
		bundle.putString("bottom_sheet_dialog_tag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Both onAttach overloads do the same cast, so the listener is set whichever one the
			// framework calls; a failed cast is only logged.
			mOnResetAllChannelsClickListener = (OnResetAllChannelsClickListener) context;
		} catch (ClassCastException e) {
			Log.e("ResetSheet", "Your activity must implement OnResetAllChannelsClickListener!");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mOnResetAllChannelsClickListener = (OnResetAllChannelsClickListener) activity;
		} catch (ClassCastException e) {
			Log.e("ResetSheet", "Your activity must implement OnResetAllChannelsClickListener!");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mString = getArguments().getString("bottom_sheet_dialog_tag");
		// Cached here so that onCreateView, which runs after onCreate, can query the headset's
		// config helper.
		mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.bottom_sheet_reset_all_channels, container, false);
		TextView resetAllChannelsText = (TextView) contentView.findViewById(R.id.reset_all_channels_text);
		// Change text for PPF
		if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size() == 1) {
			resetAllChannelsText.setText(R.string.bluetoothIntercomPairedRidersResetChannel);
		}
		contentView.findViewById(R.id.reset_all_channels_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only notifies the host; the sheet does not dismiss itself here.
				mOnResetAllChannelsClickListener.onResetAllChannelsClick();
			}
		});
		return contentView;
	}
}
