// Stand-in for the Qiniu RTC SDK: whether a client is in its room; not the vendor's code.
package com.qiniu.droid.rtc;

public enum QNConnectionState {
    DISCONNECTED,
    CONNECTED
}
