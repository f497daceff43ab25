/*
 * Picker models for the city picker. JsonBean is one selectable province labelled by its name, and
 * Region is a raw record carrying its own code and its parent's code.
 */
package com.talratix.yiaizhiming_android.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A province of the city picker; Region is a record of assets/w_region.json, where parentid "0"
 * marks a province.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private String codeid;      //"-1":不限

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    /**
     * The picker shows this text for the row, so a province whose name was never set shows a null
     * label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * codeid and parentid are strings, so linking a city to its province compares text, not
     * numbers.
     */
    public static class Region {
        private String cityName;
        private String codeid;
        private String parentid;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCodeid() {
            return codeid;
        }

        public void setCodeid(String codeid) {
            this.codeid = codeid;
        }

        public String getParentid() {
            return parentid;
        }
    }
}
