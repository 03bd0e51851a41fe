/*
 * Shows a draggable icon in an overlay window above other apps as soon as the component is
 * created, and removes it on destroy. The touch listener moves the window while dragging by
 * editing the same LayoutParams it was added with. It treats a short, nearly still touch as a
 * click, which posts a TripEvent through the app adapter and calls stopSelf, so onDestroy then
 * removes the icon.
 */
package via.driver.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import timber.log.Timber;

import via.driver.bus.event.trip.TripEvent;
import via.driver.general.BaseViaApplication;
import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

public class FloatingButtonService extends BaseViaApplication {
    private WindowManager windowManager;
    private ImageView iconView;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addFloatingButton();
    }

    private void addFloatingButton() {

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        iconView = new ImageView(this);
        iconView.setImageResource(R.drawable.ic_return);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Places the icon 32 pixels from the right edge and 32 from the top, because the gravity
        // is TOP|END.
        configureLayoutParams(params, 32, 32);

        // Adding an overlay window of this type needs the draw-over-other-apps permission.
        windowManager.addView(iconView, params);

        iconView.setOnTouchListener(new View.OnTouchListener() {
            // Holds the same params object that was added, so each move edits it in place before
            // updateViewLayout applies it.
            private WindowManager.LayoutParams layoutParams = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Timber.d("Action Down");
                        // ACTION_DOWN records both the window offset and the raw screen touch
                        // point, which later MOVE and UP events measure against.
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;

                        //touch position
                        initialTouchX = motionEvent.getRawX();
                        initialTouchY = motionEvent.getRawY();

                        break;

                    case MotionEvent.ACTION_UP:
                        Timber.d("Action Up");
                        final float DISTANCE_THRESHOLD = 20.0f;
                        // A click needs both axis distances within 20 pixels and under 200 ms
                        // between down and up. For example, a touch moving 10 px right and 15 px
                        // down in 150 ms is a click, while a 25 px move or a 250 ms hold is not.
                        float distanceX = Math.abs(initialTouchX - motionEvent.getRawX());
                        float distanceY = Math.abs(initialTouchY - motionEvent.getRawY());
                        long gestureDuration = motionEvent.getEventTime() - motionEvent.getDownTime();

                        // Logging
                        Timber.d("DistanceX: %f", distanceX);
                        Timber.d("DistanceY: %f", distanceY);
                        Timber.d("Elapsed gesture time: %d", gestureDuration);

                        // a short touch that barely moved counts as a click
                        if (distanceX <= DISTANCE_THRESHOLD && distanceY <= DISTANCE_THRESHOLD
                                && gestureDuration < 200L) {
                            Timber.d("Click Detected");
                            // The event is posted before stopSelf, and stopping leads to onDestroy
                            // removing the icon.
                            ViaAppContext.getAppAdapter().post(new TripEvent());
                            FloatingButtonService.this.stopSelf();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // With END gravity, x counts leftward from the right edge, so the
                        // horizontal drag is subtracted, while y counts down from the top and is
                        // added. For example, initialX 32 dragged 50 px left gives x 82.
                        layoutParams.x = initialX - (int) (motionEvent.getRawX() - initialTouchX);
                        layoutParams.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(iconView, layoutParams);
                        break;

                    default:
                        Timber.d("Action Default");
                }
                // Returning false leaves the event unconsumed by the listener, so the ImageView's
                // own touch handling still runs.
                return false;
            }
        });
    }

    private void configureLayoutParams(final WindowManager.LayoutParams params, int x, int y) {
        int LAYOUT_FLAG;
        // Apps targeting Android O and later cannot use TYPE_PHONE for overlays and must use
        // TYPE_APPLICATION_OVERLAY.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // layout rules
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = LAYOUT_FLAG;
        // FLAG_NOT_FOCUSABLE keeps key input and focus with the windows behind, so the icon does
        // not take keyboard focus from other apps.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        // gravity
        params.gravity = Gravity.TOP | Gravity.END;

        // The amount of pixels along the x-axis that should separate from the
        // top-right origin or edge of the screen.
        params.x = x;

        // The amount of pixels along the y-axis that should separate from the
        // top-right origin or edge of the screen.
        params.y = y;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips removal when the icon was never created.
        if (iconView != null) {
            windowManager.removeView(iconView);
        }
    }
}
