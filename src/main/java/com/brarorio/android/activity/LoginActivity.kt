/*
 * Hosts the login web page in a CommonWebView and turns callbacks from that page into native
 * actions. A reported login token starts MainActivity, a language code switches the app language,
 * and a preference key is read from private SharedPreferences and sent back into the page. A deep
 * link delivered through onNewIntent carries a token that is stored as the MAID cookie for the app
 * site before the same login path runs. Back presses walk the WebView history first and then need
 * a second press within two seconds to exit.
 */
package com.brarorio.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.brarorio.android.R
import com.brarorio.android.common.MainApplication
import com.brarorio.android.components.CommonWebView
import databinding.ActivityLoginBinding
import java.net.URISyntaxException
import app.support.logging.SupportUtils
import ui.DoubleClickChecker
import util.DateUtils

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    /**
     * Assigned in onCreate; evaluateSharedPreference, onBackPressed and login use it, so none of
     * them may run before onCreate.
     */
    private lateinit var webView: CommonWebView

    companion object {
        private fun finishFromBackPress(activity: LoginActivity) = activity.finish()

        private fun showExitToast(activity: LoginActivity) {
            Toast.makeText(activity, R.string.confirm_finish, Toast.LENGTH_SHORT).show()
        }

        private fun loginFromUi(loginActivity: LoginActivity, loginToken: String) {
            loginActivity.login(loginToken)
        }

        private fun applyLanguage(loginActivity: LoginActivity, languageCode: String) {
            DateUtils.changeLanguage(languageCode, loginActivity, loginActivity.applicationContext)
        }

        /**
         * The page callback is not assumed to arrive on the UI thread, and login starts an
         * activity and destroys the WebView, so the call is moved there.
         */
        private fun loginOnUiThread(loginActivity: LoginActivity, loginToken: String) {
            loginActivity.runOnUiThread { loginFromUi(loginActivity, loginToken) }
        }

        /**
         * Reads key from the private preferences file. A missing key yields null and sends nothing
         * back to the page. Posting with zero delay defers the JavaScript call to the main looper
         * instead of running it inside the page callback.
         */
        private fun getSharedPreference(loginActivity: LoginActivity, key: String) {
            val mainApp = MainApplication.instance
            // Throws if the application instance has not been set yet.
            val context = mainApp!!
            val value = context.getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
                .getString(key, null)
            SupportUtils.logDebug("onGetSharedPreference $key $value")
            value?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    loginActivity.evaluateSharedPreference(key, it)
                }, 0)
            }
        }

        /**
         * Returns true when the activity handled the URL itself and false to let the WebView load
         * it. A null request turns into the string "null", which matches no branch and so returns
         * false.
         */
        private fun shouldOverrideUrl(loginActivity: LoginActivity, view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            // contains matches the host text anywhere in the URL, including its path or query, and
            // matching URLs are opened outside the WebView.
            if (url.contains("facebook.com") || url.contains("google.com")) {
                DateUtils.openBrowser(loginActivity, url)
                return true
            } else if (url.startsWith("market://")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    if (intent != null) {
                        // ANDing with the inverse of the four URI-grant flags clears just those
                        // bits and keeps every other flag the parsed intent carried.
                        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                        loginActivity.startActivity(intent)
                    }
                } catch (e: URISyntaxException) {
                    SupportUtils.logWarningWithCaller(e)
                }
                // market URLs are consumed even when parsing fails, so the WebView never loads
                // them.
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Escapes both strings before inserting them, so a stored value such as it's reaches the page
     * as it\'s.
     */
    private fun evaluateSharedPreference(key: String, storedValue: String) {
        webView.evaluateJavascript(
            "common.getSharedPreference('${escapeJs(key)}','${escapeJs(storedValue)}')"
        ) { }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun escapeJs(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        webView = binding.webView
        webView.clearWebData()

        val startUrl = "https://app.sample.example/app"
        webView.startUrl = startUrl

        // Each page callback forwards to a companion helper along with this activity.
        webView.onShouldOverrideUrlLoading = { view, request -> shouldOverrideUrl(this, view, request) }
        webView.onLogCat = { loginToken -> loginOnUiThread(this, loginToken) }
        webView.onSetLanguage = { languageCode -> applyLanguage(this, languageCode) }
        webView.onGetSharedPreference = { key -> getSharedPreference(this, key) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only intents delivered here are read for deep links; onCreate does not inspect the
        // launching intent.
        handleUrlScheme(intent)
    }

    override fun onPause() {
        super.onPause()
        // Disable the transition animation
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // The exit logic runs only once the WebView has no history left to go back through.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // A second press within two seconds finishes the activity
            val pendingRunnables = DoubleClickChecker.pendingRunnables
            val runnable = pendingRunnables["ON_BACK_PRESSED"]
            // A stored runnable means the first press came less than two seconds ago: cancel its
            // timer, remove it and finish.
            if (runnable != null) {
                DoubleClickChecker.handler.removeCallbacks(runnable)
                pendingRunnables.remove("ON_BACK_PRESSED")
                finishFromBackPress(this)
            } else {
                // First press: store a runnable that removes its own key after 2000 ms, so any
                // press after that starts over with the toast.
                val resetRunnable = Runnable { DoubleClickChecker.pendingRunnables.remove("ON_BACK_PRESSED") }
                pendingRunnables["ON_BACK_PRESSED"] = resetRunnable
                showExitToast(this)
                DoubleClickChecker.handler.postDelayed(resetRunnable, 2000L)
            }
        }
    }

    private fun handleUrlScheme(intent: Intent?) {
        if (intent != null) {
            val data = intent.data
            val urlType = data?.getQueryParameter("type")
            val token = data?.getQueryParameter("token")
            // A token with any character outside the cookie-octet set, such as a space or ';',
            // ends handling without setting a cookie or logging in. A missing token passes this
            // check.
            if (token != null && !isCookieValue(token)) {
                return
            }
            val u = data.toString()
            val cookieManager = CookieManager.getInstance()
            // Max-Age 31536000 seconds is 365 days; the cookie is set for the same URL the WebView
            // starts on.
            val cookie = "MAID=$token; HttpOnly; SameSite=Lax; Max-Age=31536000; secure"

            val url = "https://app.sample.example/app"
            cookieManager.setCookie(url, cookie)
            // Flushing writes the cookie to storage before login leaves this activity.
            cookieManager.flush()

            // A missing token becomes an empty string, which login ignores.
            login(token ?: "")
        }
    }

    // Accepts only characters allowed in a cookie value (RFC 6265 cookie-octet)
    private fun isCookieValue(value: String): Boolean =
        value.all { it in '\u0021'..'\u007e' && it != '"' && it != ',' && it != ';' && it != '\\' }

    /**
     * An empty token does nothing. Otherwise MainActivity starts without animation, and this
     * WebView is destroyed before finish, so later page callbacks must not touch it.
     */
    private fun login(loginToken: String) {
        if (loginToken.isNotEmpty()) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            webView.destroy()
            finish()
        }
    }
}
