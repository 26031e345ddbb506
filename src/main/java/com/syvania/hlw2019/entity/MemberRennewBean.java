/*
 * Wraps a list of ListBean entries, each carrying four strings: name, renew_temp_id and two
 * display amounts, money_show and day_money_show.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * 会员续费
 */

public class MemberRennewBean {

    /**
     * Null until set; the getter returns the same reference the setter received.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;
        private String money_show;
        private String renew_temp_id;
        /**
         * Both amounts are Strings and are set independently. Nothing here derives day_money_show
         * from money_show or checks that the two agree.
         */
        private String day_money_show;

        public String getRenew_temp_id() {
            return renew_temp_id;
        }

        public void setRenew_temp_id(String renew_temp_id) {
            this.renew_temp_id = renew_temp_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney_show() {
            return money_show;
        }

        public void setMoney_show(String money_show) {
            this.money_show = money_show;
        }

        public String getDay_money_show() {
            return day_money_show;
        }

        public void setDay_money_show(String day_money_show) {
            this.day_money_show = day_money_show;
        }
    }
}
