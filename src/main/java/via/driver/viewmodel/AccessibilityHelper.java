package via.driver.viewmodel;

import android.view.View;

import g.j.r.v;

public final class AccessibilityHelper {

    public static final void setContentDescription(View view, final String contentDescription, final boolean bool) {
        // The delegate's callback runs each time the node info is built, so it uses the values
        // captured here.
        v.k0(view, new g.j.r.a() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, g.j.r.e0.c info) {
                // super runs first so the default node info exists before these overrides.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.f0(contentDescription);
                info.Z(true);
                // The same bool flag drives both of these calls.
                info.a0(bool);
                info.w0(bool);
            }
        });
    }

    public static final void setRole(View view, final String role) {
        v.k0(view, new g.j.r.a() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, g.j.r.e0.c info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    info.t0(role);
                }
            }
        });
    }

    public static final void setRoleAndDescription(View view, final String role, final String customTalkback) {
        v.k0(view, new g.j.r.a() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, g.j.r.e0.c info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Each value is applied only when info is non-null.
                if (info != null) {
                    info.t0(role);
                }
                if (info != null) {
                    info.f0(customTalkback);
                }
            }
        });
    }

    public static final void announceText(View view, String text) {
        view.announceForAccessibility(text);
    }

    public static final void focusForAccessibility(View view) {
        // Focus is taken before the event is sent, so the event comes from the focused view.
        view.requestFocusFromTouch();
        // 8 = AccessibilityEvent.TYPE_VIEW_FOCUSED
        view.sendAccessibilityEvent(8);
    }
}
