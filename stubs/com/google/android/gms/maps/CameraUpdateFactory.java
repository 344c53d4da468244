// Stand-in for Google Play services' CameraUpdateFactory (play-services-maps): the camera changes the
// app makes; a change to show bounds finds the zoom at which they fit the (padded) view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds camera updates as functions of the current camera and map view, evaluated only when the
 * map applies them.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, view) -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((c, view) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, view) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, view) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, view) -> {
            int[] p = view.map().padding;
            double w = view.getWidth() - p[0] - p[2] - 2.0 * padding;
            double h = view.getHeight() - p[1] - p[3] - 2.0 * padding;
            if (view.getWidth() == 0 || view.getHeight() == 0)
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            double x0 = Projection.x(bounds.southwest), x1 = Projection.x(bounds.northeast);
            if (x1 < x0) x1 += 1; // bounds across the 180th meridian
            double y0 = Projection.y(bounds.northeast), y1 = Projection.y(bounds.southwest);
            double base = Projection.worldSize(0, view.getResources().getDisplayMetrics().density);
            double fit = Math.min(Math.max(w, 1) / Math.max((x1 - x0) * base, 1e-9),
                    Math.max(h, 1) / Math.max((y1 - y0) * base, 1e-9));
            float zoom = (float) (Math.log(fit) / Math.log(2));
            LatLng target = Projection.fromWorld(((x0 + x1) / 2) % 1.0, (y0 + y1) / 2);
            // Tilt and bearing are kept, unlike the Maps SDK, whose bounds update sets both to 0.
            return new CameraPosition(target, zoom, c.tilt, c.bearing);
        });
    }
}
