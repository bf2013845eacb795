/*
 * Read-only holder for one team's detail: its name, member count, captain id, member ids, member
 * profiles and pending join requests.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

import java.util.List;

/**
 * A team with its captain, member ids, members and pending join requests.
 */
public class TeamDetailBean extends BaseModel {

    private String name;
    private int member_count;
    private int user_id_captain;
    private List<Integer> user_ids;
    private List<TeamApplyBean> apply_datas;
    private List<TeamUserBean> users;

    public String getName() {
        return name;
    }

    public int getMember_count() {
        return member_count;
    }

    public int getUser_id_captain() {
        return user_id_captain;
    }

    /**
     * Returns the held list itself, so a caller's changes show in this bean.
     */
    public List<Integer> getUser_ids() {
        return user_ids;
    }

    public List<TeamApplyBean> getApply_datas() {
        return apply_datas;
    }

    public List<TeamUserBean> getUsers() {
        return users;
    }
}
