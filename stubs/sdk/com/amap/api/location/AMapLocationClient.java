// Stand-in for the AMap location SDK: locates through Android's own LocationManager (last known GPS/network/passive
// position, else a fresh fix) and reports AMapLocation results on the main thread; not the vendor's code.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) {
                stopLocation();
            }
            // Reports the platform fix's latitude and longitude unchanged, while AMap's client
            // returns GCJ-02 coordinates for positions in mainland China.
            report(new AMapLocation(0, location.getLatitude(), location.getLongitude()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Throws only when the system has no location service; AMap's constructor also throws when
     * privacy consent was not recorded first.
     */
    public AMapLocationClient(Context context) throws Exception {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            throw new Exception("no location service on this device");
        }
    }

    /** Privacy prompts are the app's business here; nothing is recorded. */
    public static void updatePrivacyShow(Context context, boolean shown, boolean containsPrivacy) {
    }

    /**
     * An empty body here, so consent is never required, while in the AMap SDK this call records
     * the user's agreement.
     */
    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The option is read when locating starts, so later changes to it count. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        try {
            if (option.onceLocation) {
                Location last = lastKnown();
                if (last != null) {
                    report(new AMapLocation(0, last.getLatitude(), last.getLongitude()));
                    return;
                }
            }
            String provider = enabledProvider();
            if (provider == null) {
                report(new AMapLocation(AMapLocation.ERROR_NO_LOCATION, 0, 0));
                return;
            }
            started = true;
            if (option.onceLocation) {
                locationManager.requestSingleUpdate(provider, systemListener, Looper.getMainLooper());
            } else {
                locationManager.requestLocationUpdates(provider, 2000, 0, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            started = false;
            report(new AMapLocation(AMapLocation.ERROR_NO_PERMISSION, 0, 0));
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            locationManager.removeUpdates(systemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last known position of the providers, the newest one when once-location-latest is on, else the first found. */
    private Location lastKnown() {
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || (option.onceLocationLatest && location.getTime() > best.getTime()))) {
                best = location;
            }
        }
        return best;
    }

    private String enabledProvider() {
        for (String provider : PROVIDERS) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && locationManager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    private void report(final AMapLocation location) {
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
