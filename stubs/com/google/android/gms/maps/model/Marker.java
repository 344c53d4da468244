// Stand-in for Google Play services' Marker (play-services-maps): a marker of the map stand-in,
// made from its MarkerOptions, changed and removed by the app; the map's view draws it and hit-tests
// taps on it.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.Collection;

public final class Marker {
    private final Collection<Marker> layer;
    private final Runnable changed;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float rotation, anchorU, anchorV;
    private final boolean visible;

    /** A marker of a map: it sits in the map's layer and asks the map to redraw when it changes. */
    public Marker(MarkerOptions options, Collection<Marker> layer, Runnable changed) {
        this.layer = layer;
        this.changed = changed;
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
        rotation = options.getRotation();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        visible = options.isVisible();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; changed.run(); }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; changed.run(); }
    public String getTitle() { return title; }
    public float getRotation() { return rotation; }
    public boolean isVisible() { return visible; }

    public void remove() {
        layer.remove(this);
        changed.run();
    }

    /** The anchor of the icon (fractions of its width and height) and the icon, for the map's view. */
    public float anchorU() { return anchorU; }
    public float anchorV() { return anchorV; }
    public Bitmap iconBitmap(Context context) { return icon == null ? null : icon.toBitmap(context); }
}
