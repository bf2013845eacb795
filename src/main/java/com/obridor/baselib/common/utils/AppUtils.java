package com.obridor.baselib.common.utils;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request-body builders and the start-up load of the app's basic data.
 */
public class AppUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * The map as a JSON object body; each value keeps its type (an int is sent as a number).
     */
    public static RequestBody convertToRequestMapToJsonBody(Map<String, ?> map) {
        // Values are written by their runtime type, so an Integer 5 goes out as 5, not "5".
        return RequestBody.create(JSON, new Gson().toJson(map));
    }

    /**
     * A text/plain body, one multipart form field.
     */
    public static RequestBody convertToRequestMapToStringBody(String value) {
        return RequestBody.create(TEXT, value);
    }

    /**
     * Loads the basic data a screen relies on: the stored login session is read into memory.
     */
    public static void loadEnvironment(Activity activity) {
        // Called for its side effect; the returned user is not used here.
        UserManager.sharedInstance(activity).getCurrentLoginUser();
    }
}
