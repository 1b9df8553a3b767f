/*
 * The display options the host sets: title, call-button content, list layout, loading view class,
 * toolbar layout, system-bar style and extra params. The paired properties are aliases whose
 * getters and setters go through one backing field, so setting callButtonType also changes
 * buttonContentType and contentType.
 */
package offerwall

import android.view.View
import co.vellezo.offerwall.R

/**
 * How the host wants the offerwall shown. The button style and the list style are each read under
 * three names.
 */
class UserSession {

    var title: String = ""

    var contentType: ButtonContentType = ButtonContentType.Text

    var buttonContentType: ButtonContentType
        get() = contentType
        set(value) { contentType = value }

    var callButtonType: ButtonContentType
        get() = contentType
        set(value) { contentType = value }

    var layout: LayoutType = LayoutType.List

    var listType: LayoutType
        get() = layout
        set(value) { layout = value }

    var displayStyle: LayoutType
        get() = layout
        set(value) { layout = value }

    var enabled: Boolean = false

    var isBrandEnabled: Boolean = false

    var loadingViewClass: Class<out View> = View::class.java

    @JvmField var toolbarLayoutId: Int = R.layout.vellezo_webview_toolbar

    @JvmField var lightSystemBars: Boolean = false

    var useLightBars: Boolean
        get() = lightSystemBars
        set(value) { lightSystemBars = value }

    var params: Map<String, Any?> = HashMap()
}
