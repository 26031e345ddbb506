/*
 * Holds the get-config answer as plain read-only holders. ConfigBean wraps one Config object and
 * the list of VIP plans. Config keeps one field per picker or fee section, and every section has
 * one of two shapes: Options, a single list of key/name pairs, or RangeOptions, a lower-bound list
 * and an upper-bound list. The many empty subclasses add no members; each one only gives its
 * section a type of its own while keeping its parent's shape. There are getters but no setters,
 * and any field never assigned reads as null.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of get-config: the option lists of every picker, the verification fees and the VIP plans.
 */
public class ConfigBean {

    /**
     * Never null.
     */
    private Config config;
    /**
     * The VIP plans.
     */
    private List<MemberRenewTempBean> member_renew_temps;

    /**
     * The Config object itself is documented as never null, but each of its sections is returned
     * as it stands and may still be null.
     */
    public Config getConfig() {
        return config;
    }

    /**
     * Returns the field itself, not a copy, and null when no plans were set.
     */
    public List<MemberRenewTempBean> getMember_renew_temps() {
        return member_renew_temps;
    }

    /**
     * Of its 26 sections, 23 have the single-list Options shape: 22 through empty subclasses, plus
     * education typed as Options directly. The stature, weight and age spouse standards are the
     * three RangeOptions sections.
     */
    public static class Config {

        private OccupationUserBean occupation_user;
        private MaritalUserBean marital_user;
        private HasChildrenUserBean has_children_user;
        private HomeRankingUserBean home_ranking_user;
        private SmokeUserBean smoke_user;
        private DrinkUserBean drink_user;
        private BeliefUserBean belief_user;
        /**
         * The user's own weight and stature are single-list Options, while the matching stature
         * and weight spouse standards further down are RangeOptions with separate lower and upper
         * lists.
         */
        private WeightUserBean weight_user;
        private StatureUserBean stature_user;
        private IncomeUserBean income_user;
        private MarriageExpectUser marriage_expect_user;
        private NationBean nation;
        private ConstellationBean constellation;
        /**
         * The education filter's choices.
         */
        private Options education;
        private IncomeSpouseStandardBean income_spouse_standard;
        private MaritalSpouseStandardBean marital_spouse_standard;
        private SmokeSpouseStandardBean smoke_spouse_standard;
        private DrinkSpouseStandardBean drink_spouse_standard;
        private BeliefSpouseStandardBean belief_spouse_standard;
        /**
         * The four auth_* sections have the same Options shape as the pickers but hold fees rather
         * than choices, so key and name are read there as OptionsBean describes.
         */
        private AuthHouseBean auth_house;
        private AuthRealnameBean auth_realname;
        private AuthEducationBean auth_education;
        private AuthCarBean auth_car;
        /**
         * These three are the only RangeOptions sections in Config; every other section holds a
         * single list.
         */
        private StatureSpouseStandardBean stature_spouse_standard;
        private WeightSpouseStandardBean weight_spouse_standard;
        private AgeSpouseStandardBean age_spouse_standard;

        public OccupationUserBean getOccupation_user() {
            return occupation_user;
        }

        public MaritalUserBean getMarital_user() {
            return marital_user;
        }

        public HasChildrenUserBean getHas_children_user() {
            return has_children_user;
        }

        public HomeRankingUserBean getHome_ranking_user() {
            return home_ranking_user;
        }

        public SmokeUserBean getSmoke_user() {
            return smoke_user;
        }

        public DrinkUserBean getDrink_user() {
            return drink_user;
        }

        public BeliefUserBean getBelief_user() {
            return belief_user;
        }

        public WeightUserBean getWeight_user() {
            return weight_user;
        }

        public StatureUserBean getStature_user() {
            return stature_user;
        }

        public IncomeUserBean getIncome_user() {
            return income_user;
        }

        public MarriageExpectUser getMarriage_expect_user() {
            return marriage_expect_user;
        }

        public NationBean getNation() {
            return nation;
        }

        public ConstellationBean getConstellation() {
            return constellation;
        }

        public Options getEducation() {
            return education;
        }

        public IncomeSpouseStandardBean getIncome_spouse_standard() {
            return income_spouse_standard;
        }

        public MaritalSpouseStandardBean getMarital_spouse_standard() {
            return marital_spouse_standard;
        }

