// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The SDK's navigation: message dialogs and an ad's detail (its landing page).
package com.tnkfactory.ad.off

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tnkfactory.ad.off.data.AdListVo
import kotlin.jvm.internal.Ref
import navigation.click.NaviClickListener

class TnkOffNavi(val activity: FragmentActivity) {

    /** A message with a confirm button (runs onConfirm) and a close button. */
    fun showDialog(context: Context, message: String, onConfirm: () -> Unit): Dialog {
        val dialog = Dialog(context)
        val ref = Ref.ObjectRef<Dialog>()
        ref.element = dialog
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(context).apply { text = message })
        layout.addView(Button(context).apply {
            text = "확인"
            setOnClickListener(NaviClickListener(this@TnkOffNavi, manager, ref, onConfirm, 0))
        })
        layout.addView(Button(context).apply {
            text = "닫기"
            setOnClickListener(NaviClickListener(this@TnkOffNavi, manager, ref, onConfirm, 1))
        })
        dialog.setContentView(layout)
        dialog.show()
        return dialog
    }

    /** Opens the ad's landing page; an ad without one shows its description. */
    fun moveToDetail(activity: Activity, vo: AdListVo) {
        if (vo.linkUrl.isNotEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(vo.linkUrl)))
        } else {
            showDialog(activity, vo.title + "\n" + vo.actn_desc) {}
        }
    }

    object g {
        /** confirm: close the dialog, then run the action */
        @JvmStatic
        fun a(navi: TnkOffNavi, manager: WindowManager?, ref: Ref.ObjectRef<*>?, action: () -> Unit, v: View?) {
            (ref?.element as? Dialog)?.dismiss()
            action()
        }

        /** close: close the dialog only */
        @JvmStatic
        fun b(navi: TnkOffNavi, manager: WindowManager?, ref: Ref.ObjectRef<*>?, action: () -> Unit, v: View?) {
            (ref?.element as? Dialog)?.dismiss()
        }
    }
}
