/*
 * Holds one team's ranking entry: a score kept as text and the team's info object, both read and
 * written through plain getters and setters.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

public class AllTeamRankBean extends BaseModel {
    private String score;
    private TeamInfoBean team_info;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public TeamInfoBean getTeam_info() {
        return team_info;
    }

    public void setTeam_info(TeamInfoBean team_info) {
        this.team_info = team_info;
    }
}
