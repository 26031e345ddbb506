/*
 * Holds the three-level region tree that Gson fills from the answer: each province in list owns
 * its cities, and each city owns its counties. Provinces serve directly as picker items through
 * getPickerViewText, while cities and counties expose plain name getters.
 */
package com.syvania.hlw2019.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Answer of region-list and matchmaker-region-list: provinces, their cities and counties.
 */
public class RegionBean {

    /**
     * The provinces.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements IPickerViewData {

        /**
         * The province name.
         */
        private String region_name;
        /**
         * Never null.
         */
        private List<CityBean> city;

        public List<CityBean> getCity() {
            return city;
        }

        /**
         * The picker shows this text for each province entry, and it is the only way the province
         * name is read, since ListBean has no getter for region_name.
         */
        @Override
        public String getPickerViewText() {
            return region_name;
        }

        public static class CityBean {

            private String region_name;
            /**
             * May be null or empty.
             */
            private List<CountyBean> county;

            public String getRegion_name() {
                return region_name;
            }

            public List<CountyBean> getCounty() {
                return county;
            }

            public static class CountyBean {

                /**
                 * Of the three levels, only counties carry an id field.
                 */
                private String region_id;
                private String region_name;

                public String getRegion_id() {
                    return region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }
            }
        }
    }
}
