package com.obridor.baselib.common.base.net.convertor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response body with fastjson through JsonResponseBodyConverter. Request bodies are
 * all okhttp RequestBody/MultipartBody.Part, which Retrofit passes through by itself.
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so Retrofit stops at this factory for every type, and a factory
        // added after it is never asked.
        return new JsonResponseBodyConverter<>(type);
    }
}
