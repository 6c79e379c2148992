// Stand-in for the Baidu map SDK's BaiduMap. No map is drawn: it keeps the map status and own
// position, and shows each marker as an icon view inside its MapView (content description
// "lat,lng"); tapping that view calls the marker click listener.
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    OnMapTouchListener touchListener;
    private MapStatus status;
    private MyLocationData locationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options.position);
        ImageView icon = new ImageView(view.getContext());
        if (options.icon != null) {
            icon.setImageResource(options.icon.resId);
        }
        icon.setContentDescription(options.position.latitude + "," + options.position.longitude);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        view.removeAllViews();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Does nothing in this stub; in the Baidu SDK this turns the own-position layer on or off.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * The configuration is dropped here, while the Baidu SDK uses it to draw the own position.
     */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
