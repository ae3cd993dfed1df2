// Stand-in for the Google Maps API: a marker's info window is a line of text in the map's view.
package com.google.android.gms.maps.model;

import android.view.ViewGroup;
import android.widget.TextView;

public class Marker {

    private final ViewGroup map;
    private final TextView info;

    public Marker(ViewGroup map, MarkerOptions options) {
        this.map = map;
        info = new TextView(map.getContext());
        info.setText(options.title + "\n" + options.snippet);
    }

    public void showInfoWindow() {
        // All texts stay; Maps shows one info window at once.
        if (info.getParent() == null) map.addView(info);
    }
}
