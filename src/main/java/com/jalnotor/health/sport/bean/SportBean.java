/*
 * Holds one user's daily walking record: identity and timing text, a nullable reach-standard flag,
 * four scores kept as Strings, integer step counts, durations and frequency bounds, and the day.
 * Every field has a getter and setter that store and return the value unchanged. SportAdapter
 * reads the scores, day, step count, frequency bounds and valid duration to fill a row.
 */
package com.jalnotor.health.sport.bean;

import com.obridor.baselib.bean.BaseModel;

public class SportBean extends BaseModel {

    private String create_time;
    private String first_upload_time;
    private int id;
    private String nick_name;
    private String pre_time;
    /**
     * The boxed Boolean allows three states: true, false, and null when no value was set. Unboxing
     * it straight into a boolean throws NullPointerException on null.
     */
    private Boolean reach_standard;
    /**
     * Because this field is typed Object, the stored value may be any type or null and must be
     * cast by the reader.
     */
    private Object reach_standard_duration;
    /**
     * The four scores are Strings, so SportAdapter shows them as given with no formatting, and any
     * arithmetic on them needs parsing first.
     */
    private String score_duration;
    private String score_step_count;
    private String score_time_range;
    private String score_total;
    /**
     * step_count and step_count_valid are separate ints, and SportAdapter displays only
     * step_count.
     */
    private int step_count;
    private int step_count_valid;
    /**
     * Of the three duration ints, only step_duration_valid reaches SportAdapter, which shows it
     * with a minutes suffix, so 45 becomes 45分钟.
     */
    private int step_duration;
    private int step_duration_current;
    private int step_duration_valid;
    /**
     * Both frequency bounds default to 0 when unset, which SportAdapter would show as 0 with its
     * per-minute label.
     */
    private int step_frequency_max;
    private int step_frequency_min;
    /**
     * user_id is an int that defaults to 0 when absent, and it is separate from the record's own
     * id.
     */
    private int user_id;
    /**
     * The adapter shows day as-is in its date row.
     */
    private String day;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFirst_upload_time() {
        return first_upload_time;
    }

    public void setFirst_upload_time(String first_upload_time) {
        this.first_upload_time = first_upload_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPre_time() {
        return pre_time;
    }

    public void setPre_time(String pre_time) {
        this.pre_time = pre_time;
    }

    public Boolean getReach_standard() {
        return reach_standard;
    }

    public void setReach_standard(Boolean reach_standard) {
        this.reach_standard = reach_standard;
    }

    public Object getReach_standard_duration() {
        return reach_standard_duration;
    }

    public void setReach_standard_duration(Object reach_standard_duration) {
        this.reach_standard_duration = reach_standard_duration;
    }

    public String getScore_duration() {
        return score_duration;
    }

    public void setScore_duration(String score_duration) {
        this.score_duration = score_duration;
    }

    public String getScore_step_count() {
        return score_step_count;
    }

    public void setScore_step_count(String score_step_count) {
        this.score_step_count = score_step_count;
    }

    public String getScore_time_range() {
        return score_time_range;
    }

    public void setScore_time_range(String score_time_range) {
        this.score_time_range = score_time_range;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public int getStep_count() {
        return step_count;
    }

    public void setStep_count(int step_count) {
        this.step_count = step_count;
    }

    public int getStep_count_valid() {
        return step_count_valid;
    }

    public void setStep_count_valid(int step_count_valid) {
        this.step_count_valid = step_count_valid;
    }

    public int getStep_duration() {
        return step_duration;
    }

    public void setStep_duration(int step_duration) {
        this.step_duration = step_duration;
    }

    public int getStep_duration_current() {
        return step_duration_current;
    }

    public void setStep_duration_current(int step_duration_current) {
        this.step_duration_current = step_duration_current;
    }

    public int getStep_duration_valid() {
        return step_duration_valid;
    }

    public void setStep_duration_valid(int step_duration_valid) {
        this.step_duration_valid = step_duration_valid;
    }

    public int getStep_frequency_max() {
        return step_frequency_max;
    }

    public void setStep_frequency_max(int step_frequency_max) {
        this.step_frequency_max = step_frequency_max;
    }

    public int getStep_frequency_min() {
        return step_frequency_min;
    }

    public void setStep_frequency_min(int step_frequency_min) {
        this.step_frequency_min = step_frequency_min;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
