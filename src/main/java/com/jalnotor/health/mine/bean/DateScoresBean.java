/*
 * Holds one user's result for a date: an integer score, the step count as text, and the user's
 * info. Unlike the other beans here, it has no base class.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.common.bean.UserBean;

public class DateScoresBean {

    private int score;
    private String step_count;
    private UserBean user_info;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStep_count() {
        return step_count;
    }

    public void setStep_count(String step_count) {
        this.step_count = step_count;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }
}
