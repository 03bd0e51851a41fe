/*
 * Shows a draggable overlay button above other apps and reports a tap back to whoever started it.
 * onCreate adds the button through the window manager, and onStartCommand stores the Messenger
 * passed in the intent. The touch listener moves the button while it is dragged. When a gesture
 * ends close to where it began and within a short time, the listener sends a message with what set
 * to 100 and stops the service. onDestroy removes the overlay.
 */
package via.driver.v2.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Message
import android.os.Messenger
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import kotlin.math.abs

import via.driver.general.BaseViaApplication
import via.driver.location.DensityUtils
import via.viavan.driver.R
import timber.log.Timber

class FloatingButtonService : BaseViaApplication() {

    private lateinit var windowManager: WindowManager
    private lateinit var returnButton: ImageView

    /**
     * Null until onStartCommand runs; a click before then sends nothing but still stops the
     * service.
     */
    private var replyMessenger: Messenger? = null

    private var startX = 0
    /**
     * Initial offset in pixels from the top. startX is an offset from the right edge, because
     * gravity is END.
     */
    private val startY = DensityUtils.dpToPixels(206f)
    /**
     * Movement of up to 20 px on each axis, finished in under 200 ms, counts as a click.
     */
    private val touchSlop = 20
    private val clickTimeout = 200L

    @SuppressLint("ClickableViewAccessibility")
    private fun addOverlayButton() {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        returnButton = ImageView(this).apply {
            setImageResource(R.drawable.ic_via_waze)
        }

        val params = WindowManager.LayoutParams().apply {
            configureLayoutParams(this, startX, startY)
        }

        windowManager.addView(returnButton, params)
        returnButton.setOnTouchListener(object : View.OnTouchListener {
            private var initialX= 0
            private var initialY = 0
            private var touchX = 0f
            private var touchY = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        Timber.d("Action Down")
                        // Records the window position and the raw touch point at press, and each
                        // move is computed relative to both.
                        initialX = params.x
                        initialY = params.y
                        touchX = event.rawX
                        touchY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // x is subtracted because, with END gravity, a larger x moves the window
                        // left. Example: dragging 30 px right from x = 0 gives x = -30.
                        val x = initialX - (event.rawX - touchX).toInt()
                        val y = initialY + (event.rawY - touchY).toInt()
                        params.x = x
                        params.y = y
                        windowManager.updateViewLayout(returnButton, params)
                    }
                    MotionEvent.ACTION_UP -> {
                        Timber.d("Action Up")
                        // Distance is measured from the press point only, so a drag that returns
                        // near its start within the time limit still counts as a click.
                        val distanceX = abs(touchX - event.rawX)
                        val distanceY = abs(touchY - event.rawY)
                        val elapsedGestureTime = event.eventTime - event.downTime

                        Timber.d("DistanceX: %f", distanceX)
                        Timber.d("DistanceY: %f", distanceY)
                        Timber.d("Elapsed gesture time: %d", elapsedGestureTime)

                        if (distanceX <= touchSlop
                            && distanceY <= touchSlop
                            && elapsedGestureTime < clickTimeout) {
                            Timber.d("Click Detected")
                            sendClickMessage()
                        }
                    }
                    else -> Timber.d("Action Default")
                }
                // Returning false leaves the event unconsumed.
                return false
            }
        })
    }

    private fun sendClickMessage(){
        // The message is sent before stopSelf, so the service ends after each click.
        val msg = Message()
        msg.what = 100
        replyMessenger?.send(msg)
        stopSelf()
    }

    private fun configureLayoutParams(params: WindowManager.LayoutParams, x: Int, y: Int){
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE covers older
        // versions.
        val type: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        params.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            this.type = type
            // NOT_FOCUSABLE lets key input go to the window underneath.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.END or Gravity.TOP
            this.x = x
            this.y = y
        }
    }

    override fun onCreate() {
        super.onCreate()
        addOverlayButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Depends on onCreate having set both lateinit fields.
        windowManager.removeView(returnButton)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Replaced on each start command; a missing extra or a null intent sets it to null.
        replyMessenger = intent?.getParcelableExtra("EXTRA_HANDLER")

        return super.onStartCommand(intent, flags, startId)
    }
}
