package com.obridor.baselib.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obridor.baselib.common.base.UserConfig;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.utils.PreferenceUtil;

/**
 * Session store: the logged-in user is kept as JSON in the app's preferences under
 * UserConfig.PREF_CURRENT_LOGIN_USER, so the login survives a restart. No user means logged out.
 */
public class UserManager {

    private static UserManager instance;

    private final Context context;
    private UserBean currentUser;
    private boolean loaded;

    private UserManager(Context appContext) {
        this.context = appContext;
    }

    /**
     * One instance per application (a new application context gets a new one).
     */
    public static synchronized UserManager sharedInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, and the new one reads the user
        // from preferences again on first use.
        if (instance == null || instance.context != appContext) {
            instance = new UserManager(appContext);
        }
        return instance;
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public synchronized UserBean getCurrentLoginUser() {
        // The loaded flag tells "not read yet" apart from "read, nobody logged in", so preferences
        // are parsed only once per instance.
        if (!loaded) {
            String json = PreferenceUtil.getIntance(context).getString(UserConfig.PREF_CURRENT_LOGIN_USER);
            // A missing key reads as "" and logout stores "", so both mean no user.
            currentUser = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
            loaded = true;
        }
        return currentUser;
    }

    /**
     * Stores the user as the logged-in one. A null user (an answer that could not be read) leaves
     * the session as it is.
     */
    public synchronized void updateLoginUser(UserBean user) {
        if (user == null) {
            return;
        }
        // Stored first and then cached; this instance answers from the cache from now on.
        PreferenceUtil.getIntance(context).putString(UserConfig.PREF_CURRENT_LOGIN_USER, new Gson().toJson(user));
        currentUser = user;
        loaded = true;
    }

    public synchronized void logout() {
        // Stored as "" rather than removed, which getCurrentLoginUser reads as logged out.
        PreferenceUtil.getIntance(context).putString(UserConfig.PREF_CURRENT_LOGIN_USER, "");
        currentUser = null;
        loaded = true;
    }
}
