package via.driver.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.r0.d.l_2;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int bottomSpacing;

	public SpacingDecoration(int bottomSpacing) {
		this.bottomSpacing = bottomSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							   RecyclerView.State state) {
		l_2.h(outRect, "outRect");
		l_2.h(view, "view");
		l_2.h(parent, "parent");
		l_2.h(state, "state");
		// Only the bottom offset is set, and every item gets it, including the last.
		outRect.bottom = bottomSpacing;
	}
}
