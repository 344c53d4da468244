// Stand-in for Google Play services' Polyline (play-services-maps): a line of the map stand-in, made
// from its PolylineOptions and drawn by the map's view until the app removes it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> layer;
    private final Runnable changed;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean visible;

    /** A line of a map: it sits in the map's layer and asks the map to redraw when it goes. */
    public Polyline(PolylineOptions options, Collection<Polyline> layer, Runnable changed) {
        this.layer = layer;
        this.changed = changed;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        visible = options.isVisible();
    }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public float getWidth() { return width; }
    public boolean isVisible() { return visible; }

    public void remove() {
        layer.remove(this);
        changed.run();
    }
}
