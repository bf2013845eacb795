package com.obridor.baselib.config;

/**
 * Application-wide switches and the server setting.
 */
public class ApplicationConfig {

    /**
     * Scheme, host and port every request goes to; HttpManager puts it in place of those of each
     * base URL and keeps the path. Set the system property server.host to point the app elsewhere.
     */
    public static final String SERVER_HOST = System.getProperty("server.host", "http://127.0.0.1:8688/");

    /**
     * Whether a server error message is toasted.
     */
    public static final boolean IS_SERVER_ERR_TOAST = true;

    /**
     * Developer mode: warns with a toast when a screen lacks its status layout.
     */
    public static final boolean DEVELOP_DEBUG_MODE = false;
}
