package com.obridor.baselib.net.bean;

/**
 * Envelope of every server answer: {"code":200,"msg":"ok","data":<payload>}. code 200 means
 * success; fastjson stores an object or array payload in data as its JSON text.
 */
public class BaseResponseStringModel {

    /**
     * 0 when the answer has no code field, which does not count as success.
     */
    private int code;
    private String msg;
    /**
     * Kept as text so one envelope fits every answer; the caller parses it into its own type.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
