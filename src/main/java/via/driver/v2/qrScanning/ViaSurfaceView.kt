/*
 * Draws a fixed scanning frame on a transparent surface layered over other media. The whole
 * surface is dimmed, a rounded rectangle is cleared to full transparency, and a white border is
 * stroked around it. Margins and corner radius come from styled attributes, and drawing happens
 * once, when the surface is created.
 */
package via.driver.v2.qrScanning

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import via.viavan.driver.R

class ViaSurfaceView(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs) {

    // Margins of the scanning window as fractions of the surface size
    private val top: Float
    private val bottom: Float
    private val left: Float
    private val right: Float
    /**
     * Corner radius in pixels, used for both axes; 0 gives square corners.
     */
    private val cornerRadius: Float

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ViaSurfaceView, 0, 0)
        // Attributes are read by index, with 0.25 margins and a 0 radius as defaults; recycle must
        // come after the last read.
        top = attributes.getFloat(4, 0.25f)
        bottom = attributes.getFloat(1, 0.25f)
        left = attributes.getFloat(2, 0.25f)
        right = attributes.getFloat(3, 0.25f)
        cornerRadius = attributes.getFloat(0, 0f)
        attributes.recycle()

        // Places this surface above a media surface, such as a camera preview, that sits beneath
        // it.
        setZOrderMediaOverlay(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                drawOverlay(holder)
            }

            // Nothing is redrawn on a size change, so the frame keeps the geometry it had when the
            // surface was created.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        })
    }

    /**
     * Dims the whole surface and cuts out a transparent rounded window with a white border.
     */
    private fun drawOverlay(holder: SurfaceHolder) {
        val canvas = holder.lockCanvas()
        val background = Paint()
        // A new Paint is black, so alpha 140 of 255 gives a dark translucent veil.
        background.alpha = 140
        canvas.drawPaint(background)

        val p = Paint()
        // CLEAR erases the dimming inside the window, showing whatever lies beneath the surface.
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        p.style = Paint.Style.FILL
        p.color = Color.WHITE


        val lineColor = Paint()
        lineColor.style = Paint.Style.STROKE
        lineColor.color = Color.WHITE
        lineColor.strokeWidth = 8f

        val surfaceWidth = holder.surfaceFrame.width()
        val surfaceHeight = holder.surfaceFrame.height().toFloat()

        // For example, a 1000 by 2000 surface with all margins at 0.25 gives a window from left
        // 250, top 500 to right 750, bottom 1500, in pixels.
        val topDp = surfaceHeight * top
        val leftDp = surfaceWidth.toFloat() * left
        val rightDp = surfaceWidth.toFloat() * (1 - right)
        val bottomDp = surfaceHeight * (1 - bottom)


        val rectF = RectF(leftDp, topDp, rightDp, bottomDp)


        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, p)
        // The border is drawn after the clear so it is not erased; the 8 pixel stroke is centered
        // on the window edge.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, lineColor)

        holder.unlockCanvasAndPost(canvas)
    }
}
