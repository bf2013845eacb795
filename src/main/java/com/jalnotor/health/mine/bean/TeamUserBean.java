/*
 * Holds a team member's profile and walking settings: identity and contact text, daily step
 * targets, step-frequency bounds and a suggested frequency, and several fields typed only as
 * Object. Every field is private and reached through a matching getter and setter that does no
 * checks or conversion, so whatever is set is returned unchanged.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;

public class TeamUserBean extends BaseModel {

    private String create_time;
    /**
     * Int fields such as these targets read as 0 when never set, so a stored 0 cannot be told
     * apart from a missing value.
     */
    private int daily_step_count_aim;
    private int daily_step_count_duration_aim;
    private int id;
    /**
     * Object-typed fields accept any value, including null, which is their default; readers must
     * test the runtime type before casting.
     */
    private Object introduction;
    private String ip_region;
    /**
     * This field is spelled in camel case while its neighbours use underscores, and its getter and
     * setter keep that spelling.
     */
    private String nameRemark;
    private String nick_name;
    private Object other_details;
    private String phone;
    /**
     * The max and min step-frequency settings are independent ints, and nothing here relates them,
     * so min 120 with max 100 is stored just as given.
     */
    private int step_frequency_max_settings;
    private int step_frequency_min_settings;
    private int step_frequency_suggest;
    private int step_in_day;
    /**
     * The avatar field is typed Object rather than String, so a value read back may need
     * converting before it can be used as text.
     */
    private Object url_avator;
    /**
     * user_type is stored as a plain int with a default of 0, and this class gives its values no
     * meaning.
     */
    private int user_type;
    private Object voice_user_no;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDaily_step_count_aim() {
        return daily_step_count_aim;
    }

    public void setDaily_step_count_aim(int daily_step_count_aim) {
        this.daily_step_count_aim = daily_step_count_aim;
    }

    public int getDaily_step_count_duration_aim() {
        return daily_step_count_duration_aim;
    }

    public void setDaily_step_count_duration_aim(int daily_step_count_duration_aim) {
        this.daily_step_count_duration_aim = daily_step_count_duration_aim;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public String getIp_region() {
        return ip_region;
    }

    public void setIp_region(String ip_region) {
        this.ip_region = ip_region;
    }

    public String getNameRemark() {
        return nameRemark;
    }

    public void setNameRemark(String nameRemark) {
        this.nameRemark = nameRemark;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public Object getOther_details() {
        return other_details;
    }

    public void setOther_details(Object other_details) {
        this.other_details = other_details;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStep_frequency_max_settings() {
        return step_frequency_max_settings;
    }

    public void setStep_frequency_max_settings(int step_frequency_max_settings) {
        this.step_frequency_max_settings = step_frequency_max_settings;
    }

    public int getStep_frequency_min_settings() {
        return step_frequency_min_settings;
    }

    public void setStep_frequency_min_settings(int step_frequency_min_settings) {
        this.step_frequency_min_settings = step_frequency_min_settings;
    }

    public int getStep_frequency_suggest() {
        return step_frequency_suggest;
    }

    public void setStep_frequency_suggest(int step_frequency_suggest) {
        this.step_frequency_suggest = step_frequency_suggest;
    }

    public int getStep_in_day() {
        return step_in_day;
    }

    public void setStep_in_day(int step_in_day) {
        this.step_in_day = step_in_day;
    }

    public Object getUrl_avator() {
        return url_avator;
    }

    public void setUrl_avator(Object url_avator) {
        this.url_avator = url_avator;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public Object getVoice_user_no() {
        return voice_user_no;
    }

    public void setVoice_user_no(Object voice_user_no) {
        this.voice_user_no = voice_user_no;
    }
}
