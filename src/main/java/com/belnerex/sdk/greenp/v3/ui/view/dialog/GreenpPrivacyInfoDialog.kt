/*
 * Shows a full-screen dialog the user cannot cancel, with a WebView that loads a start URL joined
 * from two GKey.decrypt results and a close icon tinted with SettingData.btnColor.
 * createBasicDialog puts the SettingData in the fragment arguments, and each access reads it back
 * from there. Link loads are filtered by shouldOverrideUrlLoading. JavaScript alert and confirm
 * calls are answered with GreenpMessgeDialog instances shown in this dialog's child fragment
 * manager, whose DialogActionListener callbacks resolve the page's JsResult.
 */
package com.belnerex.sdk.greenp.v3.ui.view.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.listener.DialogActionListener
import app.layout.WebViewBinding
import java.net.URL

class GreenpPrivacyInfoDialog :
    DialogFragment() {
    private var sendActionListener: DialogActionListener? = null
    // In the arguments, so a dialog the system recreates keeps it.
    private val _settingData get() = requireArguments().getSerializable("greenp_setting_data") as SettingData

    companion object {
        fun createBasicDialog(settingData: SettingData): GreenpPrivacyInfoDialog {
            return GreenpPrivacyInfoDialog().apply {
                arguments = Bundle().apply { putSerializable("greenp_setting_data", settingData) }
            }
        }

        private fun onCloseButtonClick(dialog: GreenpPrivacyInfoDialog, view: View) {
            dialog.dismiss()
        }
    }

    /**
     * Returns the host part, or null when URL rejects the string; the exception is printed, not
     * rethrown.
     */
    private fun getDomainFromUrl(urlString: String): String? {
        return try {
            val url = URL(urlString)
            url.host
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun initView(binding: WebViewBinding) {
        binding.toolbarInclude.icon.apply {
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(_settingData.btnColor))
            setOnClickListener { onCloseButtonClick(this@GreenpPrivacyInfoDialog, this) }
        }

        // Each part is decrypted with a key made from the simple class name of
        // GreenpApiConfig.Endpoints, and the two results are joined in order.
        val startUrl =
            GKey.decrypt(
                "AQIDBAUGBwgJCgsM:rBYznSZymm2To8oT6JXRcQgkbRfPrw==",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
            ) +
                    GKey.decrypt(
                        "AQIDBAUGBwgJCgsM:twYswiU63DSTsNoT55PZeA==",
                        GKey.makeKey(GreenpApiConfig.Endpoints::class.java.simpleName)
                    )

        binding.webView.run {
            // onJsAlert and onJsConfirm below only fire when JavaScript is on; DOM storage gives
            // the page web storage.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Only http and https links are examined; any other scheme returns true, so
                    // the WebView neither loads it nor hands it elsewhere.
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        GLog.d("shouldOverrideUrlLoading loadUrl : $url")
                        // The host is taken from the same URL string, so when parsing succeeds the
                        // contains check finds it and returning false lets the WebView load the
                        // page itself; when the check fails the URL goes to an ACTION_VIEW intent
                        // instead.
                        val domain = getDomainFromUrl(url).toString()
                        if (domain.isNotEmpty()) {
                            return if (url.contains(domain)) {
                                false
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                view?.context?.startActivity(intent)
                                true
                            }
                        }
                    }
                    return true
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    // Returning true tells the WebView the app handles the alert, so the page
                    // waits until result is resolved; here the dialog's only button, placed as a
                    // cancel button, does so through onConfirm().
                    message?.let {
                        GreenpMessgeDialog.createCallbackDialog(
                            "\uc6f9 \ud398\uc774\uc9c0 \uc54c\ub9bc",
                            "OK",
                            it,
                            _settingData,
                            object : DialogActionListener {
                                override fun onConfirm() {
                                    result?.confirm()
                                }
                            }
                        ).run { show(this@GreenpPrivacyInfoDialog.childFragmentManager, "") }
                    }
                    return true
                }

                override fun onJsConfirm(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    message?.let {
                        GreenpMessgeDialog.createMultiDialog(
                            "\uc6f9 \ud398\uc774\uc9c0 \ud655\uc778",
                            "OK",
                            "\ucde8\uc18c",
                            it,
                            _settingData,
                        ).run {
                            // "OK" is the check button: it confirms the JsResult and closes.
                            actionHandleListener = object : DialogActionListener {
                                override fun onConfirm() {
                                    // The right-hand button goes through onCancelButtonClick,
                                    // which calls this first, cancelling the JsResult so the
                                    // page's confirm() yields false. It then calls
                                    // onConfirm(false), ignored below, and dismisses the message
                                    // dialog itself.
                                    result?.cancel()
                                }

                                override fun onConfirm(isLeft: Boolean) {
                                    if (isLeft) {
                                        result?.confirm()
                                        this@run.dismiss()
                                    }
                                }
                            }
                            // The child fragment manager ties the message dialog to this dialog's
                            // fragment.
                            show(this@GreenpPrivacyInfoDialog.childFragmentManager, "")
                        }
                    }
                    return true
                }
            }

            loadUrl(startUrl)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setStyle(STYLE_NO_FRAME, R.style.greenp_dialog_theme)
            // The back key cannot dismiss the dialog; the close icon does.
            isCancelable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WebViewBinding.inflate(inflater, container, false)
        initView(binding)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // #80000000 is black at half alpha, dimming whatever shows behind the full-size
            // window.
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Bottom gravity and the greenp_dialog_animation_up_down style set where the window
            // sits and how it enters and leaves.
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.greenp_dialog_animation_up_down)
        }
    }
}
