// Stand-in for the AMap location SDK: how AMapLocationClient locates (once or continuously); not the vendor's code.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /** GPS and network providers both. */
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean onceLocationLatest;

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    /** With once-location, prefer the newest of the providers' last known positions. */
    public void setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
    }
}
