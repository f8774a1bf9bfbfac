package com.nd.enaea.android.edu.study.commune.view.pickerview;

import android.content.Context;

import com.nd.enaea.android.app.data.EventActions;
import com.nd.enaea.android.tracking.event.EventTracker;

import java.util.ArrayList;

/**
 * Province / city / area picker. The wheels' items come from the screen: moving the province
 * wheel posts personal_info_perfect_province and moving the city wheel posts
 * personal_info_perfect_city with the chosen index; the screen loads the children and hands them
 * back through {@link #updateCityItems} and {@link #updateAreaItems}.
 */
public class AddressPickerView extends BasePickerView {

    public interface OnAddressSelectListener {
        void onAddressSelected(int provinceIndex, int cityIndex, int areaIndex);
    }

    private OnAddressSelectListener listener;

    public AddressPickerView(Context context) {
        super(context, 3);
        wheels[0].setOnItemSelectedListener(index -> EventTracker.post(EventActions.PERSONAL_INFO_PERFECT_PROVINCE, index));
        wheels[1].setOnItemSelectedListener(index -> EventTracker.post(EventActions.PERSONAL_INFO_PERFECT_CITY, index));
    }

    public void setPicker(ArrayList<String> provinces, ArrayList<String> cities, ArrayList<String> areas, boolean linkage) {
        showWheel(wheels[0], provinces);
        showWheel(wheels[1], cities);
        showWheel(wheels[2], areas);
    }

    public void updateCityItems(ArrayList<String> cities) {
        showWheel(wheels[1], cities);
    }

    public void updateAreaItems(ArrayList<String> areas) {
        showWheel(wheels[2], areas);
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onAddressSelected(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }
}
