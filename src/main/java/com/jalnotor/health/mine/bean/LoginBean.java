/*
 * Carries what a login returns: a session id, the user's info, and two lists whose element type is
 * left open.
 */
package com.jalnotor.health.mine.bean;

import com.obridor.baselib.bean.BaseModel;
import com.obridor.baselib.common.bean.UserBean;

import java.util.List;

public class LoginBean extends BaseModel {
    private String sessionId;
    private UserBean userInfo;
    /**
     * The wildcard type lets any list be stored, but its elements come back only as Object, so
     * readers must cast them.
     */
    private List<?> authList;
    private List<?> menusList;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<?> getAuthList() {
        return authList;
    }

    public void setAuthList(List<?> authList) {
        this.authList = authList;
    }

    public List<?> getMenusList() {
        return menusList;
    }

    public void setMenusList(List<?> menusList) {
        this.menusList = menusList;
    }
}
