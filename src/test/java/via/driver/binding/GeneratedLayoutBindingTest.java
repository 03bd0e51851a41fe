/*
 * Inflates two generated layouts under a plain Application and drives their binding implementation
 * classes directly. It sets values, flushes them with executePendingBindings, and checks that they
 * reach the views.
 */
package via.driver.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import via.viavan.driver.R;

/** The generated layouts carry the tags their binding classes map, and bound values reach the views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneratedLayoutBindingTest {
    private View inflate(int layout) {
        Application app = RuntimeEnvironment.getApplication();
        // The FrameLayout supplies layout parameters, but attachToRoot is false, so the returned
        // view is the layout's own root.
        return LayoutInflater.from(app).inflate(layout, new FrameLayout(app), false);
    }

    @Test
    public void headerLabelReachesTheRootTextView() {
        View root = inflate(R.layout.stopless_tasks_header_item);
        // The binding is built directly over the inflated root with a null component.
        SingleLabelBindingImpl binding = new SingleLabelBindingImpl(null, root);
        binding.setLabel("Pickups");
        // Without this flush the label would be applied on a later frame, and the text check would
        // fail.
        binding.executePendingBindings();
        // The label view is the layout's root itself, not a child of it.
        assertSame(root, binding.labelText);
        assertEquals("Pickups", binding.labelText.getText().toString());
    }

    @Test
    public void smallIconsSelectTheSmallTextSizeForBothLines() {
        View root = inflate(R.layout.ride_indication_badge_with_number_and_text);
        BadgeNumberTextIndicationBindingImpl binding = new BadgeNumberTextIndicationBindingImpl(null, root);
        // Sizes are read from resources, so the test follows whatever values the dimens hold.
        float small = root.getResources().getDimension(R.dimen.small_text_size);
        float normal = root.getResources().getDimension(R.dimen.smedium_text_size);
        binding.setSmallIcons(true);
        binding.executePendingBindings();
        assertEquals(small, binding.text.getTextSize(), 0.01f);
        assertEquals(small, binding.secondText.getTextSize(), 0.01f);
        // Turning small icons off and flushing again checks that the binding switches back; only
        // the second line is checked here.
        binding.setSmallIcons(false);
        binding.executePendingBindings();
        assertEquals(normal, binding.secondText.getTextSize(), 0.01f);
    }
}
