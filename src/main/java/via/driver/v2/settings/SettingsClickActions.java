/*
 * Bundles the click callbacks of a settings view. The close callback is handed to
 * SettingsClickable, which serves close(). Four more callbacks each get a method that does nothing
 * but invoke the matching function: license-plate tap, license-plate clear, phone-number tap and
 * phone-number clear. All five are required at construction and are final, so a view binding can
 * call these methods without null checks.
 */
package via.driver.v2.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickActions extends SettingsClickable {
    public SettingsClickActions(Function0<Unit> onCloseBtnClickedListener, Function0<Unit> onLicensePlateClickedListener, Function0<Unit> onClearLicensePlateClickedListener, Function0<Unit> onPhoneNumberClickedListener, Function0<Unit> onClearPhoneNumberClickedListener) {
        super(onCloseBtnClickedListener);
        // Each check throws on a null listener before any field of this class is set, so no stored
        // callback is ever null.
        Intrinsics.checkNotNullParameter(onCloseBtnClickedListener, "onCloseBtnClickedListener");
        Intrinsics.checkNotNullParameter(onLicensePlateClickedListener, "onLicensePlateClickedListener");
        Intrinsics.checkNotNullParameter(onClearLicensePlateClickedListener, "onClearLicensePlateClickedListener");
        Intrinsics.checkNotNullParameter(onPhoneNumberClickedListener, "onPhoneNumberClickedListener");
        Intrinsics.checkNotNullParameter(onClearPhoneNumberClickedListener, "onClearPhoneNumberClickedListener");
        this.onCloseBtnClicked2 = onCloseBtnClickedListener;
        this.onLicensePlateClicked = onLicensePlateClickedListener;
        this.onClearLicensePlateClicked = onClearLicensePlateClickedListener;
        this.onPhoneNumberClicked = onPhoneNumberClickedListener;
        this.onClearPhoneNumberClicked = onClearPhoneNumberClickedListener;
    }

    /**
     * Runs the caller's function synchronously on the calling thread, and any exception it throws
     * propagates to the caller.
     */
    public final void clearLicensePlate() {
        this.onClearLicensePlateClicked.invoke();
    }

    public final void clearPhoneNumber() {
        this.onClearPhoneNumberClicked.invoke();
    }

    public final void licensePlateClicked() {
        this.onLicensePlateClicked.invoke();
    }

    public final void phoneNumberClicked() {
        this.onPhoneNumberClicked.invoke();
    }

    private final Function0<Unit> onClearLicensePlateClicked;

    private final Function0<Unit> onLicensePlateClicked;

    private final Function0<Unit> onClearPhoneNumberClicked;

    private final Function0<Unit> onPhoneNumberClicked;

    private final Function0<Unit> onCloseBtnClicked2;
}
