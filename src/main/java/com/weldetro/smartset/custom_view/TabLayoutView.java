/*
 * A tab label built in code from a lock icon, a tab icon and a title text inflated from a layout,
 * added in that order and centred. Setters change the title, the icon and their colours.
 * setTabLocked shows or hides the lock icon, which starts hidden.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;

public class TabLayoutView extends LinearLayout {

    private ImageView mLockIconView;
    private ImageView mIconView;
    private TextView mTextView;
    /**
     * Holds the same context as getContext(); it is used to resolve colour resources.
     */
    private final Context context;

    public TabLayoutView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        mIconView = createTabIconView();
        mLockIconView = createLockView();
        // The layout's root must be a TextView or the cast fails. With a null parent, the root's
        // layout_* attributes are ignored, and addView gives it default wrap_content params.
        mTextView = (TextView) inflate(getContext(), R.layout.activity_intercom_tab_layout, null);

        // Child order sets the left-to-right order in the default horizontal LinearLayout: lock,
        // icon, then text.
        addView(mLockIconView);
        addView(mIconView);
        addView(mTextView);

        setGravity(Gravity.CENTER);

        // The lock starts GONE, so it takes no space until the tab is locked.
        setTabLocked(false);
    }

    private ImageView createTabIconView(){
        ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, not dp: a 20 px gap between the icon and the text.
        params.setMargins(0,0,20,0);
        imageView.setLayoutParams(params);
        return imageView;
    }

    private ImageView createLockView(){
        ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 10 px gap between the lock and the tab icon.
        params.setMargins(0,0,10,0);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.ic_feature_lock);

        return imageView;
    }

    public void setTitleText(String string){
        mTextView.setText(string);
    }

    public void setTitleText(int resId){
        mTextView.setText(resId);
    }

    public void setImageResource(int resId){
        mIconView.setImageResource(resId);
    }

    public void setTextColor(int resID) {
        // resID is a colour resource ID; a raw colour value would make ContextCompat.getColor
        // throw.
        mTextView.setTextColor(ContextCompat.getColor(context, resID));
    }

    public void setImageResourceColor(int resID) {
        mIconView.setColorFilter(ContextCompat.getColor(context, resID));
    }

    public void setTabLocked(boolean locked){
        if (locked){
            mLockIconView.setVisibility(VISIBLE);
        }else {
            // GONE removes the lock and its margin from the layout, so the icon and text
            // re-centre.
            mLockIconView.setVisibility(GONE);
        }
    }
}
