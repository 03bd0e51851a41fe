/*
 * Hosts a WebView that opens a URL passed in the intent extras, with query parameters appended,
 * plus an optional toolbar, auto-refresh, custom error result codes and file uploads. onCreate
 * reads the extras first, then builds the layout, installs the clients, key listener and
 * JavaScript bridge, and loads the URL. onStart arms a repeating reload and onStop cancels it.
 * File chooser requests from the page are held in pictureUploadCallback or anyUploadCallback and
 * completed later, in onActivityResult or when the user cancels or denies permission. The page can
 * close the activity by loading a control URL, or have links opened in a custom tab by adding a
 * marker to the URL.
 */
package via.driver.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import via.driver.analytics.event.WebAnalyticsKt;
import via.driver.analytics.event.WebViewHttpErrorOccurred;
import via.driver.analytics.event.WebViewSslErrorOccurred;
import via.driver.binding.WebToolbarBinding;
import via.driver.ui.widget.TokenBridge;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenListener;
import via.driver.location.AnalyticsTracker;
import via.driver.location.ResourceUtils;
import via.driver.location.StringUtils;
import via.driver.intent.ExternalIntents;
import via.driver.intent.Navigator;
import via.driver.device.PermissionChecker;
import via.viavan.driver.R;
import timber.log.Timber;

public class WebViewActivity extends ViaBaseActivity implements TokenListener {

    /**
     * Each page type maps to a string resource used as the category in web error analytics events.
     * Only ADD_RIDER is rotatable, and shouldLockOrientation returns the negation of isRotatable.
     */
    public enum PageCategory {
        TERMS_AND_CONDITIONS(R.string.a_value_web_page_category_terms),
        PRIVACY_POLICY(R.string.a_value_web_page_category_privacy_policy),
        SUPPORT(R.string.a_value_web_page_category_support),
        REFER_DRIVER_TERMS(R.string.a_value_web_page_category_refer_driver_terms),
        ADD_RIDE(R.string.a_value_web_page_category_add_ride),
        ACTIVITIES(R.string.a_value_web_page_category_activities),
        ACCOUNT(R.string.a_value_web_page_category_account),
        QUICK_PAY(R.string.a_value_web_page_category_quick_pay),
        PAYROLL_EARNINGS(R.string.a_value_web_page_category_payroll_earnings),
        DRD_REFERAL(R.string.a_value_web_page_category_drd_referal),
        MAP_ISSUE_REPORT(R.string.a_value_web_page_category_map_issue_report),
        RENTAL(R.string.a_value_web_page_category_rental),
        SHIFT_PLANNING(R.string.a_value_web_page_category_shift_planning),
        VIA_CAL(R.string.a_value_web_page_category_via_cal),
        INCIDENT_REPORT(R.string.a_value_web_page_category_incident_report),
        ADD_RIDER(R.string.a_value_web_page_category_add_rider, true),
        CUSTOM(R.string.a_value_web_page_category_custom),
        MANIFEST_TODAY(R.string.menu_item_manifest_today),
        MANIFEST_TOMORROW(R.string.menu_item_manifest_tomorrow),
        PROMO_TRACKING(R.string.menu_item_promo_tracking);

        int analyticsStringRes;
        boolean isRotatable = false;

        PageCategory(@StringRes int analyticsStringRes) {
            this.analyticsStringRes = analyticsStringRes;
        }

        PageCategory(@StringRes int analyticsStringRes, boolean isRotatable) {
            this.analyticsStringRes = analyticsStringRes;
            this.isRotatable = isRotatable;
        }
    }

    protected WebToolbarBinding binding;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the activity.
     */
    private Handler handler = new Handler();
    /**
     * Each run calls startPage, which loads the URL and schedules this runnable again, giving a
     * reload every autoRefreshDelay seconds until it is cancelled.
     */
    private Runnable autoRefreshRunnable = this::reloadPage;
    private String url;
    private boolean exitOnBack;
    /**
     * Held while an image chooser is open. It must be given a value, an empty array on cancel, and
     * then cleared, so that the page's file input is completed.
     */
    private ValueCallback<Uri[]> pictureUploadCallback;
    /**
     * The same rule holds for non-image uploads, which are completed under request code 54.
     */
    private ValueCallback<Uri[]> anyUploadCallback;
    private boolean customErrorHandling;
    private boolean customNavigationEnabled;
    private boolean autoRefreshEnabled;
    private int autoRefreshDelay;
    private int toolbarBgColor;
    private boolean cameraOnlyAllowed;
    private Uri cameraImageUri;
    private WebViewActivity.PageCategory category;

