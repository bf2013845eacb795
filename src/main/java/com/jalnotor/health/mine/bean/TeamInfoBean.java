/*
 * Read-only summary of the team inside one ranking row: its id, its name and its captain's
 * nickname.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * The team summary inside a ranking row.
 */
public class TeamInfoBean extends BaseModel {

    private int id;
    private String name;
    /**
     * The nickname as the server sends it, not looked up from a user.
     */
    private String captain_nick_name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCaptain_nick_name() {
        return captain_nick_name;
    }
}
