package com.rendadex.store.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Region item for the picker. The interface IPickerViewData requires getPickerViewText.
 */
public class ZalleTiaProvinceBean implements IPickerViewData {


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
