// Stand-in for the Google Maps API: the map is a vertical layout that lists the shown markers as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap extends LinearLayout {

    private CameraPosition camera;

    GoogleMap(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Unlike Maps, this adds nothing to the map; only Marker.showInfoWindow adds its text.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options);
    }

    public void clear() {
        removeAllViews();
    }

    public void animateCamera(CameraPosition position) {
        camera = position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
