/*
 * Data for one comment, read by CommentAdapter for avatar, nickname, content, creation time and
 * region. id, appoint_id and user_id are carried but not read by that adapter.
 */
package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;

public class CommentBean extends BaseModel {

    private int appoint_id;
    private String content;
    private String create_time;
    private int id;
    private String ip_region;
    private String nick_name;
    /**
     * Typed as Object, so the getter returns whatever type was stored and the caller must accept
     * any value, including null.
     */
    private Object url_avator;
    private int user_id;

    public int getAppoint_id() {
        return appoint_id;
    }

    public void setAppoint_id(int appoint_id) {
        this.appoint_id = appoint_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp_region() {
        return ip_region;
    }

    public void setIp_region(String ip_region) {
        this.ip_region = ip_region;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public Object getUrl_avator() {
        return url_avator;
    }

    public void setUrl_avator(Object url_avator) {
        this.url_avator = url_avator;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
