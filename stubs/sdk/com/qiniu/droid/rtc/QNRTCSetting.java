// Stand-in for the Qiniu RTC SDK: global settings for QNRTC.init; not the vendor's code.
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    QNLogLevel logLevel = QNLogLevel.VERBOSE;

    public QNRTCSetting setLogLevel(QNLogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
