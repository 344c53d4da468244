// Stand-in for Google Play services' CameraUpdate (play-services-maps): a change of the camera,
// computed from the camera and the map view's size when the map applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, MapView view);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
