package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;
import com.obridor.baselib.common.bean.UserBean;

/**
 * One followed user: aim_user_id is the followed user's id and user_info that user's profile.
 */
public class AttentionBean extends BaseModel {

    /**
     * Field names are the JSON keys, so renaming one leaves it unset after parsing.
     */
    private int aim_user_id;
    private UserBean user_info;

    public int getAim_user_id() {
        return aim_user_id;
    }

    public UserBean getUser_info() {
        return user_info;
    }
}
