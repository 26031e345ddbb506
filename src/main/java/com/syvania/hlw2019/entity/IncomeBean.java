/*
 * Wraps a list of IncomeListBean entries, each holding three strings: income_require plus a pair,
 * minimum_income and highest_income.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class IncomeBean {
    /**
     * Null until set; the setter stores the given list reference itself.
     */
    private List<IncomeListBean> income_list;

    public List<IncomeListBean> getIncome_list() {
        return income_list;
    }

    public void setIncome_list(List<IncomeListBean> income_list) {
        this.income_list = income_list;
    }

    public static class IncomeListBean {
        private String income_require;
        /**
         * The bounds are Strings, so comparing them numerically requires parsing. Nothing here
         * checks that minimum_income does not exceed highest_income.
         */
        private String minimum_income;
        private String highest_income;


        public String getMinimum_income() {
            return minimum_income;
        }

        public void setMinimum_income(String minimum_income) {
            this.minimum_income = minimum_income;
        }

        public String getHighest_income() {
            return highest_income;
        }

        public void setHighest_income(String highest_income) {
            this.highest_income = highest_income;
        }

        public String getIncome_require() {
            return income_require;
        }

        public void setIncome_require(String income_require) {
            this.income_require = income_require;
        }
    }
}
