package com.jalnotor.health.main.bean;

import com.obridor.baselib.bean.BaseModel;

/**
 * What a shared link points at. project_type 1 is an appointment, 2 a team's ranking, 3 the ranking
 * of all teams and 4 a team's member ranking; project_id is the appointment or team id.
 */
public class ShareInfoBean extends BaseModel {

    private int project_id;
    private int project_type;

    public int getProject_id() {
        return project_id;
    }

    public int getProject_type() {
        return project_type;
    }
}
