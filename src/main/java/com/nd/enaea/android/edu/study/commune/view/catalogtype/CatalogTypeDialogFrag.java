/*
 * Dialog built on BaseCatalogTypeDialog that shows the catalog types passed to newInstance as
 * CatalogTypeItem cells in a CommonRcvAdapter. initData hands the stored list to showData, and
 * setupAdapter builds the adapter from whatever list it is given.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.commons.ui.adapter.recycler.CommonRcvAdapter;
import com.nd.enaea.android.commons.ui.item.AdapterItem;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.edu.study.commune.view.base.BaseCatalogTypeDialog;

import java.util.List;

public class CatalogTypeDialogFrag extends BaseCatalogTypeDialog {

    private List<CatalogType> catalogTypes;

    public static CatalogTypeDialogFrag newInstance(List<CatalogType> catalogTypes) {
        CatalogTypeDialogFrag dialogFrag = new CatalogTypeDialogFrag();
        dialogFrag.catalogTypes = catalogTypes;
        return dialogFrag;
    }

    @Override
    protected void initData() {
        showData(catalogTypes);
    }

    @Override
    protected void setupAdapter(RecyclerView recyclerView, List list) {
        CommonRcvAdapter<CatalogType> Adapter = new CommonRcvAdapter<CatalogType>(list) {
            @NonNull
            @Override
            public AdapterItem<CatalogType> createItem(Object type) {
                // Each cell gets this adapter so its click can refresh all cells; the view type
                // argument is ignored, so every row uses the same item class.
                return new CatalogTypeItem(this);
            }
        };
        // Stores the adapter in the inherited adapter field as well as attaching it to the
        // RecyclerView.
        recyclerView.setAdapter(adapter = Adapter);
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }
}
