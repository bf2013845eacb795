/*
 * Pairs a date string with an integer rank that defaults to 0 until set; TeamRankAdapter shows
 * both fields in each row.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

public class TeamRankBean extends BaseModel {

    private String date;
    private int rankIndex;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }
}
