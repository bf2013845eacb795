/*
 * Holds the current walking state: step duration and frequency as nullable Integers, an
 * appointed-walking flag, an unread message count kept as text, and an appointment type. A
 * toString method prints all five.
 */
package com.jalnotor.health.sport.bean;

import com.obridor.baselib.bean.BaseModel;

public class StepBean extends BaseModel {

    /**
     * The Integer and Boolean wrappers can be null, unlike appoint_type, which defaults to 0.
     */
    private Integer step_duration;
    private Integer step_frequency;
    private Boolean is_appoint_walking;
    private String unread_msg_count;
    private int appoint_type;

    public int getAppoint_type() {
        return appoint_type;
    }

    public void setAppoint_type(int appoint_type) {
        this.appoint_type = appoint_type;
    }

    public String getUnread_msg_count() {
        return unread_msg_count;
    }

    public void setUnread_msg_count(String unread_msg_count) {
        this.unread_msg_count = unread_msg_count;
    }

    public Integer getStep_duration() {
        return step_duration;
    }

    public void setStep_duration(Integer step_duration) {
        this.step_duration = step_duration;
    }

    public Integer getStep_frequency() {
        return step_frequency;
    }

    public void setStep_frequency(Integer step_frequency) {
        this.step_frequency = step_frequency;
    }

    public Boolean getIs_appoint_walking() {
        return is_appoint_walking;
    }

    public void setIs_appoint_walking(Boolean is_appoint_walking) {
        this.is_appoint_walking = is_appoint_walking;
    }

    /**
     * Builds a one-line summary that quotes the count and prints null fields as null, e.g.
     * StepBean{step_duration=30, step_frequency=null, is_appoint_walking=true,
     * unread_msg_count='2', appoint_type=0}.
     */
    @Override
    public String toString() {
        return "StepBean{" +
                "step_duration=" + step_duration +
                ", step_frequency=" + step_frequency +
                ", is_appoint_walking=" + is_appoint_walking +
                ", unread_msg_count='" + unread_msg_count + '\'' +
                ", appoint_type=" + appoint_type +
                '}';
    }
}
