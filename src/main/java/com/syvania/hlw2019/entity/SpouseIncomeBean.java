/*
 * Wraps a list of IncomeListBean entries, each pairing an income_require string with an
 * income_require_description string.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class SpouseIncomeBean {

    private List<IncomeListBean> income_list;

    public List<IncomeListBean> getIncome_list() {
        return income_list;
    }

    public void setIncome_list(List<IncomeListBean> income_list) {
        this.income_list = income_list;
    }

    /**
     * This is a different nested class from IncomeBean.IncomeListBean despite the same simple
     * name, so code that imports both must qualify each by its outer class.
     */
    public static class IncomeListBean {

        /**
         * Stored as text, like its description, so no range or format is checked.
         */
        private String income_require;
        private String income_require_description;

        public String getIncome_require() {
            return income_require;
        }

        public void setIncome_require(String income_require) {
            this.income_require = income_require;
        }

        public String getIncome_require_description() {
            return income_require_description;
        }

        public void setIncome_require_description(String income_require_description) {
            this.income_require_description = income_require_description;
        }
    }
}
