// Stand-in for the Qiniu RTC SDK: global events given to QNRTC.init; not the vendor's code.
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.model.QNAudioDevice;

public interface QNRTCEventListener {
    void onAudioRouteChanged(QNAudioDevice routing);
}
