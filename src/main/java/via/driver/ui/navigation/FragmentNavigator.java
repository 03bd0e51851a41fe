/*
 * Wraps a FragmentManager to show, hide, replace and pop fragments looked up by tag, and to
 * reattach dismiss handlers to dialog fragments. The hide and replace transactions commit with
 * commitAllowingStateLoss and log an IllegalStateException instead of rethrowing it. Callers learn
 * of such a failure only through hideFragment's boolean. replaceFragment uses the new fragment's
 * class name as both its tag and its back stack name, so later tag lookups for that fragment must
 * pass the class name.
 */
package via.driver.ui.navigation;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.dialog.fragment.BaseDialogFragmentWithCallback;
import via.driver.ui.fragment.auth.BottomSheetConcessionsSummary;
import via.driver.ui.wrapper.DismissHandler;

public class FragmentNavigator {

    private FragmentManager fragmentManager;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Animations apply only on supported devices and only when at least one id is nonzero. The
     * enter id fills the enter slot and the exit id fills the pop-exit slot, with the other two
     * slots left at 0. For example, enter A and exit 0 gives setCustomAnimations(A, 0, 0, 0).
     */
    private FragmentTransaction applyAnimations(FragmentTransaction transaction, int enterAnimation, int exitAnimation) {
        if (FeatureConfig.getInstance().isDeviceSupported()) {
            if(enterAnimation != 0 || exitAnimation != 0) {
                transaction.setCustomAnimations(enterAnimation, 0, 0, exitAnimation);
            }
        }
        return transaction;
    }

    public boolean hideFragment(String tag) {
        Timber.d("hide fragment with %s", tag);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Detaching tears down the fragment's view but keeps the fragment in the manager,
            // unlike the hide used by hideFragments.
            fragmentTransaction.detach(fragment);
            try {
                fragmentTransaction.commitAllowingStateLoss();
                return true;
            } catch (IllegalStateException ex) {
                Timber.e(ex, "Error removing fragment");
                return false;
            }
        }
        // False covers a missing tag, a fragment that exists but is not visible, and a failed
        // commit.
        return false;
    }

    /**
     * Hands each dismiss handler to the dialog fragment found under its tag.
     */
    public void deliverResults(HashMap<String, DismissHandler> resultMap) {
        for (Map.Entry<String, DismissHandler> entry : resultMap.entrySet()) {
            Fragment fragment = fragmentManager.findFragmentByTag(entry.getKey());
            if (fragment != null) {
                // Tags with no fragment, or with a fragment that is not a callback dialog, are
                // skipped silently.
                if (fragment instanceof BaseDialogFragmentWithCallback) {
                    BaseDialogFragmentWithCallback dialogFragment = (BaseDialogFragmentWithCallback) fragment;
                    dialogFragment.setCallback(entry.getValue());
                }
            }
        }
    }

    public boolean isFragmentVisible(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    public boolean popBackStack() {
        boolean consumed = false;
        // FragmentManager.popBackStack is asynchronous, so true means a pop was queued, not that
        // it has finished.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            consumed = true;
            fragmentManager.popBackStack();
        }
        return consumed;
    }

    public void hideFragments(Collection<String> tags) {
        // The transaction is created lazily, so nothing is begun or committed when no tag matches
        // a fragment.
        FragmentTransaction transaction = null;
        for (String aTag : tags) {
            Fragment fragment = fragmentManager.findFragmentByTag(aTag);
            if (fragment != null) {
                Timber.d("hide fragment with %s", aTag);
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.hide(fragment);
            }
        }
        if (transaction != null) {
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException ex) {
                Timber.e(ex, "Error removing fragment");
            }
        }
    }

    public void replaceFragment(Fragment newFragment, boolean addToBackStack, @IdRes int containerViewId, int enterAnimation, int exitAnimation) {
        // Two instances of one class therefore share the same tag and back stack name.
        String backStateName = newFragment.getClass().getName();
        Timber.d("Replacing fragment with %s", backStateName);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }
        // Animations are set before replace because setCustomAnimations affects only operations
        // added after it.
        ft = applyAnimations(ft, enterAnimation, exitAnimation);
        ft.replace(containerViewId, newFragment, backStateName);
        try {
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Timber.e(ex, "Error replacing fragment");
        }
    }

    public void showBottomSheet(BottomSheetConcessionsSummary newFragment) {
        // getTag is null unless the fragment was already added with a tag, so the sheet may be
        // shown untagged.
        String backStateName = newFragment.getTag();
        newFragment.show(fragmentManager, backStateName);
    }
}
