// Stand-in for Mapbox's MapView (mapbox-android-sdk; its native renderer does not load here). It draws nothing: it holds
// the MapboxMap it hands over (on the main thread's next turn, as the real view does once its surface is made), tells its
// listeners when the map's style has loaded, and turns taps and long presses on it into the map's clicks.
package com.mapbox.mapboxsdk.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnDidFinishLoadingStyleListener> styleListeners = new ArrayList<>();
    private final MapboxMap map = new MapboxMap(this);
    private final GestureDetector gestures;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                map.click(new PointF(event.getX(), event.getY()), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                map.click(new PointF(event.getX(), event.getY()), true);
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        main.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        styleListeners.add(listener);
    }

    /** Tells the listeners it has now, when run, that the style has loaded. */
    Runnable onDidFinishLoadingStyle() {
        List<OnDidFinishLoadingStyleListener> listening = new ArrayList<>(styleListeners);
        return () -> {
            for (OnDidFinishLoadingStyleListener listener : listening) listener.onDidFinishLoadingStyle();
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    // Nothing renders, so the lifecycle has nothing to start, pause or keep.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    /** The map is not handed over any more and its pending style loads and camera moves are dropped. */
    public void onDestroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        map.destroy();
        styleListeners.clear();
    }
}
