/*
 * Lets the user pick a start and an end point by panning the map, plans a walking route between
 * them, and returns a map screenshot with the end address to the caller. Whenever a camera move
 * finishes, the centre point is stored in latLng. The two confirm buttons copy that point into
 * start or end, redraw the markers and ask the presenter for a place name, which arrives in onSuc
 * and fills the matching text view. The route button starts an asynchronous walking search; a
 * successful result draws the polyline and sets address. Only after that does the done button save
 * the PNG and finish with the result. A single high-accuracy location fix centres the map once
 * permissions are held.
 */
package com.jalnotor.health.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.jalnotor.health.R;
import com.jalnotor.health.base.AppImpl;
import com.jalnotor.health.home.bean.MapLocation;
import com.obridor.baselib.common.utils.ToolUtils;
import com.obridor.baselib.mvp.activity.BaseActivity;
import com.obridor.baselib.mvp.view.IBaseLoadView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements LocationSource so the map can start and stop this activity's location client through
 * activate and deactivate once my-location is enabled.
 */
public class MapActivity extends BaseActivity<IBaseLoadView, AppImpl> implements LocationSource {
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Taken from mapView in onCreate; every marker, polyline and camera change goes through it.
     */
    AMap aMap;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    //声明AMapLocationClient类对象
    AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption;
    /**
     * Its listener acts only on walking results; the bus, drive and ride callbacks are left empty.
     */
    RouteSearch routeSearch;

    /**
     * start and end are copied from latLng when a confirm button is pressed. latLng is the camera
     * target from the last finished camera move, so the chosen point is whatever sits under the
     * map centre.
     */
    LatLng end, start, latLng;

    @BindView(R.id.img_loc)
    View vLoc;

