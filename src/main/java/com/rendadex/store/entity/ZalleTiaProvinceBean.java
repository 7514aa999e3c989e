package com.rendadex.store.entity;

import h.g.b.a;

/**
 * Region item for the picker. The interface a requires getPickerViewText.
 */
public class ZalleTiaProvinceBean implements a {


    /**
     * regionName : 北京市
     * id : 2
     */

    public String regionName;
    public String id;

    @Override
    public String getPickerViewText() {
        return regionName;
    }
}
