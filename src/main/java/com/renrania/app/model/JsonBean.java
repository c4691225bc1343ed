/*
 * Models one province from the picker data, supplying its name as the picker text and exposing
 * nested cities with their district names.
 */
package com.renrania.app.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * province.json 中的省份(Gson 解析): 省 > 市 > 区
 */
public class JsonBean implements IPickerViewData {
    private String name; // 省份名称
    private List<CityBean> city; // 城市

    /**
     * Returns the parsed list itself, or null if it is absent.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * These fields have no setters, so Gson fills them by reflection.
     */
    public static class CityBean {
        private String name; // 城市名称
        private List<String> area; // 区县

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
