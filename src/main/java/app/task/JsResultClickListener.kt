package app.task

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * JavaScript 다이얼로그의 버튼 클릭을 kind 값에 따라 처리한다.
 * kind 0은 alert 확인(result.confirm() 후 dismiss)이고, 나머지는 광고 SDK의 처리 함수로 전달한다.
 */
class JsResultClickListener(
    val result: JsResult,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                result.confirm()
                dialog.dismiss()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