        public SmokeSpouseStandardBean getSmoke_spouse_standard() {
            return smoke_spouse_standard;
        }

        public DrinkSpouseStandardBean getDrink_spouse_standard() {
            return drink_spouse_standard;
        }

        public BeliefSpouseStandardBean getBelief_spouse_standard() {
            return belief_spouse_standard;
        }

        public AuthHouseBean getAuth_house() {
            return auth_house;
        }

        public AuthRealnameBean getAuth_realname() {
            return auth_realname;
        }

        public AuthEducationBean getAuth_education() {
            return auth_education;
        }

        public AuthCarBean getAuth_car() {
            return auth_car;
        }

        public StatureSpouseStandardBean getStature_spouse_standard() {
            return stature_spouse_standard;
        }

        public WeightSpouseStandardBean getWeight_spouse_standard() {
            return weight_spouse_standard;
        }

        public AgeSpouseStandardBean getAge_spouse_standard() {
            return age_spouse_standard;
        }

        /**
         * One option. In the auth_* sections name is the fee text and key the price.
         */
        public static class OptionsBean {

            /**
             * The value sent to the server.
             */
            private String key;
            /**
             * The display text.
             */
            private String name;

            /**
             * Kept as a String even where it carries a price, so a caller that needs a number must
             * parse it and handle text that does not parse.
             */
            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A section with one option list.
         */
        public static class Options {

            private List<OptionsBean> options;

            /**
             * Returns the list itself, not a copy; it is null when the section carried no list, so
             * callers must check before iterating.
             */
            public List<OptionsBean> getOptions() {
                return options;
            }
        }

        /**
         * A section of lower and upper bounds; the two lists have the same order.
         */
        public static class RangeOptions {

            /**
             * An entry in min_options and an entry in max_options are matched only by their shared
             * order; the two lists are separate fields, and nothing here ties their lengths
             * together.
             */
            private List<OptionsBean> min_options;
            private List<OptionsBean> max_options;

            public List<OptionsBean> getMin_options() {
                return min_options;
            }

            public List<OptionsBean> getMax_options() {
                return max_options;
            }
        }

        /**
         * Adds no member; it only gives the occupation section a distinct type. Every Options
         * subclass below works the same way, so a change to Options reaches all of them.
         */
        public static class OccupationUserBean extends Options {
        }

        public static class MaritalUserBean extends Options {
        }

        public static class HasChildrenUserBean extends Options {
        }

        public static class HomeRankingUserBean extends Options {
        }

        public static class SmokeUserBean extends Options {
        }

        public static class DrinkUserBean extends Options {
        }

        public static class BeliefUserBean extends Options {
        }

        public static class WeightUserBean extends Options {
        }

        public static class StatureUserBean extends Options {
        }

        public static class IncomeUserBean extends Options {
        }

        public static class MarriageExpectUser extends Options {
        }

        public static class NationBean extends Options {
        }

        public static class ConstellationBean extends Options {
        }

        public static class IncomeSpouseStandardBean extends Options {
        }

        public static class MaritalSpouseStandardBean extends Options {
        }

        public static class SmokeSpouseStandardBean extends Options {
        }

        public static class DrinkSpouseStandardBean extends Options {
        }

        public static class BeliefSpouseStandardBean extends Options {
        }

        public static class AuthHouseBean extends Options {
        }

        public static class AuthRealnameBean extends Options {
        }

        public static class AuthEducationBean extends Options {
        }

        public static class AuthCarBean extends Options {
        }

        /**
         * Range sections for the stature, weight and age spouse standards; like the Options
         * subclasses, they add nothing to RangeOptions.
         */
        public static class StatureSpouseStandardBean extends RangeOptions {
        }

        public static class WeightSpouseStandardBean extends RangeOptions {
        }

        public static class AgeSpouseStandardBean extends RangeOptions {
        }
    }

    /**
     * One VIP plan. Every field is a String, including the two money fields, so a caller must
     * parse them before doing any arithmetic.
     */
    public static class MemberRenewTempBean {

        private String renew_temp_id;
        private String name;
        private String money_show;
        private String money_original_show;

        public String getRenew_temp_id() {
            return renew_temp_id;
        }

        public String getName() {
            return name;
        }

        public String getMoney_show() {
            return money_show;
        }

        public String getMoney_original_show() {
            return money_original_show;
        }
    }
}
