package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * A request to join an appointment, or one of its participants. status 0 is pending, 1 agreed and
 * -1 rejected; it is only meaningful for requests.
 */
public class ApplyBean extends BaseModel {

    private int id;
    private String nick_name;
    private String url_avator;
    private int status;

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUrl_avator() {
        return url_avator;
    }

    /**
     * Only meaningful for join requests; for participants the value is not used.
     */
    public int getStatus() {
        return status;
    }

    /**
     * The only setter: status can change on the client, while the other fields stay as parsed.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
