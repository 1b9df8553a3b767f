/*
 * Implements a (String) -> Any callback whose behaviour is chosen by kind, so one class serves
 * both the WebViewClient hooks and the bridge's title updates for a WebViewFragment. Page start
 * and finish work with WebViewFragment.onReceivedError through customViewActive. Start sets it
 * true, an error sets it false and adds a RetryErrorView, and finish hides that view only while
 * the flag is still true. As a result, an error view survives the finish of the failing load and
 * is hidden after the next load that reports no error.
 */
package app.task

import co.vellezo.offerwall.R
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import offerwall.parseSchemeIntent
import offerwall.startActivitySafely
import java.util.regex.Pattern

/**
 * WebViewFragment의 페이지 이벤트와 제목 변경을 kind 값으로 구분해 처리한다.
 * [HANDLE_PAGE_STARTED]는 onPageStarted를 처리한다 (로딩을 켜고 customView 숨김을 허용함).
 * [HANDLE_OVERRIDE]는 shouldOverrideUrlLoading을 처리한다 (http/https는 webView에서 열고, 그 외 scheme은 intent로 실행).
 * [HANDLE_PAGE_FINISHED]는 onPageFinished를 처리한다 (customView를 치움).
 * [HANDLE_TITLE]은 액션 바 제목을 설정한다.
 */
class WebFragmentHandler(
    val host: WebViewFragment,
    val kind: Int
) : (String) -> Any {
    fun onSetTitle(title: String) {
        invoke(title)
    }

    override fun invoke(p1: String): Any = when (kind) {
        HANDLE_PAGE_STARTED -> {
            host.setLoading(true)
            host.customViewActive = true
            Unit
        }
        HANDLE_OVERRIDE -> {
            p1.isNotEmpty() && when {
                Pattern.compile("^(https?)://.*").matcher(p1).matches() -> {
                    host.getWebView().loadUrl(p1)
                    true
                }
                else -> {
                    val intent = parseSchemeIntent(Uri.parse(p1))
                    intent?.run {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clears the four URI-permission grant flags from the parsed intent and
                        // nulls component and selector, so the system resolves it as an implicit
                        // intent.
                        flags = flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                        component = null
                        selector = null
                    }
                    host.requireContext().startActivitySafely(intent)
                }
            }
        }
        HANDLE_PAGE_FINISHED -> {
            if (host.customViewActive) {
                host.customView?.let {
                    it.visibility = View.GONE
                    host.customView = null
                }
            }
            Unit
        }
        else -> {
            host.requireActivity().let { fragmentActivity ->
                (fragmentActivity as? AppCompatActivity)?.supportActionBar?.customView?.let {
                    it.findViewById<TextView?>(R.id.view_title)?.text = p1
                }
            }
            Unit
        }
    }

    companion object {
        const val HANDLE_PAGE_STARTED = 0
        const val HANDLE_OVERRIDE = 1
        const val HANDLE_PAGE_FINISHED = 2
        const val HANDLE_TITLE = 3
    }
}
