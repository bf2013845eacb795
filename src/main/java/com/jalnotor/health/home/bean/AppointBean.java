package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;
import com.obridor.baselib.common.bean.UserBean;

import java.util.List;

/**
 * One appointment as the server sends it; the field names are the JSON keys. appoint_type 1 is an
 * online voice appointment and any other value an offline one. users holds the joined users, whose
 * id is the user id, while applies holds the join requests, whose id is the request id.
 */
public class AppointBean extends BaseModel {

    private int id;
    private int user_id;
    private UserBean user_info;
    private int appoint_type;
    /**
     * topic_id and content, the topic's name, are used together to rebuild a TopicBean when
     * editing.
     */
    private int topic_id;
    private String content;
    private String create_time;
    /**
     * time and end_time carry seconds, in DateUtil.DATE_FORMAT_WHOLE, which is how
     * EditPublishActivity parses them.
     */
    private String time;
    private String end_time;
    private int person_count;
    private String address;
    private int status;
    private String url_route_img;
    /**
     * The lists are null, not empty, when the JSON has no such key.
     */
    private List<Integer> user_ids;
    private List<ApplyBean> applies;
    private List<ApplyBean> users;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public int getAppoint_type() {
        return appoint_type;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTime() {
        return time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getPerson_count() {
        return person_count;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl_route_img() {
        return url_route_img;
    }

    public List<Integer> getUser_ids() {
        return user_ids;
    }

    public List<ApplyBean> getApplies() {
        return applies;
    }

    public List<ApplyBean> getUsers() {
        return users;
    }
}
