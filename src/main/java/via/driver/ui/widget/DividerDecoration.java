/*
 * Draws a divider drawable beneath each visible RecyclerView child, painted in onDrawOver so it
 * lies on top of the item views. Each divider spans the parent's width minus its horizontal
 * padding and starts at the child's bottom edge plus its bottom margin.
 */
package via.driver.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import via.driver.location.ResourceUtils;
import via.viavan.driver.R;

/**
 * Divider decoration that draws on top of, not below, the views that belong to the recyclerview.
 *
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Loaded once per decoration instance and reused for every child; its bounds are reset before
	 * each draw.
	 */
	private Drawable divider = ResourceUtils.getDrawable(R.drawable.menu_list_divider);

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		final var left = parent.getPaddingLeft();
		final var right = parent.getWidth() - parent.getPaddingRight();
		final var childCount = parent.getChildCount();
		for (var i = 0; i < childCount; i++) {
			final var child = parent.getChildAt(i);
			final var params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Uses the child's current bottom, so the divider follows children while they move or
			// animate.
			final var top = child.getBottom() + params.bottomMargin;
			// The height comes from the drawable itself; for example, a child bottom of 200 with a
			// 2 pixel drawable gives bounds from 200 to 202.
			final var bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
