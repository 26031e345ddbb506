package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of essay-my-list and essay-member-list.
 */
public class EssayBean {

    /**
     * Never null.
     */
    private List<EssayListBean> essay_list;

    public List<EssayListBean> getEssay_list() {
        return essay_list;
    }

    /**
     * A circle post row plus its comments. A no-arg instance serves as a list header placeholder.
     */
    public static class EssayListBean extends CircleDataBean.EssayListBean {

        /**
         * Null when the server leaves it out.
         */
        private List<EssayDiscussionBean> essay_discussion_list;

        public List<EssayDiscussionBean> getEssay_discussion_list() {
            return essay_discussion_list;
        }

        public static class EssayDiscussionBean {

            /**
             * "0" for a comment on the post itself; never null.
             */
            private String parent_id;
            private String nickname;
            /**
             * The nickname of the commenter that a reply (parent_id not "0") answers.
             */
            private String parent_nickname;
            private String discussion_content;

            public String getParent_id() {
                return parent_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getParent_nickname() {
                return parent_nickname;
            }

            public String getDiscussion_content() {
                return discussion_content;
            }
        }
    }
}
