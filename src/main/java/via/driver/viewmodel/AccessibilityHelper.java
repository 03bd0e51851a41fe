/*
 * Attaches accessibility metadata to Android views by installing an AccessibilityDelegateCompat
 * that edits the node info each time it is initialized. The three setter helpers each replace the
 * view's delegate, so calling one after another on the same view keeps only the last one's
 * settings. The remaining helpers trigger an announcement or move focus and report it.
 */
package via.driver.viewmodel;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AccessibilityHelper {

    public static final void setContentDescription(View view, final String contentDescription, final boolean isChecked) {
        // The values are captured in the delegate and reapplied on every node-info initialization,
        // so later changes to the caller's data are not seen until this method runs again.
        ViewCompat.setAccessibilityDelegate(view, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
                // The super call fills in the default node info first, so only the fields set
                // below are overridden.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(contentDescription);
                // The node is always marked checkable, so screen readers announce a checked or
                // unchecked state.
                info.setCheckable(true);
                // The same isChecked flag drives both of these calls.
                info.setChecked(isChecked);
                info.setSelected(isChecked);
            }
        });
    }

    public static final void setRole(View view, final String role) {
        ViewCompat.setAccessibilityDelegate(view, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    info.setRoleDescription(role);
                }
            }
        });
    }

    /**
     * Sets both the role and the spoken description in one delegate, because two separate helper
     * calls would overwrite each other's delegate.
     */
    public static final void setRoleAndDescription(View view, final String role, final String customTalkback) {
        ViewCompat.setAccessibilityDelegate(view, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    info.setRoleDescription(role);
                }
                if (info != null) {
                    info.setContentDescription(customTalkback);
                }
            }
        });
    }

    public static final void announceText(View view, String text) {
        view.announceForAccessibility(text);
    }

    public static final void focusForAccessibility(View view) {
        // Takes focus first so the focused event that follows refers to a view that actually holds
        // focus.
        view.requestFocusFromTouch();
        // 8 = AccessibilityEvent.TYPE_VIEW_FOCUSED
        view.sendAccessibilityEvent(8);
    }
}