    private void injectToken(String token) {
        binding.webView.evaluateJavascript("onTokenReceived(`" +  token + "`)", null);
    }

    /**
     * The key is consumed only for a back key press (ACTION_DOWN) when the page has history and
     * exitOnBack is off. Returning false otherwise lets the activity's own back handling close it.
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        boolean result = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            WebView webView = (WebView) v;

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack() && !exitOnBack) {
                        webView.goBack();
                        result = true;
                    }
                    break;
            }
        }

        return result;
    }

    private void startPage() {
        loadUrl();
        scheduleAutoRefresh();
    }

    /**
     * Delivers an empty array so the page's file input resolves as nothing selected.
     */
    private void cancelFileChooser() {
        if (pictureUploadCallback != null) {
            pictureUploadCallback.onReceiveValue(new Uri[0]);
            pictureUploadCallback = null;
        }
    }

    /**
     * Without a non-blank URL extra nothing is read and the fields keep their defaults; onCreate
     * then finishes the activity.
     */
    private void readIntentExtras() {
        if (hasUrlExtra()) {
            Serializable mapParams = getIntent().getSerializableExtra("WebViewActivity.EXTRA_PARAMS");
            HashMap<String, String> params;

            // A missing params extra becomes an empty map, for which buildUrl appends nothing.
            if (mapParams != null) {
                params =  (HashMap<String, String>) mapParams;
            } else {
                params = new HashMap<>();
            }

            customErrorHandling = getIntent().getBooleanExtra("WebViewActivity.EXTRA_CUSTOM_ERROR_HANDLING", false);
            getIntent().getBooleanExtra("WebViewActivity.EXTRA_IGNORE_SSL_ERROR", false);
            customNavigationEnabled = getIntent().getBooleanExtra("WebViewActivity.EXTRA_CUSTOM_NAVIGATION_ENABLED", false);
            exitOnBack = getIntent().getBooleanExtra("WebViewActivity.EXTRA_EXIT_ON_BACK", false);
            toolbarBgColor = getIntent().getIntExtra("WebViewActivity.EXTRA_TOOLBAR_BG_COLOR", ResourceUtils.getColor(R.color.blue_light));
            url = buildUrl(params);
            autoRefreshEnabled = getIntent().getBooleanExtra("WebViewActivity.EXTRA_AUTO_REFRESH_ENABLED", false);
            // When no delay is given the default is Integer.MAX_VALUE. The value is in seconds and
            // is converted by getAutoRefreshDelayMillis.
            autoRefreshDelay = getIntent().getIntExtra("WebViewActivity.EXTRA_AUTO_REFRESH_DELAY", Integer.MAX_VALUE);
            cameraOnlyAllowed = getIntent().getBooleanExtra("WebViewActivity.EXTRA_IS_ONLY_CAMERA_ALLOWED", false);
            category = (WebViewActivity.PageCategory) getIntent().getSerializableExtra("WebViewActivity.EXTRA_CATEGORY");

        }
    }

    private void loadUrl() {
        binding.webView.loadUrl(url);
    }

