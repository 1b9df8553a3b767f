/*
 * WebChromeClient whose behaviour in each callback is chosen by the int mode given to the
 * constructor. The host is cast by mode: PointClickOfferwallWebViewActivity for 0,
 * HelpWebViewActivity for 1 and CommonWebView for 2, so pairing a mode with the wrong host throws
 * ClassCastException when a casting branch runs. Mode 0 opens popups in Dialogs with their own
 * WebView, answers JavaScript alert and confirm with native dialogs, and prunes history. Mode 1
 * runs an image chooser. Mode 2 delegates window creation and file choosing to callbacks on the
 * CommonWebView. Other modes use WebChromeClient defaults.
 */
package app.offerwall.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.vellezo.offerwall.ui.HelpWebViewActivity;

import com.brarorio.android.components.CommonWebView;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;

import app.support.logging.SupportUtils;

public class OfferwallWebChromeClient extends WebChromeClient {

    public final int mode;
    /**
     * Typed only as KeyEvent.Callback, which activities and views both implement. Each branch
     * casts it to the type its mode expects.
     */
    public final android.view.KeyEvent.Callback host;

    @Override
    public Bitmap getDefaultVideoPoster() {
        // In mode 2 the default video poster is replaced by a newly created 10 by 10 ARGB_8888
        // bitmap.
        switch (this.mode) {
            case 2:
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            default:
                return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onCloseWindow(WebView webView) {
        // Mode 0 hides and destroys the closing WebView before passing the call on.
        // DialogWebChromeClient overrides this to also dismiss its dialog.
        switch (this.mode) {
            case 0:
                webView.setVisibility(View.GONE);
                webView.destroy();
                super.onCloseWindow(webView);
                return;
            default:
                super.onCloseWindow(webView);
                return;
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 2:
                if (consoleMessage != null) {
                    ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
                    Objects.toString(messageLevel);
                    consoleMessage.message();
                }
                return super.onConsoleMessage(consoleMessage);
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        switch (this.mode) {
            // Mode 0 builds the popup as a new WebView with JavaScript, automatic window opening
            // and multiple windows enabled, so the popup can itself open further popups. The
            // WebView is shown as a Dialog's content.
            case 0:
                Context context = view.getContext();
                WebView newWebView = new WebView(context);
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportMultipleWindows(true);
                Context context2 = view.getContext();
                Dialog dialog = new Dialog(context2);
                dialog.setContentView(newWebView);
                dialog.show();
                // Back steps through the popup's own history. Once no history is left, it destroys
                // the WebView and dismisses the dialog.
                DialogInterface.OnKeyListener keyListener = new WebViewBackKeyListener(newWebView);
                dialog.setOnKeyListener(keyListener);
                PointClickOfferwallWebViewActivity webViewActivity = (PointClickOfferwallWebViewActivity) this.host;
                Context context3 = view.getContext();
                // Links inside the popup go through OfferwallWebViewClient, bound to the same host
                // activity as this client.
                WebViewClient webViewClient = new OfferwallWebViewClient(webViewActivity);
                newWebView.setWebViewClient(webViewClient);
                // The popup's chrome client is a DialogWebChromeClient built from this client's
                // host in mode 0. A window.close() from the page therefore dismisses this dialog.
                WebChromeClient webChromeClient = new DialogWebChromeClient(this, dialog);
                newWebView.setWebChromeClient(webChromeClient);
                // Putting the new WebView into the WebViewTransport carried by resultMsg and
                // sending the message is what connects the popup to the opening page. Returning
                // true without sending it would leave the window request unanswered.
                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                webViewTransport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            case 2:
                boolean allow;
                // Mode 2 lets the CommonWebView's optional onCreateWindow callback decide, and its
                // Boolean result is returned as whether a window was created. Without a callback,
                // the default applies, which creates no window.
                CommonWebView webView = (CommonWebView) this.host;
                Function4 createWindowEvent = webView.getOnCreateWindow();
                if (createWindowEvent != null) {
                    allow = (Boolean) createWindowEvent.invoke(view, isDialog, isUserGesture, resultMsg);
                    return allow;
                } else {
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }
            default:
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        switch (this.mode) {
            // Mode 0 shows the alert text in a non-cancelable dialog with an empty title and one
            // OK button that confirms the result. Returning true tells the WebView the alert is
            // handled here.
            case 0:
                Context context = view.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = "";
                builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 0))
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            default:
                return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        switch (this.mode) {
            // OK uses index 2, which JsResultClickListener treats as confirm, and Cancel uses
            // index 1. Dismissing the dialog by Back or an outside touch also cancels, so the
            // page's confirm() returns false in either case.
            case 0:
                Context context = view.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = "";
                DialogInterface.OnClickListener confirmListener = new JsResultClickListener(result, 2);
                DialogInterface.OnClickListener cancelListener = new JsResultClickListener(result, 1);
                builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, confirmListener)
                        .setNegativeButton(android.R.string.cancel, cancelListener)
                        .setOnCancelListener(dialog -> result.cancel())
                        .create()
                        .show();
                return true;
            default:
                return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        switch (this.mode) {
            // Mode 0 checks whether the current page URL contains the host's loadedUrl. If it
            // does, the host's main WebView history is cleared, so Back cannot go further back
            // than that page. For example, with loadedUrl set to a list page, any page whose URL
            // extends that address with a query clears the history on each progress update.
            case 0:
                super.onProgressChanged(view, newProgress);
                String url = view.getUrl();
                PointClickOfferwallWebViewActivity webViewActivity = (PointClickOfferwallWebViewActivity) this.host;
                if (url.contains(webViewActivity.loadedUrl)) {
                    webViewActivity.webView.clearHistory();
                }
                return;
            default:
                super.onProgressChanged(view, newProgress);
                return;
        }
    }

    @Override
    public boolean onShowFileChooser(
            WebView view,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 1:
                // Mode 1 first answers any callback still pending from an earlier chooser with
                // null. Each ValueCallback needs exactly one reply, and replacing it unanswered
                // would leave the earlier request hanging.
                HelpWebViewActivity activity = (HelpWebViewActivity) this.host;
                if (activity.filePathCallback != null) {
                    activity.filePathCallback.onReceiveValue(null);
                }
                // The new callback is kept on the activity so the reply can be sent once the
                // chooser started with request code 1 returns.
                activity.filePathCallback = filePathCallback;
                // The chooser wraps a GET_CONTENT request for openable images and adds no further
                // initial intents.
                Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("image/*");
                Intent[] intentArray = new Intent[0];
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileChooserIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                activity.startActivityForResult(chooserIntent, 1);
                return true;
            case 2:
                String text = "";
                SupportUtils.logDebug(text);
                Intent fileChooserIntent2 = new Intent(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("image/*");
                // Mode 2 passes the callback to the CommonWebView's onFilePathCallback handler if
                // one is set. Otherwise it answers null at once, so the page sees the choice as
                // cancelled and can ask again. Either way, true is returned.
                CommonWebView commonWebView = (CommonWebView) this.host;
                Function1 onFilePathCallback = commonWebView.getOnFilePathCallback();
                if (onFilePathCallback != null) {
                    onFilePathCallback.invoke(filePathCallback);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            default:
                return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }
    }

    public OfferwallWebChromeClient(KeyEvent.Callback host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }
}
