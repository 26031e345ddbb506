/*
 * Holds five strings that are set together by the only constructor and can be changed one at a
 * time by setters.
 */
package com.syvania.hlw2019.entity;

public class CityFeeBean {

    private String city_name;
    private String money;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all five values. The argument order is city_name, money, unit, price_id,
     * region_id, and because all five are Strings, swapping two of them still compiles without
     * error.
     */
    public CityFeeBean(String city_name, String money, String unit, String price_id, String region_id) {
        this.city_name = city_name;
        this.money = money;
        this.unit = unit;
        this.price_id = price_id;
        this.region_id = region_id;
    }

    /**
     * Declared after the constructor but still assigned inside it, since field declaration order
     * does not affect assignment here.
     */
    private String unit;
    private String price_id;
    private String region_id;

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
