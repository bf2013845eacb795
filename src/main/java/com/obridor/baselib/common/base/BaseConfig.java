/*
 * Shared constants for the base library: server root and page addresses, several ending in a query
 * key so a token, invite code or id can be appended, the server code for an invalid token, and the
 * SharedPreferences file name.
 */
package com.obridor.baselib.common.base;

public interface BaseConfig {
    public static final String ROOT_SERVER_API = "http://203.0.113.10:8688/api/v1/";
    public static final String ROOT_SERVER_INVITE_CODE = "http://203.0.113.10:8688/api/v1/h5/#/pages/login/index?inviteCode=";//邀请码
    public static final String SERVER_ERR_TOKEN_INVALIDATE = "4002";//token失效
    public static final String LUCK_WHEEL = "http://203.0.113.10:8688/api/v1/activity/#/pages/luck/index/?token=";//大转盘
    public static final String WX_MINI = "pages/product/index?id=";//小程序跳转
    public static final String INVITE_GROUP_URL = "pages/index/index?isGroup=1&teamOrderId=";//小程序跳转

    public static final String SHAREDPREFERENCES_NAME = "walk_ants";
}
