/*
 * Carries one user's status for display: counts of appointments underway and awaiting acceptance,
 * a calling status held as text, a nickname and an avatar URL. Each value is read and written
 * through a getter and setter pair that stores it exactly as given, with no checks.
 */
package com.jalnotor.health.main.bean;

import com.obridor.baselib.bean.BaseModel;

public class CallingBean extends BaseModel {

    /**
     * Both counts are primitive ints, so a count that was never set reads as 0, not null.
     */
    private int appoints_underway_count ;   //进行中的预约
    private int appoints_wait_count ;   //待接单预约
    private String calling ;   //是否在接单
    private String nick_name ;
    private String url_avator ;

    public int getAppoints_underway_count() {
        return appoints_underway_count;
    }

    public void setAppoints_underway_count(int appoints_underway_count) {
        this.appoints_underway_count = appoints_underway_count;
    }

    public int getAppoints_wait_count() {
        return appoints_wait_count;
    }

    public void setAppoints_wait_count(int appoints_wait_count) {
        this.appoints_wait_count = appoints_wait_count;
    }

    public String getCalling() {
        return calling;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUrl_avator() {
        return url_avator;
    }

    public void setUrl_avator(String url_avator) {
        this.url_avator = url_avator;
    }

}
