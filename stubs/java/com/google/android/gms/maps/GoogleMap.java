// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (the served Maps SDK is AndroidX-based and lacks getMap()): a plain map that keeps its camera and markers.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map shown by a SupportMapFragment. The stand-in loads no tiles: its view is a plain background
 * with a dot for each marker, placed by the camera's centre and zoom (Web Mercator, 256 dp tiles).
 * A tap on a marker's dot goes to the marker click listener when one is set, any other tap to the
 * map click listener with the point tapped.
 */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int BACKGROUND_COLOR = 0xFFE8E4DC;
    private static final int MARKER_COLOR = 0xFFD32F2F;
    private static final float MARKER_RADIUS_DP = 8f;
    private static final float MARKER_TOUCH_RADIUS_DP = 24f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final MapView view;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 0f;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    View getView() {
        return view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * The plain map has nothing to load: the callback runs once its view is attached and the main
     * looper reaches it.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /**
     * Answers, on the main looper, with a picture of the map as its view draws it now.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    private float worldSize() {
        return 256f * view.getResources().getDisplayMetrics().density * (float) Math.pow(2, cameraZoom);
    }

    private static PointF toWorld(LatLng latLng, float worldSize) {
        double x = (latLng.longitude + 180.0) / 360.0 * worldSize;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new PointF((float) x, (float) y);
    }

    private PointF toScreen(LatLng latLng) {
        float worldSize = worldSize();
        PointF point = toWorld(latLng, worldSize);
        PointF centre = toWorld(cameraTarget, worldSize);
        return new PointF(point.x - centre.x + view.getWidth() / 2f, point.y - centre.y + view.getHeight() / 2f);
    }

    private LatLng fromScreen(float x, float y) {
        float worldSize = worldSize();
        PointF centre = toWorld(cameraTarget, worldSize);
        double worldX = x - view.getWidth() / 2f + centre.x;
        double worldY = y - view.getHeight() / 2f + centre.y;
        double longitude = worldX / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private void onTap(float x, float y) {
        float touchRadius = MARKER_TOUCH_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        if (onMarkerClickListener != null) {
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.getPosition() == null) {
                    continue;
                }
                PointF point = toScreen(marker.getPosition());
                if (Math.hypot(point.x - x, point.y - y) <= touchRadius) {
                    // The listener's boolean result is ignored here, and nothing else happens
                    // after it. In Google Maps, a false result lets the map do its default marker
                    // handling, such as centring on the marker.
                    onMarkerClickListener.onMarkerClick(marker);
                    return;
                }
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private final class MapView extends View {
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastTouchX;
        private float lastTouchY;

        MapView(Context context) {
            super(context);
            setBackgroundColor(BACKGROUND_COLOR);
            markerPaint.setColor(MARKER_COLOR);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap(lastTouchX, lastTouchY);
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            return super.onTouchEvent(event);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A click that comes without a touch (performClick) taps the middle until a touch comes.
            lastTouchX = w / 2f;
            lastTouchY = h / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float radius = MARKER_RADIUS_DP * getResources().getDisplayMetrics().density;
            // Each marker is drawn as the same red dot with a white rim, centred on its position.
            // The icon and anchor from MarkerOptions are not used, whereas Google Maps draws the
            // marker's icon placed by its anchor.
            for (Marker marker : markers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                PointF point = toScreen(marker.getPosition());
                markerPaint.setColor(Color.WHITE);
                canvas.drawCircle(point.x, point.y, radius + 2, markerPaint);
                markerPaint.setColor(MARKER_COLOR);
                canvas.drawCircle(point.x, point.y, radius, markerPaint);
            }
        }
    }
}
