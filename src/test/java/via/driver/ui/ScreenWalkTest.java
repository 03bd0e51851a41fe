package via.driver.ui;

import static backend.V1Driver.currentScreen;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.Supplier;

import backend.BackendServer;
import backend.MainLooperRetrofit;
import backend.SignInWalk;
import backend.V1Driver;
import backend.V2Driver;
import via.driver.binding.AuthBinding;
import via.driver.binding.AuthFormBinding;
import via.driver.binding.AuthFragmentBinding2;
import via.driver.binding.AuthMotionBinding;
import via.driver.binding.DriverMainBinding;
import via.driver.binding.PlateOptionRowBinding;
import via.driver.binding.RecyclerBinding;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.BottomSheetPlateOptions;
import via.driver.ui.fragment.auth.ChooseLoginTypeFragment;
import via.driver.ui.fragment.auth.CodeInputFragment;
import via.driver.ui.fragment.auth.PhoneInputFragment;
import via.driver.ui.fragment.auth.PlateInputFragment;
import via.driver.v2.auth.CountryCodeBottomSheetFragment;

/**
 * The walk from the start on a 360x740 dp phone: from LaunchActivity each way in is followed by touch (sign-in, its sheets,
 * code, plate, map, menu), and on each screen every shown control the code uses must be more than 0 px, on the screen and
 * reached by a touch at its centre; each screen's views are printed and its picture written to target/screen-walk/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private static final int WIDTH = 360;
    private static final int HEIGHT = 740;
    private static final File PICTURES = new File("target/screen-walk");

    private BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<String> faults = new ArrayList<>();
    private final Set<View> faulty = new HashSet<>();
    private int screens;

    @BeforeClass
    public static void installRetrofit() throws Exception {
        MainLooperRetrofit.install();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        V1Driver.stopHeartbeat();
        // the app's singletons outlive a test here: no session or sign-in provider of this walk stays for the next
        AuthenticationManager.getInstance().resetAuth();
        AuthenticationManager.getInstance().resetProvider();
        if (backend != null) backend.stop();
    }

    /** A v1 phone city: launch, phone sign-in and its country sheet, sign-in type, code, plate and its sheet, map, menu. */
    @Test
    public void walkFromTheStart() throws Exception {
        backend = new BackendServer().loginMethod("V3_PHONE").plateRequired(true).licensePlateAutofill(true).start(BackendServer.DEFAULT_PORT);
        walk(() -> {
            AuthActivity auth = V1Driver.openAuth(leaveLaunchScreen(), started);
            Fragment phoneScreen = reach("the phone sign-in", () -> screen(auth, PhoneInputFragment.class));
            AuthFragmentBinding2 phone = DataBindingUtil.getBinding(phoneScreen.requireView());
            look("phone sign-in", auth.getWindow().getDecorView());

            touch(phone.codeInput);
            DialogFragment countries = reach("the country-code sheet", () -> shownDialog(phoneScreen.getParentFragmentManager(), CountryCodeBottomSheetFragment.class));
            look("country-code sheet", countries.requireView());
            back(window(countries));
            reach("the country-code sheet closed", () -> countries.getDialog() == null || !countries.getDialog().isShowing() ? true : null);

            phone.emailInput.setText("5551234567");
            SignInWalk.idle();
            touch(phone.passwordButton);
            Fragment next = reach("the sign-in type or code screen", () -> screen(auth, ChooseLoginTypeFragment.class) != null ? screen(auth, ChooseLoginTypeFragment.class) : screen(auth, CodeInputFragment.class));
            if (next instanceof ChooseLoginTypeFragment) {
                look("sign-in type", auth.getWindow().getDecorView());
                touch(((AuthBinding) DataBindingUtil.getBinding(next.requireView())).signupButton);
            }
            typeCode(auth, "5551234567");

            Fragment plateScreen = reach("the plate screen", () -> screen(auth, PlateInputFragment.class));
            AuthMotionBinding plate = DataBindingUtil.getBinding(plateScreen.requireView());
            DialogFragment plates = reach("the plate options sheet", () -> shownDialog(plateScreen.getChildFragmentManager(), BottomSheetPlateOptions.class));
            look("plate screen", auth.getWindow().getDecorView());
            look("plate options sheet", plates.requireView());
            touch(reach("the plate 11-222-33 in the sheet", () -> plateRow(plates, "11-222-33")));
            reach("the picked plate in the field", () -> "11-222-33".equals(plate.inputField.getText().toString()) ? true : null);
            touch(plate.submitButton);

            Intent mapIntent = V1Driver.awaitStarted(auth, MapActivity.class);
            ActivityController<MapActivity> mapController = V1Driver.setUpMap(Robolectric.buildActivity(MapActivity.class, mapIntent));
            started.add(mapController);
            DriverMainBinding map = mapController.get().getBounds();
            reach("the map's menu button", () -> map.bottomSheet.menuButton.isShown() ? true : null);
            look("v1 map", map.getRoot());
            openDrawer(map.bottomSheet.menuButton, map.drawerLayout);
            look("v1 menu", map.drawerMenu.getRoot());
        });
    }

    /** A walk's steps, which may stop on a screen that does not come. */
    private interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps; fails once with every fault found, or, if the walk stopped, with where it stopped and the faults found so far. */
    private void walk(Steps steps) throws Exception {
        try {
            steps.run();
        } catch (AssertionError | RuntimeException stopped) {
            throw new AssertionError("the walk stopped: " + stopped.getMessage() + report(), stopped);
        }
        assertTrue(report(), faults.isEmpty());
    }

    /** The faults found, one a line. */
    private String report() {
        return "\n" + faults.size() + " faults on the walk:\n" + String.join("\n", faults);
    }

    /** Looks at the launch screen, touches its button and feeds the fix until it opens sign-in; returns that intent. */
    private Intent leaveLaunchScreen() throws Exception {
        LaunchActivity launch = SignInWalk.launch(started);
        List<View> shown = new ArrayList<>();
        SignInWalk.collect(launch.getWindow().getDecorView(), shown);
        look("launch", launch.getWindow().getDecorView());
        touch(SignInWalk.firstButton(shown));
        return SignInWalk.awaitSignIn(launch);
    }

    /** On the code screen, looks at it and types the code the pool texted to number, a digit at a time. */
    private void typeCode(FragmentActivity auth, String number) throws Exception {
        Fragment codeScreen = reach("the code screen", () -> screen(auth, CodeInputFragment.class));
        look("code screen", auth.getWindow().getDecorView());
        EditText code = ((AuthFormBinding) DataBindingUtil.getBinding(codeScreen.requireView())).emailInput;
        for (char digit : CognitoUserPool.sentCode(number).toCharArray()) {
            code.append(String.valueOf(digit));
            SignInWalk.idle();
        }
    }

    /** Touches the opener, then awaits the drawer open (computeScroll standing for the frames Robolectric does not draw). */
    private void openDrawer(View opener, DrawerLayout drawer) throws Exception {
        touch(opener);
        V2Driver.await("the menu drawer did not open", () -> drawer.isDrawerOpen(GravityCompat.START), drawer::computeScroll);
        for (int i = 0; i < 10; i++) {
            drawer.computeScroll();
            SignInWalk.idle();
        }
    }

    /** Idles until found gives something other than null; returns it (fails naming what did not come). */
    private static <T> T reach(String what, Supplier<T> found) throws InterruptedException {
        Object[] it = new Object[1];
        V2Driver.await(what + " did not come", () -> (it[0] = found.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) it[0];
        return t;
    }

    /** The activity's nav host's shown screen if it is a type with a view, or null. */
    private static Fragment screen(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment shown = currentScreen(activity);
        return type.isInstance(shown) && shown.getView() != null ? shown : null;
    }

    /** The dialog fragment of this type in the manager whose dialog shows, or null. */
    private static DialogFragment shownDialog(FragmentManager manager, Class<? extends DialogFragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing() && f.getView() != null) return (DialogFragment) f;
        }
        return null;
    }

    /** The root of the dialog's window. */
    private static View window(DialogFragment dialog) {
        return dialog.requireDialog().getWindow().getDecorView();
    }

    /** The shown row of the plate sheet's list for this plate, or null. */
    private static View plateRow(DialogFragment sheet, String plate) {
        RecyclerView list = ((RecyclerBinding) DataBindingUtil.getBinding(sheet.requireView())).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            PlateOptionRowBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row != null && row.getPlate() != null && plate.equals(row.getPlate().getPlate())) return row.rootLayout;
        }
        return null;
    }

    /** A finger's touch at the view's centre: DOWN then UP dispatched to the root of its window, then the main looper idled. */
    private void touch(View view) throws InterruptedException {
        String fault = fault(view);
        if (fault != null && faulty.add(view)) faults.add("touched " + describe(view) + ": " + fault);
        System.out.println("TOUCH " + describe(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, action == MotionEvent.ACTION_DOWN ? down : down + 50, action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        SignInWalk.idle();
    }

    /** The back key pressed and let go on the window of root, then the main looper idled. */
    private static void back(View root) throws InterruptedException {
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        SignInWalk.idle();
    }

    /** Prints the shown views under scope, adds the faults of its controls (clickable views, fields that take typing) and writes the window's picture. */
    private void look(String name, View scope) throws IOException {
        screens++;
        List<View> views = new ArrayList<>();
        shownViews(scope, views);
        System.out.println("SCREEN " + screens + " " + name + ":");
        for (View v : views) {
            System.out.println("  " + describe(v));
            String fault = v.isClickable() || v instanceof EditText && v.isEnabled() && v.isFocusable() ? fault(v) : null;
            if (fault != null && faulty.add(v)) faults.add(name + ": " + describe(v) + ": " + fault);
        }
        View root = scope.getRootView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        PICTURES.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(PICTURES, screens + "-" + name.replace(' ', '-') + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The shown views under view, itself first. */
    private static void shownViews(View view, List<View> views) {
        if (!view.isShown()) return;
        views.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownViews(((ViewGroup) view).getChildAt(i), views);
    }

    /** Why the control cannot be used: 0 px, off the screen or its centre's touch reaching another view; null if it can (or it is scrolled out of its list or sheet). */
    private static String fault(View v) {
        if (v.getWidth() == 0 || v.getHeight() == 0) return "0 px";
        Rect box = box(v);
        if (scrolledAway(v, box)) return null;
        if (!new Rect(0, 0, WIDTH, HEIGHT).contains(box)) return "off the " + WIDTH + "x" + HEIGHT + " screen";
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View hit = hit(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        for (View up = hit; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) if (up == v) return null;
        return "a touch at its centre reaches " + (hit == null ? "nothing" : describe(hit));
    }

    /** Whether v lies (partly) outside the visible part of a list, scroll view or bottom sheet it is in: it is scrolled or dragged to. */
    private static boolean scrolledAway(View v, Rect box) {
        for (Object up = v.getParent(); up instanceof View; up = ((View) up).getParent()) {
            View scroller = (View) up;
            boolean sheet = scroller.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) scroller.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior;
            if (!(sheet || scroller instanceof ScrollView || scroller instanceof NestedScrollView || scroller instanceof HorizontalScrollView
                    || scroller instanceof RecyclerView || scroller instanceof AbsListView)) continue;
            Rect visible = box(scroller);
            if (!visible.intersect(0, 0, WIDTH, HEIGHT) || !visible.contains(box)) return true;
        }
        return false;
    }

    /** The view that takes a touch at x, y (in view's coordinates) as Android dispatches it: children last to first by Z, visible and holding the point, the deepest that takes it. */
    private static View hit(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() != View.VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
                View taker = hit(child, cx, cy);
                if (taker != null) return taker;
            }
        }
        return takesTouch(view) ? view : null;
    }

    /** Whether the view keeps a touch that reaches it: a clickable view, one with a touch listener (a map), or a list, scroll view or drawer layout. */
    private static boolean takesTouch(View v) {
        return v.isClickable() || v.isLongClickable() || v.isContextClickable() || hasTouchListener(v) || v instanceof DrawerLayout || v instanceof ScrollView
                || v instanceof NestedScrollView || v instanceof HorizontalScrollView || v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() != null;
    }

    /** Whether the view has an OnTouchListener (View.mListenerInfo.mOnTouchListener). */
    private static boolean hasTouchListener(View v) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(v);
            if (listeners == null) return false;
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view's place on the screen. */
    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Class, id name, text and place of the view. */
    private static String describe(View v) {
        String id = "";
        if (v.getId() != View.NO_ID && v.getId() != 0) {
            try {
                id = " id/" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException unnamed) {
                id = " id#" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        Rect box = box(v);
        String tag = v.getTag() instanceof String ? " tag " + v.getTag() : "";
        return v.getClass().getSimpleName() + id + text + tag + " at " + box.left + "," + box.top + " " + box.width() + "x" + box.height() + layout(v);
    }

    /** " in BINDING", the binding of the layout that holds the view, or "". */
    private static String layout(View v) {
        ViewDataBinding binding = DataBindingUtil.findBinding(v);
        return binding == null ? "" : " in " + binding.getClass().getSimpleName();
    }
}
