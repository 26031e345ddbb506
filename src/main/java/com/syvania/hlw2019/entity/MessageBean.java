package com.syvania.hlw2019.entity;

/**
 * One row of the message list, built on the client.
 */
public class MessageBean {

    /**
     * 1 system notice, 2 matchmaker message, 3 private chat.
     */
    private int type;
    /**
     * Chat rows may hold HTML markup.
     */
    private String content;
    private int un_read_count;
    /**
     * The notice id of a system row, the IM target id of a chat row.
     */
    private String send_id;
    /**
     * Display time of a system row.
     */
    private String sys_time;
    /**
     * Sent time of a chat row, in ms.
     */
    private long time;
    private String title;
    private String img_url;
    /**
     * The app user id of the chat partner.
     */
    private String user_id;

    public MessageBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUn_read_count() {
        return un_read_count;
    }

    public void setUn_read_count(int un_read_count) {
        this.un_read_count = un_read_count;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
