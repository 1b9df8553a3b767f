/*
 * Shows the offerwall as a web page. onCreate configures a WebView, exposes an OfferHost bridge to
 * page scripts, builds the front-end URL from the launch extras and a color chosen by
 * btn_template, loads it, and registers itself as Common.webViewActivity. The static
 * showAdJoinConfirmed finds this instance through Common.webViewActivity and sends a join
 * confirmation that OfferwallResultObserver handles. The back key walks the WebView history before
 * it closes the activity.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.support.logging.SupportUtils;

import prirolix.OfferwallResultObserver;

import app.common.Common;

import app.offerwall.listeners.OfferHost;
import app.offerwall.listeners.OfferwallWebChromeClient;
import app.offerwall.listeners.OfferwallWebViewClient;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;

public class PointClickOfferwallWebViewActivity extends AppCompatActivity {
    /**
     * Used as the default btn_template and as an argument to the chrome client.
     */
    public static final int ZERO = 0;

    // View binding
    public WebView webView;

    public String  placementUid;
    public String  pickerUid;
    public String  mainTitle;
    public String  loadedUrl;
    public boolean isTest;
    public boolean adTypeTabVisible;
    public int     btnTemplate;

    /**
     * Uses Common.webViewActivity as the view-model owner. If no instance has finished onCreate,
     * that reference is null, and the resulting exception is caught and logged rather than thrown.
     */
    public static void showAdJoinConfirmed(Context context, REQUEST_KIND reqKind, String adId, String adName) {
        PointClickOfferwallWebViewActivity webViewActivity = Common.webViewActivity;
        try {
            new ViewModelProvider(webViewActivity, new ViewModelProvider.NewInstanceFactory())
                    .get(PointClickViewModel.class)
                    .confirmAdJoin(reqKind, Common.getAppVersion(), webViewActivity.placementUid, adName, Common.getStoredToken(), adId, Common.getIpAddress())
                    .observe(webViewActivity, new OfferwallResultObserver(adName, 2, webViewActivity, context));
        } catch(Exception ex) {
            SupportUtils.logWarningWithCaller("Fail to showAdJoinConfirmed. Exception=" + Log.getStackTraceString(ex));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointclick_offerwall_webview);

        // WebView 초기화
        webView = findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        // Scale 1, combined with the wide viewport and overview mode below, makes the page start
        // zoomed out to fit the screen width.
        webView.setInitialScale(1);  // webview 확대축소

        // WebView 설정
        webView.getSettings().setJavaScriptEnabled(true);   // 자바스크립트 사용 여부
        webView.setVerticalScrollBarEnabled(false);         // 세로 스크롤 제거
        webView.setHorizontalScrollBarEnabled(false);       // 가로 스크롤 제거
        webView.getSettings().setUseWideViewPort(true);     // wide viewport 설정
        webView.getSettings().setLoadWithOverviewMode(true);// wide viewport 사용시 필요
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDomStorageEnabled(true);            // web storage 사용 설정
        webView.getSettings().setBuiltInZoomControls(false);         // 줌 버튼
        webView.getSettings().setDisplayZoomControls(false);
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        // 자바스크립트 인터페이스
        webView.addJavascriptInterface(new OfferHost(this), "Android");
        webView.setWebChromeClient(new OfferwallWebChromeClient(this, ZERO));
        getApplicationContext();
        webView.setWebViewClient(new OfferwallWebViewClient(this));

        placementUid     = getIntent().getStringExtra("placement_uid");
        pickerUid        = getIntent().getStringExtra("picker_uid");
        isTest           = getIntent().getBooleanExtra("is_test", false);
        mainTitle        = getIntent().getStringExtra("main_title");
        adTypeTabVisible = getIntent().getBooleanExtra("is_ad_type_tab_visible", true);
        // The template number selects the point color below. The default 0 and any value other
        // than 6 to 9 keep "blue".
        btnTemplate      = getIntent().getIntExtra("btn_template",ZERO);
        if(mainTitle == null) {
            mainTitle = "";
        }

        SupportUtils.logDebug(this.getClass().getName() + ":placement_uid=" + placementUid + ", picker_uid=" + pickerUid + ", main_title=" + mainTitle + ", is_ad_type_tab_visible=" + adTypeTabVisible);

        Common.init(this, isTest);

        String pointColor = "blue";

        // 6 gives green, 7 purple, 8 red and 9 yellow.
        switch (btnTemplate){
            case 6:
                pointColor = "green";
                break;
            case 7:
                pointColor = "purple";
                break;
            case 8:
                pointColor = "red";
                break;
            case 9:
                pointColor = "yellow";
                break;
        }

        StringBuilder urlBuilder = new StringBuilder();

        // Test launches use the test base and int front path; other launches use the real base and
        // offerwall front path.
        if (isTest) {
			urlBuilder.append(getResources().getString(R.string.base_test_url));
			urlBuilder.append(getResources().getString(R.string.url_int_front));
        } else if (!isTest) {
            urlBuilder.append(getResources().getString(R.string.base_real_url));
            urlBuilder.append(getResources().getString(R.string.url_offerwall_front));
        }
        final String URI_PATH_FRONT = "/v2/front";
        final String URI_PARAM_PREFIX = "?";
        final String URI_PARAM_DELIMITER = "&";
        final String URI_PARAM_OPERATOR  = "=";
        final String URI_PARAM_PLACEMENT_UID = "placement_uid";
        final String URI_PARAM_PICKER_UID = "picker_uid";
        final String URI_PARAM_POINT_COLOR = "point_color";
        // Produces base + front +
        // "/v2/front?placement_uid=<encoded>&picker_uid=<encoded>&point_color=blue". Only the two
        // ids are URI-encoded, because the color comes from the fixed set above.
        urlBuilder.append(URI_PATH_FRONT).append(URI_PARAM_PREFIX)
                .append(URI_PARAM_PLACEMENT_UID).append(URI_PARAM_OPERATOR).append(Uri.encode(placementUid)).append(URI_PARAM_DELIMITER)
                .append(URI_PARAM_PICKER_UID).append(URI_PARAM_OPERATOR).append(Uri.encode(pickerUid)).append(URI_PARAM_DELIMITER)
                .append(URI_PARAM_POINT_COLOR).append(URI_PARAM_OPERATOR).append(pointColor);
        loadedUrl = new String(urlBuilder);

        webView.loadUrl(loadedUrl);
        SupportUtils.logDebug("PointClickOfferwallWebViewActivity load url : " + webView.getUrl());

        // This registration happens last, so showAdJoinConfirmed sees this instance only after the
        // URL has been set up.
        Common.webViewActivity = this;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the event keeps the activity open while the WebView still has history;
            // otherwise back falls through to the default handling.
            if(webView.canGoBack()){    // 웹뷰 뒤로가기가 가능할 경우 event 소비시키고 뒤로가기
                webView.goBack();
                return true;     // 이벤트 컨슘 (나가기 방지)
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
