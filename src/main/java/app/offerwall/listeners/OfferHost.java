/*
 * JavaScript bridge for the offerwall web view, letting a page launch intent URIs, ask whether an
 * ad's app is installed, close a popup and read session details as JSON. Bridge calls arrive off
 * the UI thread, so anything that touches views is posted to the web view or run through
 * runOnUiThread. The install check is combined with the shared storage's permission check to
 * request an install, post a follow-up task, or show a toast.
 */
package app.offerwall.listeners;

import app.support.logging.SupportUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import android.widget.Toast;

import java.net.URISyntaxException;

import app.common.Common;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_ACTION_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_OS_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;
import tasks.PostedTask;
import terms.PrivacyTermsClickListener;

/**
 * {@link PointClickOfferwallWebViewActivity}와 Javascript와의 인터페이스를 위한 클래스입니다.<br>
 */
public final class OfferHost {

    public final PointClickOfferwallWebViewActivity webViewActivity;

    /**
     * 생성자 입니다.
     *
     * @param webViewActivity {@link PointClickOfferwallWebViewActivity} 객체
     */
    public OfferHost(final PointClickOfferwallWebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @JavascriptInterface
    public void open(String param) {
        try {

            Intent intent = Intent.parseUri(param,
                    Intent.URI_INTENT_SCHEME);

            // Adding the browsable category and clearing component and selector makes the system
            // resolve the target only through browsable intent filters, and removing the grant
            // flags keeps the page from passing this app's URI permissions to the launched
            // activity.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            webViewActivity.startActivity(intent);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * webview checkAppInstall Interface 설정 함수<br>
     * 앱의 설치 여부를 확인하여 결과를 처리합니다.
     *
     * @param strUrlScheme 설치 여부를 확인할 패키지명
     * @param strCategory  광고 타입
     */
    @JavascriptInterface
    public void checkAppInstall(final String strUrlScheme, final String strCategory, final String strAppPackageName) {

        final PointClickOfferwallWebViewActivity _webViewActivity = this.webViewActivity;

        try {

            SupportUtils.logDebug("---------checkAppInstall call ok      adType : " + strCategory + "");
            SupportUtils.logDebug("---------checkAppInstall call ok      packageName : " + strUrlScheme + "");

            final PARAM_AD_KIND eAdKind = PARAM_AD_KIND.getAdKindByKindNameResId(strCategory);
            final REQUEST_KIND eRequestKind = REQUEST_KIND.getRequestKind(eAdKind, PARAM_OS_KIND.AOS, PARAM_ACTION_KIND.CHECK_ACTION);
            final String category = eAdKind.getActionKind();
            final PackageManager pm = Common.activity.getPackageManager();

            // Becomes true only when the lookup throws, which getApplicationInfo does when no
            // package of that name is installed; the URL scheme argument serves as the package
            // name.
            boolean chk = false;

            try {
                pm.getApplicationInfo(strUrlScheme, PackageManager.GET_META_DATA);
            } catch (Exception ex) {
                chk = true;
            }

            if (chk) {
                // App not installed: an install request with the placement and picker identifiers
                // is made only if storage does not already allow this package and category.
                if (!Common.storage.isAllowed(strAppPackageName, category)) {
                    Common.storage.requestInstall(_webViewActivity.placementUid, _webViewActivity.pickerUid, strAppPackageName, strUrlScheme, category);
                }
                return;
            }

            //허용되지 않은 경우 에러 메세지 출력
            if (Common.storage.isAllowed( strAppPackageName,category)) {
                // Installed and allowed: the follow-up task is posted so it runs on the web view's
                // thread with the resolved request kind.
                _webViewActivity.webView.post(new PostedTask(this, 1, eRequestKind, strAppPackageName));
            } else {
                final String errMsg = Common.webViewActivity.getString(2131951700);
                // The toast must be shown on the UI thread because bridge calls come in on a
                // background thread.
                _webViewActivity.runOnUiThread(() -> Toast.makeText(_webViewActivity, errMsg, Toast.LENGTH_SHORT).show());
            }

        } catch(final Exception e) {
            // Any exception thrown above is only logged, and the page receives no reply.
            e.printStackTrace();
        }
    }

    /**
     * webview closePopup의 Interface 설정 함수<br>
     * 팝업을 닫는 작업을 webview에 전달하는 콜백 함수.
     */
    @JavascriptInterface
    public void closePopup() {
        // Closing is handed to a task posted on the web view's thread, since bridge calls are not
        // on the UI thread.
        webViewActivity.webView.post(new PrivacyTermsClickListener( this, 4));
    }

    /**
     * javascript를 위한 Json 객체<br>
     *
     * @return {@link String}
     */
    @JavascriptInterface
    public String getSdkInfo() {
        final PointClickOfferwallWebViewActivity _webViewActivity = webViewActivity;
        try {
            // Builds a flat JSON object by concatenation; for example, picker uid p1 and title
            // Main give {"picker_uid":"p1", "adid":..., "ip":..., "title":"Main"}.
            return "{\"picker_uid\":\"" + _webViewActivity.pickerUid
                    + "\", \"adid\":\"" + Common.getStoredToken()
                    + "\", \"ip\":\"" + Common.getIpAddress()
                    + "\", \"title\":\"" + _webViewActivity.mainTitle + "\"}";
        } catch (final Exception e) {
            e.printStackTrace();
            SupportUtils.logDebug("---------getDeviceinfo send data Error : " + e.toString());
        }

        // Reached only when building the string throws, so the page must cope with a null result.
        return null;

    }

}
