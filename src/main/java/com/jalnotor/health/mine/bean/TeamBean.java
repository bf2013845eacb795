/*
 * Read-only holder for one team in a team list: its id, name and member count.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * A team in a team list.
 */
public class TeamBean extends BaseModel {

    private int id;
    private String name;
    /**
     * The member count as the server sends it, not counted from any list.
     */
    private int member_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMember_count() {
        return member_count;
    }
}
