/*
 * Draws a battery icon from a charge percentage and a charging flag. setBatteryStatus is the entry
 * point: with no charge it only recolours the main part, otherwise setView runs. setView switches
 * between the charging icon and the percent text, resets the tip colour, and picks the body
 * drawable for the band that holds the charge. The full band also gives the tip its own colour.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.BatteryViewBinding;
import com.weldetro.smartset.utils.system.ContextKt;

import java.util.Locale;

public class BatteryView extends LinearLayout {

    private View mainPart, smallPart;
    private TextView percentPart;
    private ImageView chargingPart;

    /**
     * Range.contains includes both ends, so these bands cover 0 to 100 with no gaps or overlaps:
     * 10 is LOW and 11 is LOW_MEDIUM. A charge below 0 or above 100 matches no band, and the main
     * part keeps its previous background.
     */
    private final Range<Integer> CRITICAL = new Range<>(0,4);
    private final Range<Integer> LOW = new Range<>(5,10);
    private final Range<Integer> LOW_MEDIUM = new Range<>(11,24);
    private final Range<Integer> MEDIUM = new Range<>(25,49);
    private final Range<Integer> MEDIUM_HIGH = new Range<>(50,74);
    private final Range<Integer> HIGH = new Range<>(75,89);
    private final Range<Integer> FULL = new Range<>(90,100);

    /**
     * With charge 57 this formats to "57%"; the doubled %% is a literal percent sign, and
     * Locale.ENGLISH keeps the digits ASCII.
     */
    private static final String textFormat = "%1$d%%";

    public BatteryView(Context context) {
        super(context);
        initView();
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is inflated without a parent, and its root is added as this view's only child
        // below.
        BatteryViewBinding binding = BatteryViewBinding.inflate(LayoutInflater.from(getContext()));

        mainPart = binding.mainPart;
        smallPart = binding.smallPart;
        percentPart = binding.percent;
        chargingPart = binding.charging;

        addView(binding.getRoot());
    }

    /**
     * With a null charge, only the main part's colour changes; the charging icon, the percent text
     * and the tip keep whatever an earlier call set.
     */
    public void setBatteryStatus(Boolean isCharging, Integer charge){
        if (charge != null) {
            setView(isCharging, charge);
        }else {
            mainPart.setBackgroundColor(ContextKt.getAttrColor(getContext(), R.attr.battery_background_color, R.color.deprecated_batteryColorMain));
        }
    }

    private void setView(Boolean isCharging, Integer charge){
        // A null flag counts as not charging, so the percent text is shown.
        if (isCharging != null && isCharging) {
            chargingPart.setVisibility(View.VISIBLE);
            percentPart.setVisibility(View.GONE);
        }else {
            chargingPart.setVisibility(View.GONE);
            percentPart.setVisibility(View.VISIBLE);
            // The text is updated only when not charging, so while charging the hidden text still
            // holds the last shown value.
            percentPart.setText(String.format(Locale.ENGLISH, textFormat, charge));
        }

        // The tip colour is reset on every call, so the full-charge colour set below goes away
        // once the charge drops below 90.
        smallPart.setBackgroundColor(ContextKt.getAttrColor(getContext(), R.attr.battery_background_color, R.color.deprecated_batteryColorMain));

        // These are separate ifs rather than else-ifs, but because the bands do not overlap at
        // most one of them matches.
        if (CRITICAL.contains(charge)){
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_critical));
        }

        if (LOW.contains(charge)){
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_low));
        }

        if (LOW_MEDIUM.contains(charge)){
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_low_medium));
        }

        if (MEDIUM.contains(charge)){
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_medium));
        }
        if (MEDIUM_HIGH.contains(charge)){
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_medium_high));
        }
        if (HIGH.contains(charge)){
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_high));
        }
        if (FULL.contains(charge)){
            // This overrides the tip reset above, for example at a charge of 95.
            smallPart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.deprecated_batteryColorFull));
            mainPart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.batterry_full));
        }
    }
}
