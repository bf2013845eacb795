// Stand-in for the AMap route search service: route planning needs map data no package has, so a walking query is
// answered with one path of one step running straight from start to end. Not the vendor's code.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread. */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo points = query.fromAndTo;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            WalkStep step = new WalkStep(Arrays.asList(points.from, points.to));
            listener.onWalkRouteSearched(new WalkRouteResult(Collections.singletonList(new WalkPath(Collections.singletonList(step)))), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
