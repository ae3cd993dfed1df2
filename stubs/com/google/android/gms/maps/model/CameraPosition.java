// Stand-in for the Google Maps API.
package com.google.android.gms.maps.model;

public class CameraPosition {

    public LatLng target;
    public float zoom;

    public static class Builder {

        private final CameraPosition position = new CameraPosition();

        public Builder target(LatLng target) { position.target = target; return this; }

        public Builder zoom(float zoom) { position.zoom = zoom; return this; }

        /**
         * Unlike Maps, this returns one shared mutable instance.
         */
        public CameraPosition build() { return position; }
    }
}
