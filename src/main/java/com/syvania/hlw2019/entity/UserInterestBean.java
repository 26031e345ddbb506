/*
 * Carries the interest catalogue that Gson fills: categories, each with a name, an icon and its
 * interests, where has_interest marks the user's current choices. Only has_interest can change
 * after parsing, through its setter, so a screen can toggle a choice in place and later read the
 * chosen entries back from the same objects.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of user-interest-list: every interest, by category, with the user's choices.
 */
public class UserInterestBean {

    private List<CategoryInterestListBean> category_interest_list;

    public List<CategoryInterestListBean> getCategory_interest_list() {
        return category_interest_list;
    }

    public static class CategoryInterestListBean {

        private String category_name;
        private String icon;
        private List<InterestListBean> interest_list;

        public String getCategory_name() {
            return category_name;
        }

        public String getIcon() {
            return icon;
        }

        public List<InterestListBean> getInterest_list() {
            return interest_list;
        }

        public static class InterestListBean {

            private String interest_id;
            private String interest_title;
            /**
             * 1 when chosen; toggled on the client.
             */
            private int has_interest;

            public String getInterest_id() {
                return interest_id;
            }

            public String getInterest_title() {
                return interest_title;
            }

            public int getHas_interest() {
                return has_interest;
            }

            /**
             * Stores the value unchecked; by the field's rule only 1 counts as chosen, so any
             * other number reads as not chosen.
             */
            public void setHas_interest(int has_interest) {
                this.has_interest = has_interest;
            }
        }
    }
}
