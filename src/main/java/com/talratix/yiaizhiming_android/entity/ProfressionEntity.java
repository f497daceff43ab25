/*
 * Holds one profession record for the picker, which shows profession_name as the row label while
 * the id travels with it.
 */
package com.talratix.yiaizhiming_android.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A record of assets/w_profession.json; id "-1" means 不限.
 */
public class ProfressionEntity implements IPickerViewData {
    /**
     * A string, so the 不限 entry is found by comparing with "-1" as text, not as a number.
     */
    private String id;
    private String profession_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    @Override
    public String getPickerViewText() {
        return profession_name;
    }
}
