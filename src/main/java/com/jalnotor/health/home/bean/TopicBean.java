package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * A topic an appointment is published under; its id is sent as topic_id.
 */
public class TopicBean extends BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    /**
     * Setters let EditPublishActivity rebuild a topic from an appointment's topic_id and content.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
