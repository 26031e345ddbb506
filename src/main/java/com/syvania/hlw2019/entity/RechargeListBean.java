/*
 * Combines an int user_available with a list of RechageAmountListBean entries. Each entry holds
 * four strings: amount and money, each with its own unit string.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class RechargeListBean {


    /**
     * Unlike the entry fields, this is an int, so it defaults to 0 and needs no parsing.
     */
    private int user_available;
    private List<RechageAmountListBean> rechage_amount_list;

    public int getUser_available() {
        return user_available;
    }

    public void setUser_available(int user_available) {
        this.user_available = user_available;
    }

    public List<RechageAmountListBean> getRechage_amount_list() {
        return rechage_amount_list;
    }

    public void setRechage_amount_list(List<RechageAmountListBean> rechage_amount_list) {
        this.rechage_amount_list = rechage_amount_list;
    }

    public static class RechageAmountListBean {

        /**
         * Each value travels with its own unit string, so amount and money are stored raw, and
         * nothing here combines, formats or converts them.
         */
        private String amount;
        private String amount_unit;
        private String money;
        private String money_unit;

        public String getAmount_unit() {
            return amount_unit;
        }

        public void setAmount_unit(String amount_unit) {
            this.amount_unit = amount_unit;
        }

        public String getMoney_unit() {
            return money_unit;
        }

        public void setMoney_unit(String money_unit) {
            this.money_unit = money_unit;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
