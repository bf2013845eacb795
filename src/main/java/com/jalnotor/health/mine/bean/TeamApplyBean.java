package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;
import com.obridor.baselib.common.bean.UserBean;

/**
 * A request to join a team: status 0 is pending, 1 agreed and -1 rejected; user_info is the
 * applicant.
 */
public class TeamApplyBean extends BaseModel {

    private int id;
    /**
     * This is the only field with a setter, so a row can show 1 or -1 once the request is
     * answered.
     */
    private int status;
    private UserBean user_info;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserBean getUser_info() {
        return user_info;
    }
}