    private void setupKeyListener() {
        binding.webView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> handleKeyEvent(v, keyCode, event));
    }

    private void configureWebSettings() {
        // JavaScript and DOM storage are enabled both for the page and for the token injection and
        // bridge.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void onTokenError(AuthenticationManager.AuthFailureReason authFailureReason) {
        Timber.d("onTokenError %s", authFailureReason);
        finish();
    }

    @Override
    public void onTokenVerified(String token, boolean ssoSuccessStatus) {
        Timber.d("onTokenVerified %s", token);
        // evaluateJavascript must run on the WebView's UI thread, so the injection is posted to
        // the view instead of running on the caller's thread.
        binding.webView.post(() -> injectToken(token));
    }

    private void scheduleAutoRefresh() {
        if (autoRefreshEnabled) {
            // Called from both onStart and startPage; for example, a delay of 30 posts the reload
            // after 30000 ms.
            handler.postDelayed(autoRefreshRunnable, getAutoRefreshDelayMillis());
        }
    }

    private void cancelAutoRefresh() {
        // Passing null removes every pending runnable and message on this handler, so no reload
        // fires while the activity is stopped.
        handler.removeCallbacksAndMessages(null);
    }

    private void openCamera() {
        // Without camera permission on API 23 and above, capture waits for
        // onRequestPermissionsResult with code 103. Otherwise the capture URI is kept so
        // onActivityResult can fall back to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionChecker.hasCameraPermission(this)) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, 103);
        } else {
            cameraImageUri = ExternalIntents.capturePhoto(this);
        }
    }

    private long getAutoRefreshDelayMillis() {
        return TimeUnit.SECONDS.toMillis(autoRefreshDelay);
    }

    private String buildUrl(HashMap<String, String> params) {
        String urlToOpen = getIntent().getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN");

        if (!urlToOpen.contains("http://") && !urlToOpen.contains("https://")) {
            urlToOpen = "https://" + urlToOpen;
        }

        StringBuilder urlWithParams = new StringBuilder(urlToOpen);

        if (params != null && !params.isEmpty()) {
            int counter = 0;

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if(entry.getValue() == null) {
                    continue;
                }

                if (counter == 0) {
                    urlWithParams.append("?");
                } else {
                    urlWithParams.append("&");
                }

                try {
                    urlWithParams.append(entry.getKey())
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                counter++;
            }
        }

        return urlWithParams.toString();
    }

    private boolean hasUrlExtra() {
        return getIntent() != null && !StringUtils.isBlank(getIntent().getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN"));
    }

    private void setupToolbar() {
        // Progress visibility and the custom action bar both depend on customNavigationEnabled.
        // When it is set, the toolbar shows a close icon as its up button and an empty title, and
        // pressing it finishes the activity through onSupportNavigateUp.
        binding.setProgressVisible(customNavigationEnabled);

        if (customNavigationEnabled) {
            setSupportActionBar(binding.toolbar);
            binding.toolbar.setBackgroundColor(toolbarBgColor);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_btn);
            getSupportActionBar().setTitle("");
        }
    }

    private void setupJsInterface() {
        // The bridge is exposed to page scripts as "AndroidInterface" only when Cognito
        // authentication is in use, and this activity is passed to it.
        if (AuthenticationManager.getInstance().usesCognito()) {
            TokenBridge tokenBridge = new TokenBridge(this);
            binding.webView.addJavascriptInterface(tokenBridge, "AndroidInterface");
        }
    }

    private void setupChromeClient() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Timber.d("%s -- from line %d of %s", consoleMessage.message(),
                        consoleMessage.lineNumber(), consoleMessage.sourceId());
                // Returning true marks the console message as handled once it has been logged.
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                if (fileChooserParams.getAcceptTypes() == null
                        || fileChooserParams.getAcceptTypes().length <= 0) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                if (fileChooserParams.getAcceptTypes()[0].startsWith("image")) {
                    pictureUploadCallback = filePathCallback;

                    // Skips the choice dialog and goes straight to capture.
                    if (cameraOnlyAllowed) {
                        openCamera();
                        return true;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setItems(new String[] {
                            getString(R.string.dialog_picture_take_photo),
                            getString(R.string.dialog_picture_from_gallery)
                    }, (dialog, which) -> {
                        // Item 0 is the take-photo entry and item 1 the gallery entry, matching
                        // the array order above.
                        switch (which) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                ExternalIntents.openGalleryPicker(WebViewActivity.this);
                                break;
                        }
                    });

                    // Dismissing the dialog without a choice completes the pending upload with no
                    // files.
                    builder.setOnCancelListener((dialog) -> {
                        pictureUploadCallback.onReceiveValue(new Uri[0]);
                        pictureUploadCallback = null;
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    anyUploadCallback = filePathCallback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");

                    // The result of the generic picker returns to onActivityResult under request
                    // code 54.
                    Intent intentChooser = Intent.createChooser(intent, "");

                    startActivityForResult(intentChooser, 54);
                }

                // Returning true tells the WebView that this activity will complete the callback.
                return true;
            }
        });
    }

    private void setupWebViewClient() {
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // The page closes the activity by loading this sentinel URL, and the caller gets
                // RESULT_OK.
                if (url.equals("control://dismiss_window")) {
                    view.stopLoading();

                    setResult(RESULT_OK);
                    finish();
                } else {
                    super.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Timber.e("WebView error: %d %s", error.getErrorCode(), error.getDescription());
                } else {
                    Timber.e("Unknown WebView error");
                }

                // With custom error handling, only a main-frame failure ends the activity, with
                // result code 1; errors on subresources fall through to the default handling.
                if (customErrorHandling && request.isForMainFrame()) {
                    setResult(1);
                    finish();
                } else {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Timber.e("WebView HTTP error: %d %s", errorResponse.getStatusCode(),
                    errorResponse.getReasonPhrase());

                // category comes from the intent extra; its analytics string tags the event along
                // with the status, the reason and the request URL.
                AnalyticsTracker.getInstance().logEvent(new WebViewHttpErrorOccurred(errorResponse.getStatusCode(),
                        errorResponse.getReasonPhrase(), getString(category.analyticsStringRes),
                        request.getUrl().toString()));

                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Timber.e("WebView SSL error: %s", error.toString());

                AnalyticsTracker.getInstance().logEvent(new WebViewSslErrorOccurred(getString(WebAnalyticsKt.getPrimaryErrorAnalyticsResId(error)),
                        getString(category.analyticsStringRes), error.getUrl()));

                // With custom handling the activity finishes with result code 3; otherwise the
                // default WebViewClient behaviour cancels the load.
                if (customErrorHandling) {
                    setResult(3);
                    finish();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The longer marker also contains the shorter one, so openInBrowser is true in
                // both cases.
                boolean openInBrowser = url.contains(":OPEN_EXTERNAL_BROWSER");
                boolean openInBrowserAndCloseWebview = url.contains(":OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW");

                if (openInBrowser || openInBrowserAndCloseWebview) {
                    String urlToDisplay = url.replaceAll(":OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW", "")
                            .replaceAll(":OPEN_EXTERNAL_BROWSER", "");

                    Uri uri = Uri.parse(urlToDisplay);
                    Navigator.openCustomTab(WebViewActivity.this, uri);

                    if (openInBrowserAndCloseWebview) {
                        finish();
                    }
                } else {
                    // Every other navigation is loaded in this same WebView instead of being
                    // handed to the system.
                    view.loadUrl(url);
                }

                return true; // return true if this client wants to handle the URL itself.
            }
        });
    }

    private void reloadPage() {
        startPage();
    }

    @Override
    protected boolean shouldLockOrientation() {
        return !category.isRotatable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Writes "is" or "isn't" for each value that may be null.
        Timber.d("RequestCode = %d, ResultCode = %d, intent is%s null, PictureUploadMessage is%s null, AnyUploadMessage is%s null",
            requestCode, resultCode, (intent == null ? "" : "n't"),
            (pictureUploadCallback == null ? "" : "n't"), (anyUploadCallback != null ? "n't" : ""));

        if (pictureUploadCallback != null) {
            // Codes 51 and 52 are treated as photo results; for any other code the callback stays
            // pending.
            if (requestCode == 52 || requestCode == 51) {
                if (resultCode == RESULT_OK) {
                    Uri result = null;

                    if (intent != null) {
                        result = intent.getData();
                        Timber.d("imageUri from intent is %s", result);
                    }

                    // When the result intent has no data URI, the URI stored by openCamera is used
                    // instead.
                    if (result == null) {
                        result = cameraImageUri;
                        Timber.d("imageUri for camera shot is %s", result);
                    }

                    if (result != null) {
                        pictureUploadCallback.onReceiveValue(new Uri[] {
                                result
                        });
                    } else {
                        pictureUploadCallback.onReceiveValue(new Uri[0]);
                    }

                    // Every branch hands the callback a value and clears it, so the page's chooser
                    // is always completed.
                    pictureUploadCallback = null;
                } else {
                    pictureUploadCallback.onReceiveValue(new Uri[0]);
                    pictureUploadCallback = null;
                }
            }
        } else if (anyUploadCallback != null && requestCode == 54) {
            if (resultCode == RESULT_OK) {
                // A successful pick that returns no intent yields an empty selection.
                if (intent != null) {
                    Uri result = intent.getData();
                    Timber.d("uri for any file is %s", result);
                    anyUploadCallback.onReceiveValue(new Uri[] { result });
                } else {
                    anyUploadCallback.onReceiveValue(new Uri[0]);
                }

                anyUploadCallback = null;
            } else {
                anyUploadCallback.onReceiveValue(new Uri[0]);
                anyUploadCallback = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so fields such as category are already set
        // while the superclass initialises.
        readIntentExtras();

        super.onCreate(savedInstanceState);

        if (hasUrlExtra()) {
            // requestFeature must be called before setContentView, which is why it comes before
            // the binding.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
            setupWebView();
            setupToolbar();
            // This is only the first load; auto-refresh is scheduled from onStart.
            binding.webView.loadUrl(url);
        } else {
            Timber.e("EXTRA_URL_TO_OPEN is missing or empty");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 103:
                // Any single denial blocks capture and cancels the pending picture upload.
                boolean canUseCamera = true;

                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        canUseCamera = false;
                        break;
                    }
                }

                if (canUseCamera) {
                    cameraImageUri = ExternalIntents.capturePhoto(this);
                } else {
                    cancelFileChooser();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        scheduleAutoRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelAutoRefresh();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        setupWebViewClient();
        configureWebSettings();
        setupKeyListener();
        setupChromeClient();
        setupJsInterface();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
