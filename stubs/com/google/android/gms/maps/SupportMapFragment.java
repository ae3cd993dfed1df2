// Stand-in for the Google Maps API: a support-library Fragment whose view, a plain layout, stands for the map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(getActivity());
        return map;
    }

    /** The map once the view exists, else null. */
    public GoogleMap getMap() {
        return map;
    }
}