    /**
     * A non-null value means that point has been confirmed. Each confirm button clears the map and
     * uses the other marker's field to decide whether to redraw it.
     */
    MarkerOptions endMarker, startMarker;
    /**
     * Tags passed to presenter.getLocationName and returned in onSuc, where they decide which text
     * view receives the address.
     */
    private final int START_LOCATION_NAME = 101;
    private final int END_LOCATION_NAME = 102;
    /**
     * Order matters: index 0 and index 1 are checked one by one here and matched against
     * grantResults in onRequestPermissionsResult.
     */
    String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Gates startLocation in activate; true only when both permissions were held in onCreate. A
     * later grant starts locating from onRequestPermissionsResult instead.
     */
    boolean canLocation;
    /**
     * Set from tvEnd only when a walking route succeeds. The done button refuses to work while it
     * is empty.
     */
    String address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either permission is missing, both are requested under request code 0, which
        // onRequestPermissionsResult matches.
        if (ActivityCompat.checkSelfPermission(this, requiredPermissions[0]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, requiredPermissions[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 0);
            canLocation = false;
        } else {
            canLocation = true;
        }
        // The MapView lifecycle is forwarded from each activity callback: here, and in onResume,
        // onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        initGoBack();
        // The done button works only after a route has been planned. The screenshot is delivered
        // asynchronously, and the activity finishes from inside its callback.
        enableRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(address)) {
                    toast("请先规划路线");
                    return;
                }
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        Log.e("obridor", "1111 " + bitmap);
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {
                        Log.e("obridor", "2222 " + bitmap);
                        // The pattern gives fourteen digits, from year down to second. Saves in
                        // different seconds therefore get distinct names, but two saves in the
                        // same second write the same file.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        if (bitmap == null) {
                            return;
                        }
                        try {
                            //路径名称可以自定
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/walkchater/";
                            String filepath = path + "test_" + sdf.format(new Date()) + ".png";

                            Log.e("obridor", filepath);
                            File file = new File(path);
                            // The whole directory tree is created before the stream is opened, so
                            // the file can be created inside it.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // If the file cannot be opened, this throws FileNotFoundException. The
                            // catch below shows a toast, and the activity stays open.
                            FileOutputStream fos = new FileOutputStream(filepath);

                            // Quality 100 is ignored for PNG, which is lossless; b is false when
                            // encoding fails, and then no result is returned.
                            boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            // Flush and close each have their own try, so close still runs when
                            // flush fails.
                            try {
                                fos.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The buffer text only feeds the log line after finish.
                            StringBuffer buffer = new StringBuffer();
                            if (b) {
                                buffer.append("截屏成功 ");
                            } else {
                                buffer.append("截屏失败 ");
                                toast("截屏失败");
                                return;
                            }

                            // The caller reads the extras "path" (the PNG file) and "address" (the
                            // end point's text).
                            Intent intent = new Intent();
                            intent.putExtra("path", filepath);
                            intent.putExtra("address", address);
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                            Log.e("obridor", "----" + buffer.toString());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            toast("错误" + e.toString());
                            Log.e("obridor", "----" + e.toString());
                        }
                    }
                });

            }
        }, true);

        // The location SDK checks these privacy flags when its clients are built, so they are set
        // before the constructors below.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);

        //地图开始初始化
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setScrollGesturesEnabled(true);
        // Zoom level 15 is the starting view; setMapCenter uses the same level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        try {
            //路径规划
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                    // A failed search (network error, no route) brings no result to draw.
                    if (errorCode != AMapException.CODE_AMAP_SUCCESS) {
                        toast("路线规划失败");
                        return;
                    }
                    // This copies whatever tvEnd holds. If the end point's name has not arrived
                    // yet, address may be empty, and the done button will still refuse.
                    address = tvEnd.getText().toString();
                    // The list is the start, then every point of every step of every path, then
                    // the end, so the line reaches both markers. For example, one path with steps
                    // of 3 and 2 points gives 1 + 3 + 2 + 1 = 7 points.
                    List<LatLng> latLngs = new ArrayList<>();
                    latLngs.add(start);
                    List<WalkPath> walkPathList = walkRouteResult.getPaths();
                    for (WalkPath walkPath : walkPathList) {
                        List<WalkStep> walkStepList = walkPath.getSteps();
                        for (WalkStep walkStep : walkStepList) {
                            List<LatLonPoint> latLonPointList = walkStep.getPolyline();
                            for (LatLonPoint latLonPoint : latLonPointList) {
                                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                latLngs.add(latLng);
                            }
                        }
                    }
                    latLngs.add(end);
                    // The camera is fitted to the full route before the polyline is added.
                    zoomToSpan(latLngs);
                    aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).color(Color.argb(255, 8, 127, 123)));
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // The client is built and configured only once. Locating is started later, by activate or
        // after a permission grant.
        if (mlocationClient == null) {
            try {
                //初始化定位
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                Log.e("obridor", "e == " + e.toString());
                e.printStackTrace();
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("ooooo", "onLoaction --- ");
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            setMapCenter(aMapLocation);
                        }
                    }
                    mlocationClient.stopLocation();
                }
            });
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            //true表示单次定位
            mLocationOption.setOnceLocation(true);
            //优先返回最近精度较高的定位结果
            mLocationOption.setOnceLocationLatest(true);
        }
        // Setting the source and then enabling my-location makes the map call activate on this
        // activity.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.e("xxxxx", cameraPosition.toString() + "=====onCameraChange");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.e("xxxxx", cameraPosition.toString() + "=====cam");
                latLng = cameraPosition.target;
            }
        });
    }

    /**
     * Moves the camera to show every point with 80 pixels of padding. It does nothing for a null
     * or empty list, or before aMap exists.
     */
    public void zoomToSpan(List<LatLng> list) {
        if (list == null || list.size() == 0)
            return;
        if (aMap == null)
            return;
        LatLngBounds bounds = getLatLngBounds(list);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80)); //Zomp-可调节，关联图大小
    }

    /**
     * 计算地图范围
     */
    private LatLngBounds getLatLngBounds(List<LatLng> list) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < list.size(); i++) {
            b.include(list.get(i));
        }
        return b.build();
    }


    /**
     * Bound in MapActivity_ViewBinding to three buttons. tv_route plans the route, tv_sure1
     * confirms the start and tv_sure2 confirms the end.
     */
    @OnClick({R.id.tv_sure1, R.id.tv_sure2, R.id.tv_route})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_route:
                if (start == null || end == null) {
                    toast("请先设置起点和终点");
                    break;
                }
                //起点终点（位置需要自己指定）
                LatLonPoint startLatLon = new LatLonPoint(start.latitude, start.longitude);
                LatLonPoint endLatLon = new LatLonPoint(end.latitude, end.longitude);
                //构造搜索对象
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLon, endLatLon);
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);

                // The result comes back in onWalkRouteSearched.
                routeSearch.calculateWalkRouteAsyn(query);

                // Scrolling is locked so the drawn route stays in view. Either confirm button
                // unlocks it again.
                aMap.getUiSettings().setScrollGesturesEnabled(false);
                break;
            case R.id.tv_sure1:
                // clear also removes any route polyline, so after a new point is chosen the route
                // must be planned again.
                aMap.clear();
                if (endMarker != null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.draggable(false);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_end)));
                    markerOptions.position(end);
                    aMap.addMarker(markerOptions);
                }
                startMarker = new MarkerOptions();
                startMarker.draggable(false);
                startMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_start)));
                startMarker.position(latLng);
                start = latLng;
                aMap.addMarker(startMarker);

                // The place name comes back through onSuc under START_LOCATION_NAME.
                presenter.getLocationName(START_LOCATION_NAME, start);
                aMap.getUiSettings().setScrollGesturesEnabled(true);
                break;
            case R.id.tv_sure2:
                aMap.getUiSettings().setScrollGesturesEnabled(true);
                aMap.clear();
                endMarker = new MarkerOptions();
                endMarker.draggable(false);
                endMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_end)));
                endMarker.position(latLng);
                end = latLng;
                aMap.addMarker(endMarker);
                if (startMarker != null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.draggable(false);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_start)));
                    markerOptions.position(start);
                    aMap.addMarker(markerOptions);
                }
                presenter.getLocationName(END_LOCATION_NAME, end);
                break;
        }
    }

    @Override
    public void onSuc(int tag, Object data) {
        super.onSuc(tag, data);
        Log.e("obridor", "onSuc====" + data);
        if (tag == START_LOCATION_NAME || tag == END_LOCATION_NAME) {
            MapLocation mapLocation = ToolUtils.returnObj(data, MapLocation.class);
            if (mapLocation != null) {
                if (tag == START_LOCATION_NAME) {
                    tvStart.setText(mapLocation.getFormatted_address());
                } else {
                    tvEnd.setText(mapLocation.getFormatted_address());
                }
            }
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new AppImpl(this);
    }

    /**
     * Animates over 300 ms to the fix at zoom 15, with tilt 0 and bearing 0. It does nothing
     * before aMap exists.
     */
    private void setMapCenter(AMapLocation aMapLocation) {
        if (aMap == null)
            return;
        CameraPosition cameraPosition = new CameraPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15, 0, 0);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 300, null);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.act_map;
    }

    /**
     * Holds the map's listener between activate and deactivate.
     */
    LocationSource.OnLocationChangedListener mListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Log.e("ooooo", "地图 - 》activate - " + mlocationClient);
        mListener = onLocationChangedListener;
        if (mlocationClient != null && canLocation) {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && grantResults != null) {
            Log.e("ooooo", "地图 - 》onRequestPermissionsResult - " + mlocationClient);
            if (requestCode == 0) {
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (mlocationClient != null)
                        mlocationClient.startLocation();
                } else {
                    toast("请授权相关权限后再试");
                }
            }
        }
    }
}
