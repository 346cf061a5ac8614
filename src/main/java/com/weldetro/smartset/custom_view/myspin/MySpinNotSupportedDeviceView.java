/*
 * A layout shown for a device that is not supported. It holds an inflated view with a device
 * image, the device name and an update icon. Callers fill it through initNotSupportedScreen or the
 * name setters after construction.
 */
package com.weldetro.smartset.custom_view.myspin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetro.smartset.databinding.CustomViewMySpinNotSupportedDeviceBinding;

public class MySpinNotSupportedDeviceView extends RelativeLayout {

    private RelativeLayout mMainLayout;
    private TextView mConnectedDeviceTv;
    private ImageView mConnectedDeviceImage, mUpdateIcon;

    public MySpinNotSupportedDeviceView(Context context) {
        super(context);
        initView();
    }

    public MySpinNotSupportedDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MySpinNotSupportedDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root is not attached yet. addView below
        // then makes it this layout's only child.
        CustomViewMySpinNotSupportedDeviceBinding b = CustomViewMySpinNotSupportedDeviceBinding.inflate(LayoutInflater.from(getContext()));
        mMainLayout = b.getRoot();
        mConnectedDeviceTv = b.customViewMySpinNotSupportedDeviceName;
        mConnectedDeviceImage = b.customViewMySpinNotSupportedDeviceImage;
        mUpdateIcon = b.updateIcon;

        addView(mMainLayout);
    }

    /**
     * When withUpdate is false, the update icon is set to GONE, so it takes no space in the
     * layout.
     */
    public void initNotSupportedScreen(int imageId, boolean withUpdate, String deviceName) {
        mConnectedDeviceImage.setImageResource(imageId);
        mConnectedDeviceTv.setText(deviceName);

        if (withUpdate) {
            mUpdateIcon.setVisibility(VISIBLE);
        } else {
            mUpdateIcon.setVisibility(GONE);
        }
    }

    public void setConnectedDeviceTv(String connectedDeviceTv) {
        mConnectedDeviceTv.setText(connectedDeviceTv);
    }

    /**
     * Takes a string resource id, and the TextView resolves it to text.
     */
    public void setConnectedDeviceTv(int connectedDeviceTvId) {
        mConnectedDeviceTv.setText(connectedDeviceTvId);
    }

}
