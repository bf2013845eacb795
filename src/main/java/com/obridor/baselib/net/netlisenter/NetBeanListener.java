package com.obridor.baselib.net.netlisenter;

/**
 * Callback of one network request; tag is the number the caller gave the request.
 */
public interface NetBeanListener {

    /**
     * The server answered with code 200; data is the payload as JSON text ("" when there is none).
     */
    void onSuc(int tag, Object data);

    /**
     * The server answered with an error code (msg is its message), or the network failed.
     */
    void onSysErr(int tag, String msg);
}
