/*
 * Robolectric tests that build the support menu adapter with callbacks that each record a label,
 * submit a list of menu items, then create and bind single rows off-screen and check the bound
 * views and the order of the recorded taps. Each test submits its own list before binding, and
 * bindRow builds a holder of the row's view type inside a throwaway FrameLayout parent.
 */
package via.driver.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import via.driver.binding.CallSupportMenuBinding;
import via.driver.binding.SupportOngoingMenuBinding;

/** Support menu rows are built from their items and a tap reaches the matching callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportMenuAdapterTest {
    /**
     * Taps in the order they reached the callbacks; JUnit 4 makes a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Each callback records a distinct label, and the item and email ones append their argument,
     * so the assertions can tell exactly which callback fired.
     */
    private final SupportMenuAdapter adapter = new SupportMenuAdapter(new SupportMenuCallbacks(
            () -> record("ongoing"), item -> record("item " + item), () -> record("map"),
            () -> record("call"), type -> record("email " + type), () -> record("app")));

    /**
     * Returns Unit.INSTANCE because the callbacks are Kotlin function types, so their Java lambdas
     * must return Unit.
     */
    private Unit record(String click) {
        clicks.add(click);
        return Unit.INSTANCE;
    }

    private RecyclerView.ViewHolder bindRow(int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type comes from the position, so the holder gets the layout and binding of that
        // row's item type.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void ongoingChatAndCallRowsShowTheirItemsAndTapsReachTheirCallbacks() {
        adapter.submitList(Arrays.asList(
                new MenuItemData.OngoingSupportCallItem(true, "Late pickup"),
                new MenuItemData.SupportCallMenuItem()));

        RecyclerView.ViewHolder ongoing = bindRow(0);
        SupportOngoingMenuBinding binding = DataBindingUtil.getBinding(ongoing.itemView);
        assertEquals("Late pickup", binding.labelText.getText().toString());
        // Visible because the submitted item's flag is true.
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        binding.contentLayout.performClick();

        CallSupportMenuBinding call = DataBindingUtil.getBinding(bindRow(1).itemView);
        call.cardView.performClick();

        // Equality on the whole list also fails if a tap fired any extra callback or fired them
        // out of order.
        assertEquals(Arrays.asList("ongoing", "call"), clicks);
    }

    @Test
    public void hiddenOngoingRowTakesNoSpace() {
        adapter.submitList(Arrays.asList(new MenuItemData.OngoingSupportCallItem(false, "")));
        SupportOngoingMenuBinding binding = DataBindingUtil.getBinding(bindRow(0).itemView);
        // GONE rather than INVISIBLE, so a hidden row takes no space in the list.
        assertEquals(View.GONE, binding.contentLayout.getVisibility());
    }
}
