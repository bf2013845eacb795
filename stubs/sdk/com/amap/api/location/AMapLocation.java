// Stand-in for the AMap location SDK: one location result (error code 0 with a position, or a non-zero error code); not the vendor's code.
package com.amap.api.location;

public class AMapLocation {
    /** No location permission was granted. */
    static final int ERROR_NO_PERMISSION = 1;
    /** No location provider (other than the passive one) is enabled. */
    static final int ERROR_NO_LOCATION = 2;

    private final int errorCode;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + ", lat=" + latitude + ", lng=" + longitude;
    }
}
