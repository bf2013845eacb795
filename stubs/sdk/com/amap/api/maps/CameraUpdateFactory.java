// Stand-in for the AMap map SDK: makes camera updates (zoom level, fit a box, go to a position); not the vendor's code.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView view) {
                return new CameraPosition(current.target, MapView.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView view) {
                return new CameraPosition(position.target, MapView.clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    /** Centres on the box and picks the largest zoom at which it fits inside the view less padding px on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapView view) {
                double x0 = MapView.worldX(bounds.southwest.longitude), x1 = MapView.worldX(bounds.northeast.longitude);
                double y0 = MapView.worldY(bounds.northeast.latitude), y1 = MapView.worldY(bounds.southwest.latitude);
                LatLng target = new LatLng(MapView.latitudeOf((y0 + y1) / 2), MapView.longitudeOf((x0 + x1) / 2));
                float zoom = current.zoom;
                int w = view.getWidth() - 2 * padding, h = view.getHeight() - 2 * padding;
                if (w > 0 && h > 0 && (x1 > x0 || y1 > y0)) {
                    double fit = Math.min(x1 > x0 ? w / (x1 - x0) : Double.MAX_VALUE, y1 > y0 ? h / (y1 - y0) : Double.MAX_VALUE);
                    zoom = MapView.clampZoom((float) (Math.log(fit / view.scale(0)) / Math.log(2)));
                }
                return new CameraPosition(target, zoom, 0, 0);
            }
        };
    }
}
