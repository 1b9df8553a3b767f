/*
 * Hosts a web page in a fragment: it loads the "url" argument, shows the "title" argument in the
 * action bar and exposes jsBridge to page scripts as SharedWeb. Page events flow from the WebView
 * into PageEventWebViewClient and WebFragmentHandler, which call back into this fragment's
 * setLoading, customView and customViewActive. JavaScript alerts and bridge dialogs end in
 * showDialog. The lazy clients and bridge need an attached activity, and jsBridge also needs web,
 * so they are first touched in onViewCreated after the views are found.
 */
package app.task

import co.vellezo.offerwall.R
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseFragment
import app.ui.ActionBarSetup
import app.webbridge.AlertDialogBuilder
import app.webbridge.RetryErrorView

open class WebViewFragment : BaseFragment() {
    lateinit var web: WebView
    lateinit var linearLayout: FrameLayout
    /**
     * Non-null only while a RetryErrorView made by onReceivedError is kept. The page-finished
     * handler hides it and resets this field to null.
     */
    var customView: RetryErrorView? = null
    /**
     * Starts true. onReceivedError sets it false so the following onPageFinished leaves the error
     * view in place, and the page-started handler sets it back to true.
     */
    var customViewActive: Boolean = true
    val chromeClient: FileChooserChromeClient by lazy {
        FileChooserChromeClient(requireActivity()) { message, listener, cancelable ->
            showDialog(message = message, positiveListener = listener, cancelable = cancelable)
        }
    }

    val webClient: PageEventWebViewClient by lazy {
        PageEventWebViewClient(
            WebFragmentHandler(this, WebFragmentHandler.HANDLE_PAGE_STARTED),
            WebFragmentHandler(this, WebFragmentHandler.HANDLE_OVERRIDE),
            WebFragmentHandler(this, WebFragmentHandler.HANDLE_PAGE_FINISHED),
            ::onReceivedError
        )
    }

    val jsBridge: WebViewBridge by lazy {
        WebViewBridge(
            activity = requireActivity(),
            webView = getWebView(),
            pageHandler = WebFragmentHandler(this, WebFragmentHandler.HANDLE_TITLE),
            dialogHandler = { message, listener, cancelable, cancelListener ->
                showDialog(message = message, positiveListener = listener, cancelable = cancelable, cancelListener = cancelListener)
            },
            confirmCallbacks = { message, positiveText, positiveListener, negativeText, negativeListener, cancelListener ->
                showDialog(message, positiveText, positiveListener, negativeText, negativeListener, true, cancelListener = cancelListener)
            }
        )
    }

    fun getWebView(): WebView {
        return web
    }

    fun showDialog(
        message: String,
        positiveText: String = "확인",
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeText: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        cancelListener: DialogInterface.OnCancelListener? = null
    ) {
        // Any exception while building or showing the dialog is swallowed, and no dialog appears.
        // One example is requireContext() throwing once the fragment is detached.
        try {
            AlertDialogBuilder(requireContext()).apply {
                this.message = message
                this.positiveText = positiveText
                this.positiveListener = positiveListener
                this.negativeText = negativeText
                this.negativeListener = negativeListener
                this.cancelable = cancelable
                this.cancelListener = cancelListener
                build().show()
            }
        } catch (e: Exception) {
            return
        }
    }

    // 페이지 로딩 오류 시 customView를 띄우고, 이어지는 onPageFinished에서 숨겨지지 않게 한다.
    fun onReceivedError() {
        customViewActive = false
        // Reuses the existing error view, so repeated errors before it is cleared add only one
        // RetryErrorView to the container.
        if (customView == null) {
            customView = RetryErrorView(requireContext()).also { linearLayout.addView(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (inflater.inflate(R.layout.activity_web_notification, container, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // web still refers to this destroyed instance until onViewCreated assigns a new one.
        getWebView().destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        web = view.findViewById(R.id.webView)
        linearLayout = view.findViewById(R.id.web_container)

        // A missing title argument becomes an empty string before it is handed to ActionBarSetup.
        val title = arguments?.getString("title") ?: ""
        requireActivity().let {
            if (it is AppCompatActivity) {
                it.supportActionBar?.let(ActionBarSetup(it, title))
            }
        }
        getWebView().apply {
            // Exposes jsBridge to page JavaScript as window.SharedWeb. This is the first use of
            // the lazy bridge, so web must be assigned before this point.
            addJavascriptInterface(jsBridge, "SharedWeb")
            scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            webViewClient = webClient
            webChromeClient = chromeClient
            WebView.setWebContentsDebuggingEnabled(false)
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                // Compatibility mode lets the WebView decide which insecure subresources of an
                // HTTPS page load. LOAD_NO_CACHE below makes loads skip the cache and go to the
                // network.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                allowFileAccess = false //file 접근 차단 권한
                allowContentAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                // With multiple windows supported, window-opening requests are passed to
                // FileChooserChromeClient.onCreateWindow.
                setSupportMultipleWindows(true) // 새창 띄우기 허용 여부
            }

            val cookieManager = CookieManager.getInstance().apply {
                setAcceptCookie(true)
                // Third-party cookie acceptance is set per WebView, so it applies to this instance
                // only.
                setAcceptThirdPartyCookies(getWebView(), true)
            }

            val postUrl = arguments?.getString("url")
            postUrl?.also {
                getWebView().loadUrl(it)
            } ?: run {
                requireActivity().finish()
            }
        }
    }
}
