package com.obridor.baselib.common.base.net.manager;

import com.obridor.baselib.common.base.BaseConfig;
import com.obridor.baselib.common.base.net.convertor.JsonConverterFactory;
import com.obridor.baselib.config.ApplicationConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * One Retrofit per base URL, all on one OkHttp client. The scheme, host and port of each base URL
 * are replaced by ApplicationConfig.SERVER_HOST; the path is kept.
 */
public class HttpManager {

    /**
     * Shared so that every manager reuses one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Keyed by the base URL as given, before rewriting. Access is guarded by the synchronized
     * getInstance.
     */
    private static final Map<String, HttpManager> INSTANCES = new HashMap<>();

    private final Retrofit retrofit;

    private HttpManager(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so every baseUrl needs one.
        retrofit = new Retrofit.Builder()
                .baseUrl(toServerHost(baseUrl))
                .client(CLIENT)
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    /**
     * The manager of the app's API root, BaseConfig.ROOT_SERVER_API.
     */
    public static HttpManager getInstance() {
        return getInstance(BaseConfig.ROOT_SERVER_API);
    }

    public static synchronized HttpManager getInstance(String baseUrl) {
        HttpManager manager = INSTANCES.get(baseUrl);
        if (manager == null) {
            manager = new HttpManager(baseUrl);
            INSTANCES.put(baseUrl, manager);
        }
        return manager;
    }

    /**
     * Creates the Retrofit service of the interface.
     */
    public <T> T req(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * For example http://203.0.113.10:8688/api/v1/ becomes http://127.0.0.1:8688/api/v1/ with the
     * default SERVER_HOST.
     */
    private static HttpUrl toServerHost(String baseUrl) {
        HttpUrl server = HttpUrl.get(ApplicationConfig.SERVER_HOST);
        // HttpUrl.get throws IllegalArgumentException on a malformed URL. When SERVER_HOST has no
        // port, port() gives the scheme default (80 or 443), which replaces the base URL's port.
        return HttpUrl.get(baseUrl).newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }
}
