/*
 * Shows a help web page in a WebView under a custom toolbar taken from the SDK session. The page
 * URL comes from the intent's "url" extra and the title from its "title" extra. onCreate builds
 * the toolbar, applies inset and system-bar settings, configures the WebView and exposes
 * HelpWebJsBridge to page scripts as "SharedWeb" before loading. showDialog and showErrorView are
 * public so helpers holding this activity can raise an alert or swap in a network error view.
 * filePathCallback holds a pending file request until onActivityResult answers it, and VellezoSdk
 * must already hold a user session when the activity is created.
 */
package co.vellezo.offerwall.ui;

import toolbar.ToolbarClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import co.vellezo.offerwall.R;

import offerwall.VellezoSdk;

import app.offerwall.listeners.OfferwallWebChromeClient;

import app.webbridge.AlertDialogBuilder;
import app.webbridge.RetryErrorView;
import app.webbridge.ActivityCallbackListener;
import app.webbridge.HelpWebViewClient;
import app.webbridge.AlertClickListener;
import app.webbridge.HelpWebJsBridge;

@SuppressLint("SetJavaScriptEnabled")
public class HelpWebViewActivity extends AppCompatActivity {
    static {
        "@@@@".concat("HelpWebViewActivity");
    }
    public static final int defaultCode = 0;
    public View rootView;
    public FrameLayout contentContainer;
    /**
     * Pending receiver for a file pick; it is answered and cleared in onActivityResult for request
     * code 1.
     */
    public ValueCallback filePathCallback;
    public WebView webView = null;

    public TextView titleView;
    /**
     * The error view currently added to contentContainer, or null; each showErrorView call hides
     * the previous one before adding a new one.
     */
    public RetryErrorView errorView;

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so the views inflated below pick it up.
        setTheme(R.style.Theme_VellezoSdk);
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.vellezo_activity_webview);
        rootView = findViewById(R.id.vellezo_rootLayout);
        contentContainer = findViewById(R.id.vellezo_content_container);

        Toolbar toolbar = (Toolbar) findViewById(R.id.vellezo_webview_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflater = getLayoutInflater();
            // getClass() is called only so that a NullPointerException is thrown when the SDK is
            // not initialized, before userSession is read for the toolbar layout id.
            VellezoSdk.getInstanceIfInitialized().getClass();
            View customView = inflater.inflate(VellezoSdk.userSession.toolbarLayoutId, null);

            View layerBack = customView.findViewById(R.id.vellezo_layer_webview_back);
            layerBack.setOnClickListener(new ToolbarClickListener(this, 3));

            String textTitle = getIntent().getStringExtra("title");
            titleView = customView.findViewById(R.id.vellezo_webview_title);
            if (textTitle != null && textTitle != "") {
                titleView.setText(textTitle);
            }

            View textClose = customView.findViewById(R.id.vellezo_webview_close);
            // The close control is hidden, leaving the back layer with its ToolbarClickListener as
            // the visible control.
            textClose.setVisibility(View.GONE);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            actionBar.setCustomView(customView, lp);
            // After setCustomView the custom view's parent is the Toolbar; zeroing its content
            // insets and padding lets the custom view span the full bar width.
            Toolbar parent = (Toolbar) customView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            parent.setPadding(0, 0, 0, 0);
        }

        this.webView = (WebView) findViewById(R.id.vellezo_browser);
        ViewCompat.setOnApplyWindowInsetsListener(contentContainer, new ActivityCallbackListener(this));
        // A light appearance makes the status and navigation bar icons dark, for light backgrounds
        // chosen through the session flag.
        if (VellezoSdk.userSession.lightSystemBars && getWindow() != null) {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            controller.setAppearanceLightStatusBars(true);
            controller.setAppearanceLightNavigationBars(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Scripts in loaded pages can call HelpWebJsBridge methods through the global name
        // SharedWeb.
        webView.addJavascriptInterface(new HelpWebJsBridge(this), "SharedWeb");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.setWebChromeClient(new OfferwallWebChromeClient(this, 1));

        // Without a "url" extra nothing is loaded and the WebView stays empty.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            try {
                showLoading(true);
                webView.loadUrl(url);
            } catch (Exception ex) {
            }
        }
    }

    public void showLoading(boolean isShow) {

    }

    public final void showDialog(String str, AlertClickListener alertDialogClickListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.message = str;
        // The dialog has a single confirm-labelled positive button, and the given listener
        // receives its click.
        builder.positiveText = "확인";
        builder.clickListener = alertDialogClickListener;
        builder.create().show();
    }

    public final void showErrorView() {
        // 기존 에러 뷰가 있으면 숨긴다
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView = null;
        }

        RetryErrorView view = null;
        try {
            // The class comes from the SDK and must have a constructor taking a Context; any
            // failure leaves view null, so no error view is shown.
            view = (RetryErrorView) VellezoSdk.networkErrorViewClass.getDeclaredConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
        }
        if (view == null)
            return;

        view.setOnRetryListener(new ActivityCallbackListener(this));
        contentContainer.addView(view);
        errorView = view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only checks that the session still exists: the call throws if userSession is null.
        VellezoSdk.userSession.getClass();
    }

    @Override
    public final void onResume() {
        super.onResume();
        VellezoSdk.userSession.getClass();

        try {
            // Calls the page's global onResume() function each time the activity resumes; any
            // exception from the call is swallowed.
            webView.loadUrl("javascript:onResume()");
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Request code 1 is the file-pick request; other codes, or no pending callback, fall
        // through to the default handling.
        if (i == 1 && filePathCallback != null) {
            String dataString;
            Uri[] uriArr;
            // -1 is Activity.RESULT_OK. A picked item gives a one-element Uri array, while a
            // cancelled pick (RESULT_CANCELED) or missing data gives uriArr = null.
            if (i2 == -1 && intent != null && (dataString = intent.getDataString()) != null) {
                uriArr = new Uri[]{Uri.parse(dataString)};
            } else {
                uriArr = null;
            }
            filePathCallback.onReceiveValue(uriArr);
            // Cleared so the same callback is never answered twice.
            filePathCallback = null;
            return;
        }
        super.onActivityResult(i, i2, intent);
    }
}
