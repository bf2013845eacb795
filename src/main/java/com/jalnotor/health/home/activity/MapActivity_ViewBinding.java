/*
 * Connects MapActivity to its layout: the map, the two address text views and the locate image
 * become fields. The three buttons tv_sure1, tv_sure2 and tv_route all send their clicks to
 * MapActivity.onClick. unbind reverses this, clearing the fields and the listeners.
 */
package com.jalnotor.health.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalnotor.health.R;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;
    private View viewRoute;
    private View viewSure1;
    private View viewSure2;

    public MapActivity_ViewBinding(MapActivity target) {
        // Uses the window's decor view as the root, so views are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }


    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type makes the lookup throw, with a message naming the field
        // or method.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.vLoc = Utils.findRequiredView(source, R.id.img_loc, "field 'vLoc'");
        view = Utils.findRequiredView(source, R.id.tv_sure1, "method 'onClick'");
        viewSure1 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure2, "method 'onClick'");
        viewSure2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_route, "method 'onClick'");
        viewRoute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }


    @Override
    public void unbind() {
        MapActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.vLoc = null;

        // Each button's listener is removed so the views no longer call into the activity.
        viewSure1.setOnClickListener(null);
        viewSure1 = null;
        viewSure2.setOnClickListener(null);
        viewSure2 = null;
        viewRoute.setOnClickListener(null);
        viewRoute = null;
    }
}
