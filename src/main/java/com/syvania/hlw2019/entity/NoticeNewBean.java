package com.syvania.hlw2019.entity;

/**
 * Answer of notice-new.
 */
public class NoticeNewBean {

    /**
     * The latest notice; null when there is none.
     */
    private NoticeBean notice;
    /**
     * Number of unread notices.
     */
    private int notice_new;

    public NoticeBean getNotice() {
        return notice;
    }

    public int getNotice_new() {
        return notice_new;
    }

    public static class NoticeBean {

        private String notice_id;
        private String title;
        private String time_show;

        public String getNotice_id() {
            return notice_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime_show() {
            return time_show;
        }
    }
}
