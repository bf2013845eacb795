/*
 * Retrofit converter that reads the whole response body as text, logs it, and turns it into the
 * requested type using fastjson.
 */
package com.obridor.baselib.common.base.net.convertor;

import com.alibaba.fastjson.JSON;
import com.obridor.baselib.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type type;

    JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        String str = value.string();
        LogUtils.e(str);
        // An empty body yields null without any parsing, so callers must handle a null result.
        if(str==null||"".equals(str)){
            return null;
        }
        T message ;
        // A String target receives the raw text unchanged; every other type is parsed by fastjson.
        if(type== String.class){
             message = (T)str;
        }else{
             message = JSON.parseObject(str, type);
        }

        return message;
    }
}
