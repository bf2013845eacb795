package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * State of the call of one appointment; status 0 means the call is over or was not answered.
 */
public class CallInfoBean extends BaseModel {

    private int status;

    /**
     * Only 0 has a defined meaning; test against 0, not against other values.
     */
    public int getStatus() {
        return status;
    }
}
