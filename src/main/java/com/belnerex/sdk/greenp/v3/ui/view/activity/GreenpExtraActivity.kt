/*
 * Shows a full-screen page that hosts either the my-page or the inquiry fragment, chosen by the
 * integer "type" extra, for the group named by the "ARG_GROUP_CODE" extra. onCreate first resolves
 * the group's wall settings and closes the activity when the code or the settings are missing. It
 * then styles the header and footer, and only after that attaches the fragment. Any exception in
 * that sequence is logged and the activity stays open. onStart records the window's status bar
 * colour, and onDestroy writes that recorded value back.
 */
package com.belnerex.sdk.greenp.v3.ui.view.activity

import com.belnerex.sdk.greenp.R
import app.layout.MainLayoutBinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.GreenpViewTransfer
import com.belnerex.sdk.greenp.v3.ui.SizeManager
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpCsFragment
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMyPageFragment

class GreenpExtraActivity : AppCompatActivity() {

    /**
     * The "type" extra is matched against these codes. Any other value, including the -1 default
     * read in onCreate, selects no title and no fragment.
     */
    enum class ExtraType(val code: Int) {
        MY_PAGE(1),
        CS(2)
    }

    /**
     * Builds a new fragment for the type and hands it to GreenpViewTransfer along with
     * savedInstanceState and the container id of binding.topFrame. For an unknown type it returns
     * without attaching anything.
     */
    private fun setFragment(type: Int, savedInstanceState: Bundle?, binding: MainLayoutBinding) {
        val fragment: Fragment? = when (type) {
            ExtraType.MY_PAGE.code -> {
                GreenpMyPageFragment()
            }

            ExtraType.CS.code -> {
                GreenpCsFragment()
            }

            else -> null
        }

        fragment?.let {
            // Every intent extra, including ARG_GROUP_CODE and type, is copied into a fresh
            // bundle, so the fragment receives the same arguments the activity was started with.
            val bundle = Bundle().apply {
                this.putAll(intent.extras)
            }

            GreenpViewTransfer.initActivityToFragment(
                savedInstanceState,
                bundle,
                supportFragmentManager,
                it,
                binding.topFrame.id
            )
        }
    }

    /**
     * The three casts and the colour parsing below can throw. Because this runs inside onCreate's
     * try block, such a failure is logged there and setFragment is skipped.
     */
    private fun setInitView(type: Int, binding: MainLayoutBinding, greenpSetting: SettingData) {
        this.window.statusBarColor = ContextCompat.getColor(this.baseContext, R.color.app_black)

        // 1. 텍스트 영역 설정
        binding.footerInclude.let {
            val textView = it.content as GreenpTextView
            val ivIcon = it.icon as AppCompatImageView
            val lytFooter = it.container as LinearLayout

            ivIcon.visibility = View.GONE
            lytFooter.gravity = Gravity.CENTER

            when(type) {
                ExtraType.MY_PAGE.code -> {
                    textView.text = "My Page"
                }

                ExtraType.CS.code -> {
                    textView.text = "문의하기"
                }
            }

            // The value from SizeManager.dpToPx is applied as raw pixels, so no second unit
            // conversion happens.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeManager.dpToPx(18f))
        }

        // 2. 닫기 버튼
        binding.headerInclude.let {
            val lytHeader = it.content as ConstraintLayout

            // Tapping anywhere on the header container closes the activity.
            lytHeader.setOnClickListener { finish() }
            // Color.parseColor throws IllegalArgumentException for a btnColor string it cannot
            // parse, which ends setInitView before the tint is set.
            lytHeader.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(greenpSetting.btnColor))
        }
    }

    /* ===========================================
    * Override Function
    * ============================================ */
    private var savedStatusBarColor: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // Both checks below end the activity before any view setup when the group code or its
            // wall data is absent.
            val groupCode = intent.getStringExtra("ARG_GROUP_CODE")
            if (groupCode == null) {
                finish()
                return
            }

            val groupInfo = GreenpGroup.getInstanceByCode(groupCode)
            val greenpSetting = groupInfo.greenpSetting?.wallData
            if (greenpSetting == null) {
                finish()
                return
            }

            // A missing extra yields -1. That leaves the footer title unchanged and attaches no
            // fragment, while the header still closes the activity.
            val type = intent.getIntExtra("type", -1)
            setInitView(type, binding, greenpSetting)

            setFragment(type, savedInstanceState, binding)
        } catch(e: Exception) {
            // Only the message is logged, and the activity is not finished on this path.
            GLog.e("Extra Activity Create Exception!! : " + e.message)
        }


    }

    override fun onDestroy() {
        // Writes back the colour captured in the most recent onStart. If onStart never ran, the
        // field still holds 0.
        this.window.statusBarColor = savedStatusBarColor
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Captures the status bar colour as it stands at this point, which is after onCreate has
        // already applied app_black in setInitView.
        savedStatusBarColor = this.window.statusBarColor
    }
}
