/*
 * Adds a fixed amount of space below every RecyclerView item by setting only the bottom offset.
 * Unlike DividerDecoration, it draws nothing.
 */
package via.driver.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int bottomSpacing;

	public SpacingDecoration(int bottomSpacing) {
		this.bottomSpacing = bottomSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							   RecyclerView.State state) {
		// Each of these checks throws if its argument is null, before any offset is written.
		Intrinsics.checkNotNullParameter(outRect, "outRect");
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(state, "state");
		// Left, top and right keep whatever values outRect already had.
		outRect.bottom = bottomSpacing;
	}
}
