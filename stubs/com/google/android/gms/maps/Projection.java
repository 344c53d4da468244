// Stand-in for Google Play services' Projection (play-services-maps): positions on the map to the
// map view's pixels and back, by the Web Mercator projection of the camera's target and zoom (256 dp
// tiles, the target at the centre of the padded view; bearing and tilt are not modelled).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double worldSize, originX, originY;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        worldSize = worldSize(camera.zoom, density);
        double cx = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        double cy = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        originX = x(camera.target) * worldSize - cx;
        originY = y(camera.target) * worldSize - cy;
    }

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(x(position) * worldSize - originX),
                (int) Math.round(y(position) * worldSize - originY));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromWorld((point.x + originX) / worldSize, (point.y + originY) / worldSize);
    }

    /** Width of the whole world in pixels at a zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    /** Web Mercator, as fractions of the world: x from 0 (180°W) to 1, y from 0 (north) to 1. */
    static double x(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    static double y(LatLng p) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }
}
