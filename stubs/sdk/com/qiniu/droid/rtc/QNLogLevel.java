// Stand-in for the Qiniu RTC SDK: log verbosity; not the vendor's code.
package com.qiniu.droid.rtc;

public enum QNLogLevel {
    VERBOSE
}
