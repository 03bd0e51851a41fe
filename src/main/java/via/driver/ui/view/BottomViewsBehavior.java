/*
 * Moves a ConstraintLayout inside a CoordinatorLayout so that it follows one of two siblings: the
 * shift modes layout while that is visible, and otherwise the stops recycler. layoutDependsOn
 * decides which sibling is current and stores its id in dependentId, which every other method
 * reads. A switch binds the new sibling right away. With the shift layout, the node is lifted
 * above it. With the recycler, the node's translation tracks how far the cards sit from their
 * collapsed position.
 */
package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.location.ResourceUtils;
import via.viavan.driver.R;

public class BottomViewsBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {
    public static final int TOP_MARGIN = ResourceUtils.getDimensionPixelSize(R.dimen.shift_selection_card_top_margin);

    private int dependentId;
    private RecyclerView.OnScrollListener scrollListener;

    public BottomViewsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ConstraintLayout child, View dependency) {
        int dependentViewId = dependency.getId();
        if (dependentViewId != R.id.shift_modes_layout && dependentViewId != R.id.recyclerViewStops)
            return false;


        // The choice is made again on every call for either sibling, so a change in the shift
        // layout's visibility switches the dependency the next time the coordinator asks.
        int shiftSelectionVisibility = parent.findViewById(R.id.shift_modes_layout).getVisibility();
        int newDependentId = shiftSelectionVisibility == View.VISIBLE ? R.id.shift_modes_layout : R.id.recyclerViewStops;

        if (newDependentId != dependentId) {
            dependentId = newDependentId;
            applyDependency(parent, child, parent.findViewById(dependentId));
        }

        // Only the current sibling is reported as a dependency, so onDependentViewChanged runs for
        // that one alone.
        return dependentViewId == dependentId;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ConstraintLayout child, View dependency) {
        if (dependentId == R.id.shift_modes_layout) {
            return positionShiftCard(child, dependency);
        } else {
            return false;
        }
    }

    private void applyDependency(CoordinatorLayout parent, ConstraintLayout child, View dependency) {
        switch (dependentId) {
        case R.id.recyclerViewStops:
            bindRecycler(parent, child, dependency);
            break;

        case R.id.shift_modes_layout:
            positionShiftCard(child, dependency);
            break;
        }
    }

    private boolean positionShiftCard(ConstraintLayout node, View dependency) {
        // Example: a 200 px tall shift layout and a 16 px TOP_MARGIN give -184, which lifts the
        // node by the layout's height less the margin.
        node.setTranslationY(-dependency.getHeight() + TOP_MARGIN);
        return true;
    }

    private void bindRecycler(CoordinatorLayout parent, ConstraintLayout node, View dependency) {
        BottomRecyclerView bottomRecycler = parent.findViewById(R.id.recyclerViewStops);
        // getYFromCollapsedPosition is the cards' top minus their collapsed top. Cards raised 300
        // px give -300, and the node rises with them; a hidden recycler leaves the node at 0.
        node.setTranslationY(bottomRecycler.getVisibility() != View.VISIBLE ? 0 : bottomRecycler.getYFromCollapsedPosition());

        // The listeners are added at most once per behavior; later switches back to the recycler
        // only reset the translation above.
        if (scrollListener != null)
            return;
        bottomRecycler.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                if (dependentId == R.id.shift_modes_layout) {
                    return;
                }

                BottomRecyclerView recyclerView = (BottomRecyclerView) rv;
                int delta = recyclerView.getYFromCollapsedPosition();

                if (recyclerView.getVisibility() != View.VISIBLE) {
                    node.setTranslationY(0);
                } else {
                    node.setTranslationY(delta);
                }
            }
        });
        bottomRecycler.setOnVisibilityListener(position -> onVisibilityChanged(node, position));
    }

    private void onVisibilityChanged(ConstraintLayout node, int position) {
        if (dependentId == R.id.shift_modes_layout)
            return;

        if (position != View.VISIBLE)
            node.setTranslationY(0);
    }
}
