/*
 * Shows a prepared WebOfferView inside a transparent bottom sheet. The view is handed in through
 * setWebView, added to the container in onCreateView, and a display event is posted after layout
 * so the container's real width and height are reported. onResume sets the peek height to the
 * screen's content height and snaps the sheet back to expanded as soon as the user starts dragging
 * it. Cancelling the dialog rejects the offer in the page, reports a tap close and clears the
 * offer from the view.
 */
package via.driver.offer.web.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.databinding.DataBindingUtil;
import via.driver.webview.analytics.WebViewCloseAction;
import via.driver.binding.LinearContainerBinding;
import via.driver.location.AnalyticsTracker;
import via.driver.model.offer.Offer;
import via.driver.util.ui.ScreenUtils;
import via.viavan.driver.R;

public class InterstitialViewDialogFragment extends BottomSheetDialogFragment {

    private WebOfferView webView;
    private LinearContainerBinding binding;

    private BottomSheetBehavior getBehavior() {
        // The behavior belongs to the parent of the inflated root, so this works only once the
        // root sits in the dialog's sheet, as it does by onResume.
        return BottomSheetBehavior.from((View) binding.getRoot().getParent());
    }

    public static InterstitialViewDialogFragment newInstance() {
        return new InterstitialViewDialogFragment();
    }

    private void trackOfferView() {
        if (webView.getWebOffer() != null) {
            AnalyticsTracker.getInstance().getWebViewAnalytics().reportWebViewDisplay(webView.getWebOffer(), binding.container.getWidth(), binding.container.getHeight());
        }
    }

    private void expandOnDrag() {
        BottomSheetBehavior behavior = getBehavior();
        getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // make sure dialogFragment stays on expanded level when user clicks drag is detected:
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.InterstitialView;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // With no view set, cancelling does nothing; clearing the offer afterwards keeps a second
        // cancel from rejecting or reporting again.
        if(webView != null) {
            Offer webOffer = webView.getWebOffer();

            if (webOffer != null) {
                webView.rejectWebOffer();
                AnalyticsTracker.getInstance().getWebViewAnalytics().reportWebViewClosed(webOffer, WebViewCloseAction.TAP);
                webView.setWebOffer(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before the dialog is built, for the transparent theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the sheet attaches the root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.web_offer_interstitial_view_fragment, null, false);
        if (webView != null) {
            binding.container.addView(webView);

            // Posting waits until after layout, when the container has its measured size.
            binding.container.post(()-> trackOfferView());
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Makes the collapsed height as tall as the content area.
            int height = ScreenUtils.getContentHeight(getActivity());
            getBehavior().setPeekHeight(height);
        }

        expandOnDrag();
    }

    /**
     * Call before onCreateView; a view set later is never added to the sheet.
     */
    public void setWebView(WebOfferView webView) {
        this.webView = webView;
    }
}
