package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * A system message. link, when present, reads like "AppointJoinApply&id=42" or
 * "TeamJoinApply&id=7" and names the screen a tap opens.
 */
public class MsgBean extends BaseModel {

    private String content;
    private String create_time;
    /**
     * Kept as raw text; the part before "&" picks the screen and "id=" carries its id.
     */
    private String link;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLink() {
        return link;
    }
}
