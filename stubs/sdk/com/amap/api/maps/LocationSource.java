// Stand-in for the AMap map SDK: what the map asks to start and stop locating when "my location" is switched on and off; not the vendor's code.
package com.amap.api.maps;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Handed to activate; the code keeps it but never reports to it, so it declares nothing. */
    interface OnLocationChangedListener {
    }
}
