package via.driver.device;

/**
 * Stateless, so one shared instance serves every dialog.
 */
final class CancelDialogListener implements h.a.a.f_2.m_2 {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    // Does nothing on click.
    @Override
    public final void a(h.a.a.f_2 it, h.a.a.b which) {
    }
}
