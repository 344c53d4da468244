// Stand-in for Google Play services' MapView (play-services-maps), whose renderer needs the Play
// services app: a plain view that holds one GoogleMap stand-in, hands it to getMapAsync's callback on
// the main thread, keeps its camera across saved state, pans the camera when dragged, passes taps on a
// marker to the map, and draws a placeholder: a plain ground with a grid that moves with the camera,
// the polylines and the markers (no tiles).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String CAMERA = "MapView.camera";
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) { super(context); setWillNotDraw(false); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); setWillNotDraw(false); }
    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); setWillNotDraw(false); }

    GoogleMap map() { return map; }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        CameraPosition saved = savedInstanceState == null ? null : savedInstanceState.getParcelable(CAMERA);
        if (saved != null) map.setCamera(saved);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(CAMERA, map.getCameraPosition());
    }

    /**
     * These lifecycle calls do nothing in this stub, unlike the Play services MapView, which needs
     * them forwarded so that it can create, start, pause and release its map.
     */
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onLowMemory() {}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) map.loaded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // This stub handles only one-finger panning and single taps, while the Play services
        // MapView also zooms on pinch and double tap, and rotates and tilts with two fingers.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX(); downY = lastY = e.getY(); dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) < 8 * density()) return true;
                dragging = true;
                if (map.getUiSettings().isScrollGesturesEnabled()) {
                    // the ground follows the finger: the new target is what lies under the centre moved back
                    Projection projection = map.getProjection();
                    Point centre = projection.toScreenLocation(map.getCameraPosition().target);
                    centre.offset(Math.round(lastX - e.getX()), Math.round(lastY - e.getY()));
                    CameraPosition c = map.getCameraPosition();
                    map.setCamera(new CameraPosition(projection.fromScreenLocation(centre), c.zoom, c.tilt, c.bearing));
                }
                lastX = e.getX(); lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Marker marker = markerAt(e.getX(), e.getY());
                    if (marker != null) map.markerTapped(marker);
                    else performClick();
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The topmost visible marker whose icon (or, without one, a 48 dp square around its anchor) is at x, y. */
    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.markers);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible()) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = m.iconBitmap(getContext());
            float w = icon != null ? icon.getWidth() : 48 * density(), h = icon != null ? icon.getHeight() : 48 * density();
            float left = p.x - m.anchorU() * w, top = p.y - m.anchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) return m;
        }
        return null;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NONE ? Color.WHITE : Color.rgb(236, 234, 226));
        if (getWidth() == 0 || getHeight() == 0) return;
        Projection projection = map.getProjection();
        // a grid of 64 dp squares fixed to the ground, so that moves of the camera show
        float step = 64 * density();
        Point origin = projection.toScreenLocation(new LatLng(0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density());
        paint.setColor(Color.rgb(214, 211, 200));
        for (float x = ((origin.x % step) + step) % step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = ((origin.y % step) + step) % step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
        for (Polyline line : new ArrayList<>(map.polylines)) {
            if (!line.isVisible()) continue;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point last = null;
            for (LatLng point : line.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (last != null) canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                last = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : new ArrayList<>(map.markers)) {
            if (!m.isVisible()) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = m.iconBitmap(getContext());
            if (icon != null) {
                canvas.save();
                canvas.rotate(m.getRotation(), p.x, p.y);
                canvas.drawBitmap(icon, p.x - m.anchorU() * icon.getWidth(), p.y - m.anchorV() * icon.getHeight(), paint);
                canvas.restore();
            } else {
                // Without an icon, this stub draws a plain red dot of 8 dp radius where Play
                // services would draw its default red marker pin, even though the tap area stays a
                // 48 dp square.
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(p.x, p.y, 8 * density(), paint);
            }
        }
    }
}
