// Stand-in for the Google Maps API.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    String title, snippet;

    /**
     * Ignores the position; Maps stores it.
     */
    public MarkerOptions position(LatLng position) { return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
}
