/*
 * Holds one user's detail record in three parts: a profile (UserInfoBean), a set of stated partner
 * requirements (SpouseStandardBean) and a list of interest entries (UserInterestListBean), each a
 * nested static class. Every part is a mutable data holder. Its getters return the stored
 * reference and its setters overwrite it without checks, so nothing here is computed or validated.
 * All scalar values are Strings, including ones named like heights, weights, incomes or dates, so
 * callers must parse them and must handle null for any field never set. Field and accessor names
 * keep snake_case, so any code that binds data to them by name has to use the same spelling.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class UserDetailBean {

    /**
     * Starts as null. getUser_info returns whatever reference was last set, so a caller has to
     * check for null before reading profile fields through it.
     */
    private UserInfoBean user_info;
    /**
     * Follows the same null rule as user_info. Partner requirements live in a separate object from
     * the user's own profile, even where field names repeat, such as marital_status, smoke_status
     * or belief, so changing one side never touches the other.
     */
    private SpouseStandardBean spouse_standard;
    /**
     * This is null until it is set, not an empty list. The reference is stored and returned as is,
     * with no copy, so adding to or clearing the list obtained from the getter changes this bean
     * directly.
     */
    private List<UserInterestListBean> user_interest_list;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * Replaces the whole profile reference with no merge of old and new values. The caller and
     * this bean then share one instance, so later edits through either are seen by both.
     */
    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public SpouseStandardBean getSpouse_standard() {
        return spouse_standard;
    }

    public void setSpouse_standard(SpouseStandardBean spouse_standard) {
        this.spouse_standard = spouse_standard;
    }

    public List<UserInterestListBean> getUser_interest_list() {
        return user_interest_list;
    }

    /**
     * Replaces the list reference outright. Entries of the previous list are not kept, and passing
     * null makes getUser_interest_list return null again.
     */
    public void setUser_interest_list(List<UserInterestListBean> user_interest_list) {
        this.user_interest_list = user_interest_list;
    }

    /**
     * Stores the user's own profile. Many values come in pairs, such as sex with sex_show or
     * marital_status with marital_status_description. Both halves of each pair are stored
     * separately, and setting one never updates the other, so a caller that changes a value must
     * also set its partner field itself.
     */
    public static class UserInfoBean {
        /**
         * Membership is held as text rather than a boolean, so a caller testing it must compare
         * against the exact strings the data source supplies; null only means the setter was never
         * called.
         */
        private String is_member;
        /**
         * member_end and member_end_description are independent strings. Nothing in this class
         * derives the description from the end value or checks that the two agree.
         */
        private String member_end;
        private String member_end_description;
        private String user_no;
        /**
         * birthday and constellation are stored side by side with no link between them, so
         * changing birthday leaves constellation as it was.
         */
        private String birthday;
        private String sex_show;
        private String sex;
        private String stature_show;
        private String nation_show;
        private String user_description;
        /**
         * current_address is kept apart from current_province, current_city and current_county. It
         * is not built from them, so a caller that changes one location part must update the
         * others on its own.
         */
        private String current_address;
        private String wechat_account_show;
        private String wechat_account;
        /**
         * Height is text, so ordering by it needs parsing first. As plain strings, "170" sorts
         * before "65" because '1' comes before '6', the reverse of the numeric order.
         */
        private String stature;
        /**
         * avatar and avatar_url are two separate fields. Neither is derived from the other, and
         * either may be null while the other is set.
         */
        private String avatar;
        private String avatar_url;
        private String nickname;
        private String constellation;
        private String nation;
        private String current_province;
        private String current_city;
        private String current_county;
        /**
         * The register_ group mirrors the current_ group field for field, with an address plus
         * province, city and county. The two groups are fully independent.
         */
        private String register_address;
        private String register_province;
        private String register_city;
        private String register_county;
        private String occupation;
        private String occupation_description;
        private String marriage_expect;
        private String marriage_expect_show;
        private String income_require_show;
        private String income_require;

        /**
         * The user_no accessors sit between field declarations. In Java, declaration order inside
         * a class does not change behavior, so the fields that follow are ordinary instance fields
         * like the ones above.
         */
        public String getUser_no() {
            return user_no;
        }

        public void setUser_no(String user_no) {
            this.user_no = user_no;
        }

        /**
         * No check keeps minimum_income at or below highest_income. Both are text and are set
         * independently of each other and of income_require, so a range such as "8000" to "5000"
         * is stored exactly as given.
         */
        private String minimum_income;
        private String highest_income;
        private String marital_status;
        private String marital_status_description;
        private String has_children;
        private String has_children_description;
        private String drink_status;
        private String drink_status_description;
        private String home_ranking;
        private String home_ranking_description;
        private String smoke_status;
        private String smoke_status_description;
        private String belief;
        private String belief_description;
        /**
         * Weight is text like stature, so it has the same string-ordering issue: "100" sorts
         * before "55" unless the caller parses the values.
         */
        private String user_weight;

        public String getMember_end_description() {
            return member_end_description;
        }

        public void setMember_end_description(String member_end_description) {
            this.member_end_description = member_end_description;
        }

        public String getMember_end() {
            return member_end;
        }

        public void setMember_end(String member_end) {
            this.member_end = member_end;
        }

        public String getIs_member() {
            return is_member;
        }

        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }

        public String getBelief_description() {
            return belief_description;
        }

        public void setBelief_description(String belief_description) {
            this.belief_description = belief_description;
        }

        public String getOccupation_description() {
            return occupation_description;
        }

        public void setOccupation_description(String occupation_description) {
            this.occupation_description = occupation_description;
        }

        public String getMarriage_expect() {
            return marriage_expect;
        }

        public void setMarriage_expect(String marriage_expect) {
            this.marriage_expect = marriage_expect;
        }

        public String getIncome_require() {
            return income_require;
        }

        public void setIncome_require(String income_require) {
            this.income_require = income_require;
        }

        public String getIncome_require_show() {
            return income_require_show;
        }

        public void setIncome_require_show(String income_require_show) {
            this.income_require_show = income_require_show;
        }

        public String getMarriage_expect_show() {
            return marriage_expect_show;
        }

        public void setMarriage_expect_show(String marriage_expect_show) {
            this.marriage_expect_show = marriage_expect_show;
        }

        public String getStature_show() {
            return stature_show;
        }

        public void setStature_show(String stature_show) {
            this.stature_show = stature_show;
        }

        public String getWechat_account_show() {
            return wechat_account_show;
        }

        public void setWechat_account_show(String wechat_account_show) {
            this.wechat_account_show = wechat_account_show;
        }

        public String getNation_show() {
            return nation_show;
        }

        public void setNation_show(String nation_show) {
            this.nation_show = nation_show;
        }

        public String getSex_show() {
            return sex_show;
        }

        public void setSex_show(String sex_show) {
            this.sex_show = sex_show;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_description() {
            return user_description;
        }

        public void setUser_description(String user_description) {
            this.user_description = user_description;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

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

        public String getCurrent_province() {
            return current_province;
        }

        public void setCurrent_province(String current_province) {
            this.current_province = current_province;
        }

        public String getCurrent_city() {
            return current_city;
        }

        public void setCurrent_city(String current_city) {
            this.current_city = current_city;
        }

        public String getCurrent_county() {
            return current_county;
        }

        public void setCurrent_county(String current_county) {
            this.current_county = current_county;
        }

        public String getCurrent_address() {
            return current_address;
        }

        public void setCurrent_address(String current_address) {
            this.current_address = current_address;
        }

        public String getWechat_account() {
            return wechat_account;
        }

        public void setWechat_account(String wechat_account) {
            this.wechat_account = wechat_account;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getRegister_province() {
            return register_province;
        }

        public void setRegister_province(String register_province) {
            this.register_province = register_province;
        }

        public String getRegister_city() {
            return register_city;
        }

        public void setRegister_city(String register_city) {
            this.register_city = register_city;
        }

        public String getRegister_county() {
            return register_county;
        }

        public void setRegister_county(String register_county) {
            this.register_county = register_county;
        }

        public String getRegister_address() {
            return register_address;
        }

        public void setRegister_address(String register_address) {
            this.register_address = register_address;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getMarital_status_description() {
            return marital_status_description;
        }

        public void setMarital_status_description(String marital_status_description) {
            this.marital_status_description = marital_status_description;
        }

        public String getHas_children_description() {
            return has_children_description;
        }

        public void setHas_children_description(String has_children_description) {
            this.has_children_description = has_children_description;
        }

        public String getHas_children() {
            return has_children;
        }

        public void setHas_children(String has_children) {
            this.has_children = has_children;
        }

        public String getHome_ranking() {
            return home_ranking;
        }

        public void setHome_ranking(String home_ranking) {
            this.home_ranking = home_ranking;
        }

        public String getHome_ranking_description() {
            return home_ranking_description;
        }

        public void setHome_ranking_description(String home_ranking_description) {
            this.home_ranking_description = home_ranking_description;
        }

        public String getDrink_status() {
            return drink_status;
        }

        public void setDrink_status(String drink_status) {
            this.drink_status = drink_status;
        }

        public String getDrink_status_description() {
            return drink_status_description;
        }

        public void setDrink_status_description(String drink_status_description) {
            this.drink_status_description = drink_status_description;
        }

        public String getSmoke_status() {
            return smoke_status;
        }

        public void setSmoke_status(String smoke_status) {
            this.smoke_status = smoke_status;
        }

        public String getSmoke_status_description() {
            return smoke_status_description;
        }

        public void setSmoke_status_description(String smoke_status_description) {
            this.smoke_status_description = smoke_status_description;
        }

        public String getBelief() {
            return belief;
        }

        public void setBelief(String belief) {
            this.belief = belief;
        }

        public String getUser_weight() {
            return user_weight;
        }

        public void setUser_weight(String user_weight) {
            this.user_weight = user_weight;
        }

    }

    /**
     * Stores what the user asks of a partner. Most criteria appear either as a min/max pair with a
     * separate description, or as a code with a matching description. Every value is a String set
     * on its own, so nothing keeps a description in step with the values it sits beside.
     */
    public static class SpouseStandardBean {
        /**
         * Nothing keeps min_age at or below max_age. A caller checking a candidate's age has to
         * parse both, and if either end is null it has to choose how to treat that end itself,
         * because this class does not.
         */
        private String min_age;
        private String max_age;
        /**
         * age_description is stored apart from min_age and max_age and is not recomputed when they
         * change, so it can go stale after either setter runs.
         */
        private String age_description;
        private String marital_status;
        private String marital_status_description;
        private String has_children;
        private String has_children_description;
        /**
         * Follows the same unchecked min/max rule as the age pair. For example, min_stature "160"
         * with max_stature "150" is accepted as given, and any range test built on those values
         * would match nothing.
         */
        private String min_stature;
        private String max_stature;
        private String stature_description;
        /**
         * Unlike the profile, the income requirement here is a single value plus a description,
         * with no separate minimum and maximum fields.
         */
        private String income_require;
        private String income_require_description;
        private String smoke_status;
        private String smoke_status_description;
        private String drink_status;
        private String drink_status_description;
        /**
         * now_living_requirement sits beside current_province, current_city and current_county,
         * but no code here relates them. Whether the location fields apply depends entirely on how
         * callers read that requirement value.
         */
        private String current_province;
        private String current_city;
        private String current_county;
        private String now_living_requirement;
        private String register_province;
        private String register_city;
        private String register_county;
        /**
         * This pairs with register_province, register_city and register_county in the same loose
         * way as now_living_requirement pairs with the current_ fields.
         */
        private String household_register_requirement;
        private String belief;
        private String belief_description;
        /**
         * Weight bounds follow the same rule as age and stature: they are text, unchecked for
         * order, and weight_description is not derived from them.
         */
        private String min_weight;
        private String max_weight;
        private String weight_description;

        public String getBelief_description() {
            return belief_description;
        }

        public void setBelief_description(String belief_description) {
            this.belief_description = belief_description;
        }

        public String getIncome_require() {
            return income_require;
        }

        public void setIncome_require(String income_require) {
            this.income_require = income_require;
        }


        public String getMin_age() {
            return min_age;
        }

        public void setMin_age(String min_age) {
            this.min_age = min_age;
        }

        public String getMax_age() {
            return max_age;
        }

        public void setMax_age(String max_age) {
            this.max_age = max_age;
        }

        public String getAge_description() {
            return age_description;
        }

        public void setAge_description(String age_description) {
            this.age_description = age_description;
        }

        public String getMin_stature() {
            return min_stature;
        }

        public void setMin_stature(String min_stature) {
            this.min_stature = min_stature;
        }

        public String getMax_stature() {
            return max_stature;
        }

        public void setMax_stature(String max_stature) {
            this.max_stature = max_stature;
        }

        public String getStature_description() {
            return stature_description;
        }

        public void setStature_description(String stature_description) {
            this.stature_description = stature_description;
        }

        public String getIncome_require_description() {
            return income_require_description;
        }

        public void setIncome_require_description(String income_require_description) {
            this.income_require_description = income_require_description;
        }

        public String getCurrent_province() {
            return current_province;
        }

        public void setCurrent_province(String current_province) {
            this.current_province = current_province;
        }

        public String getCurrent_city() {
            return current_city;
        }

        public void setCurrent_city(String current_city) {
            this.current_city = current_city;
        }

        public String getCurrent_county() {
            return current_county;
        }

        public void setCurrent_county(String current_county) {
            this.current_county = current_county;
        }

        public String getNow_living_requirement() {
            return now_living_requirement;
        }

        public void setNow_living_requirement(String now_living_requirement) {
            this.now_living_requirement = now_living_requirement;
        }

        public String getRegister_province() {
            return register_province;
        }

        public void setRegister_province(String register_province) {
            this.register_province = register_province;
        }

        public String getRegister_city() {
            return register_city;
        }

        public void setRegister_city(String register_city) {
            this.register_city = register_city;
        }

        public String getRegister_county() {
            return register_county;
        }

        public void setRegister_county(String register_county) {
            this.register_county = register_county;
        }

        public String getHousehold_register_requirement() {
            return household_register_requirement;
        }

        public void setHousehold_register_requirement(String household_register_requirement) {
            this.household_register_requirement = household_register_requirement;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getMarital_status_description() {
            return marital_status_description;
        }

        public void setMarital_status_description(String marital_status_description) {
            this.marital_status_description = marital_status_description;
        }

        public String getHas_children() {
            return has_children;
        }

        public void setHas_children(String has_children) {
            this.has_children = has_children;
        }

        public String getHas_children_description() {
            return has_children_description;
        }

        public void setHas_children_description(String has_children_description) {
            this.has_children_description = has_children_description;
        }

        public String getDrink_status() {
            return drink_status;
        }

        public void setDrink_status(String drink_status) {
            this.drink_status = drink_status;
        }

        public String getDrink_status_description() {
            return drink_status_description;
        }

        public void setDrink_status_description(String drink_status_description) {
            this.drink_status_description = drink_status_description;
        }

        public String getSmoke_status() {
            return smoke_status;
        }

        public void setSmoke_status(String smoke_status) {
            this.smoke_status = smoke_status;
        }

        public String getSmoke_status_description() {
            return smoke_status_description;
        }

        public void setSmoke_status_description(String smoke_status_description) {
            this.smoke_status_description = smoke_status_description;
        }

        public String getBelief() {
            return belief;
        }

        public void setBelief(String belief) {
            this.belief = belief;
        }

        public String getMin_weight() {
            return min_weight;
        }

        public void setMin_weight(String min_weight) {
            this.min_weight = min_weight;
        }

        public String getMax_weight() {
            return max_weight;
        }

        public void setMax_weight(String max_weight) {
            this.max_weight = max_weight;
        }

        public String getWeight_description() {
            return weight_description;
        }

        public void setWeight_description(String weight_description) {
            this.weight_description = weight_description;
        }

    }

    /**
     * Holds one interest entry. Each entry carries both interest_id and user_id, so an entry names
     * its owner itself rather than relying on the list that holds it.
     */
    public static class UserInterestListBean {
        private String interest_id;
        /**
         * user_id is not checked against the enclosing bean's profile. One list can therefore hold
         * entries whose user_id values differ from each other or from user_no.
         */
        private String user_id;
        private String interest_title;

        public String getInterest_id() {
            return interest_id;
        }

        public void setInterest_id(String interest_id) {
            this.interest_id = interest_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getInterest_title() {
            return interest_title;
        }

        public void setInterest_title(String interest_title) {
            this.interest_title = interest_title;
        }


    }
}
