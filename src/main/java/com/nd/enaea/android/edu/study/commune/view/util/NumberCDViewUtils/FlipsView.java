/*
 * Shows a two-digit number with two FlipLayout cells, the first for tens and the second for units,
 * and keeps the last digits it showed so it can skip cells that do not change. setValue animates
 * only the changed digits, setTimeValue places both digits directly and resyncs the cache, and the
 * unit type sets the largest digit the tens cell accepts.
 */
package com.nd.enaea.android.edu.study.commune.view.util.NumberCDViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nd.enaea.android.edu.study.commune.R;

public class FlipsView extends LinearLayout {

    private static final int UNIT_TYPE_1 = 123;
    private static final int UNIT_TYPE_2 = 124;
    private static final int UNIT_TYPE_3 = 125;
    private static final int UNIT_TYPE_4 = 126;

    private int tens;//十位
    private int units;//个位
    private int unitType = UNIT_TYPE_4;//单位类型
    private FlipLayout firstFlipLayout;
    private FlipLayout secondFlipLayout;


    public FlipsView(Context context) {
        this(context, null);
    }

    public FlipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.cell_flip_layout, this);
        firstFlipLayout = findViewById(R.id.first_flip_layout);
        secondFlipLayout = findViewById(R.id.second_flip_layout);
        // Runs here with the unitType held at construction, and again whenever setUnitType is called.
        updateMaxUnit();
    }

    /**
     * 根据unitType设置十位和个位的最大数字
     */
    private void updateMaxUnit() {
        int firstMaxUnit = 5;
        int secondMaxUnit = 9;
        // Unit types 123 and 124 let the tens cell reach 9; 125, 126 and any other value cap it at
        // 5, so the pair spans 00 to 59.
        if (unitType == UNIT_TYPE_1 || unitType == UNIT_TYPE_2) {
            firstMaxUnit = 9;
        }
        firstFlipLayout.setMaxUnit(firstMaxUnit);
        secondFlipLayout.setMaxUnit(secondMaxUnit);
    }

    public void setValue(int value) {
        // Example: 47 gives ten 4 and unit 7; both caches start at 0, so setValue(0) on a fresh
        // view flips nothing.
        int ten = value / 10;
        int unit = value % 10;
        if (tens != ten) {
            tens = ten;
            // Only changed digits flip, so a step from 40 to 39 flips both cells, while a step
            // from 39 to 38 flips only the units cell.
            firstFlipLayout.flipToDigit(tens, false);
        }
        if (units != unit) {
            units = unit;
            secondFlipLayout.flipToDigit(units, false);
        }
    }

    public void release() {
    }

    /**
     * 直接设置十位和个位的数值
     * @param value
     */
    public void setTimeValue(int value){
        int ten = value / 10;
        int unit = value % 10;
        // Updating the caches here keeps the next setValue from flipping digits that are already
        // shown.
        tens = ten;
        units = unit;
        firstFlipLayout.setDigit(tens);
        secondFlipLayout.setDigit(units);
    }

    /**
     * 设置单位类型
     * @param unitType
     */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
        updateMaxUnit();
    }

}
