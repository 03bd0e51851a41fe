/*
 * Draws the text and a single left or right compound drawable together in the middle of the view.
 * It aligns the content to one side and then shifts the canvas by half the free width.
 */
package via.driver.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends androidx.appcompat.widget.AppCompatTextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //obtain all drawables
        final Drawable[] drawables = getCompoundDrawables();
        final Drawable leftDrawable = drawables[0];
        final Drawable rightDrawable = drawables[2];

        if ((leftDrawable == null) && (rightDrawable == null)) {
            setGravity(Gravity.CENTER);
        } else {
            final int drawablePadding = getCompoundDrawablePadding();

            //get sign: 1 if left - drawable is not null, -1 otherwise
            int sign = 1;
            int drawableWidth;

            // A left drawable wins when both drawables are set, and only its width is measured.
            if (leftDrawable != null) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                drawableWidth = leftDrawable.getIntrinsicWidth();
            } else {
                sign = -1;
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                drawableWidth = rightDrawable.getIntrinsicWidth();
            }

            float textWidth = drawableWidth + drawablePadding + getPaint().measureText(getText()
                .toString()) + getPaddingLeft() + getPaddingRight();
            // When the content is wider than the view, the width is clamped so that the shift
            // becomes just the drawable padding.
            if (textWidth > getWidth()) {
                textWidth = getWidth() - drawablePadding * 2;
            }

            //calculate x translation to move whole canvas to the center
            float translationX = sign * (getWidth() - textWidth) / 2;
            canvas.translate(translationX, 0f);
        }

        super.onDraw(canvas);
    }

}
