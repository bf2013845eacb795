package com.obridor.baselib.common.bean;

import com.obridor.baselib.bean.BaseModel;

import java.util.Map;

/**
 * The logged-in user or a user profile, as the server sends it (snake_case JSON keys). The profile
 * extras come back in other_details under the Chinese keys 年龄, 身高, 体重, 腰围, 以往是否经常运动 and
 * 是否有影响运动的疾病; they are sent with updateUserInfo from age, height, weight, waist, is_sports
 * and is_disease.
 */
public class UserBean extends BaseModel {

    /**
     * Field names are the JSON keys, url_avator included, so renaming a field breaks parsing.
     */
    private int id;
    private String nick_name;
    private String url_avator;
    private String introduction;
    private String ip_region;
    /**
     * Kept as the text that is sent and shown; nothing here checks that the values are numbers.
     */
    private String age;
    private String height;
    private String weight;
    private String waist;
    /**
     * 1 when the user exercised regularly before, else 0.
     */
    private int is_sports;
    /**
     * 1 when the user has an illness that limits exercise, else 0.
     */
    private int is_disease;
    /**
     * Keys are the Chinese labels listed above and must be matched exactly; the values are text.
     */
    private Map<String, String> other_details;
    /**
     * Suggested cadence, steps per minute.
     */
    private int step_frequency_suggest;
    /**
     * The counts have no setters, so they change only when a new answer is parsed.
     */
    private int publish_count;
    private int appoint_count;
    private int team_count;

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUrl_avator() {
        return url_avator;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIp_region() {
        return ip_region;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public int getIs_sports() {
        return is_sports;
    }

    public void setIs_sports(int is_sports) {
        this.is_sports = is_sports;
    }

    public int getIs_disease() {
        return is_disease;
    }

    public void setIs_disease(int is_disease) {
        this.is_disease = is_disease;
    }

    public Map<String, String> getOther_details() {
        return other_details;
    }

    public int getStep_frequency_suggest() {
        return step_frequency_suggest;
    }

    public int getPublish_count() {
        return publish_count;
    }

    public int getAppoint_count() {
        return appoint_count;
    }

    public int getTeam_count() {
        return team_count;
    }
}
