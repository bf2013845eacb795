// Stand-in for the AMap search SDK: a bus route result; the code only names the type (RouteSearch never plans one). Not the vendor's code.
package com.amap.api.services.route;

public class BusRouteResult {
    private BusRouteResult() {
    }
}
