// Stand-in for the Qiniu RTC SDK: the outcome of QNRTCClient.publish, on the main thread; not the vendor's code.
package com.qiniu.droid.rtc;

public interface QNPublishResultCallback {
    void onPublished();

    void onError(int errorCode, String errorMessage);
}
