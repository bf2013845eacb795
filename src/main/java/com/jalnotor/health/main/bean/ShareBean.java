/*
 * Pairs a numeric share id with a URL through plain accessors; an unset id reads as 0 and an unset
 * URL as null.
 */
package com.jalnotor.health.main.bean;

import com.obridor.baselib.bean.BaseModel;

public class ShareBean extends BaseModel {

    private int share_id ;
    private String url ;

    public int getShare_id() {
        return share_id;
    }

    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
