/*
 * Groups ranking data under one date string: a list of team ranking entries and a list of per-user
 * date scores.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

import java.util.List;

public class MemberRankBean extends BaseModel {

    private String date;
    private List<AllTeamRankBean> ranks;
    /**
     * Either list stays null until its setter runs, so callers should check for null before
     * iterating.
     */
    private List<DateScoresBean> date_scores;

    public List<AllTeamRankBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<AllTeamRankBean> ranks) {
        this.ranks = ranks;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DateScoresBean> getDate_scores() {
        return date_scores;
    }

    public void setDate_scores(List<DateScoresBean> date_scores) {
        this.date_scores = date_scores;
    }


}
