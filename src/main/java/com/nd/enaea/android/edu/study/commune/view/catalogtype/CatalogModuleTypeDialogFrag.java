/*
 * Dialog built on BaseCatalogModuleTypeDialog that lists catalog types with
 * CatalogModuleTypeAdapter. The types reach the adapter through a field set by newInstance, not
 * through the list argument of setupAdapter, and initData loads nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.edu.study.commune.view.base.BaseCatalogModuleTypeDialog;

import java.util.List;

public class CatalogModuleTypeDialogFrag extends BaseCatalogModuleTypeDialog {

    private List<CatalogType> catalogTypes;

    public static CatalogModuleTypeDialogFrag newInstance(List<CatalogType> catalogTypes) {
        CatalogModuleTypeDialogFrag dialogFrag = new CatalogModuleTypeDialogFrag();
        dialogFrag.catalogTypes = catalogTypes;
        return  dialogFrag;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupAdapter(RecyclerView recyclerView, List list) {
        // The list parameter is not used; the rows come from catalogTypes, which only newInstance
        // sets.
        adapter = new CatalogModuleTypeAdapter(getActivity(),catalogTypes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }
}
