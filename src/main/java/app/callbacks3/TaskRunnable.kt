/*
 * Runs one deferred call chosen by opt, casting obj and args to the types that call expects. Cases
 * 0 to 24 pass both to a method of the class named in that branch, and the remaining cases run
 * their work inline. The caller must pair each opt with objects of matching types, because a wrong
 * pairing throws ClassCastException when the task runs, not when it is built. Any opt outside 0 to
 * 27 falls to the last branch.
 */
package app.callbacks3

import android.app.Activity
import android.app.ApplicationExitInfo
import android.content.Context
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import c4.d
import com.google.firebase.perf.metrics.AppStartTrace
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.B1
import com.inmobi.media.C8
import com.inmobi.media.E0
import com.inmobi.media.Mc
import com.inmobi.media.N3
import com.inmobi.media.Q0
import com.inmobi.media.Q5
import com.inmobi.media.Q7
import com.inmobi.media.Ya
import com.inmobi.media.a1_2
import com.inmobi.media.b2_2
import com.inmobi.media.b6_2
import com.inmobi.media.d2_2
import com.inmobi.media.d9
import com.inmobi.media.f5_2
import com.inmobi.media.g6_2
import com.inmobi.media.h1_2
import com.inmobi.media.h6_2
import com.inmobi.media.h7_2
import com.inmobi.media.i2
import com.inmobi.media.k
import com.inmobi.media.l6_2
import com.inmobi.media.pa
import com.inmobi.media.pb_2
import com.inmobi.media.q8
import com.inmobi.media.qa
import com.inmobi.media.qb_2
import com.inmobi.media.r1_2
import com.inmobi.media.rc_2
import com.inmobi.media.t8_2
import com.inmobi.media.u2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import f4.j
import f4.u_2
import g8.l_2
import g8.o0_2
import g8.r0_2
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import qc.b
import w7.w_2
import y6.c

class TaskRunnable(val opt: Int, val obj: Any?, val args: Any?) :
    Runnable {
    override fun run() {
        // Several opts call methods with the same name, and the cast chooses the overload. For
        // example, opts 0 to 3 all call Mc.a, with B1, ByteArray, AdMetaInfo or rc_2 as the second
        // argument.
        when (opt) {
            0 -> Mc.a(obj as Mc, args as B1)
            1 -> Mc.a(obj as Mc, args as ByteArray)
            // args may be null here and in opt 3, because both casts are to nullable types.
            2 -> Mc.a(obj as Mc, args as AdMetaInfo?)
            3 -> Mc.a(obj as Mc, args as rc_2?)
            4 -> N3.a(obj as Map<*, *>, args as Context)
            5 -> N3.b(obj as WindowInsets, args as Context)
            6 -> N3.a(obj as Int, args as Context)
            7 -> Q0.a(obj as Q0, args as rc_2)
            8 -> Q0.a(obj as Q0, args as JSONObject)
            9 -> Q0.a(obj as Context, args as Q0)
            10 -> Q5.a(obj as Q5, args as E0)
            11 -> Q7.a(obj, args as Q7)
            12 -> Ya.a(obj as Ya, args as String)
            13 -> a1_2.a(obj as a1_2, args as ApplicationExitInfo)
            14 -> b6_2.a(obj as b6_2, args as C8)
            15 -> d9.a(
                obj as q8,
                args as t8_2
            )
            16 -> g6_2.a(obj as g6_2, args as d2_2)
            17 -> h1_2.a(obj as Context, args as h1_2)
            18 -> h7_2.a(obj as b2_2, args as h7_2)
            19 -> l6_2.a(obj as LinkedHashMap<*, *>, args as h6_2)
            20 -> pb_2.a(obj as pb_2, args as qb_2)
            21 -> qa.a(obj as b, args as pa)
            22 -> r1_2.b(obj as k, args as String)
            23 -> u2_2.a(obj as i2, args as f5_2)
            24 -> InMobiSdk.c(obj as SdkInitializationListener, args as String)
            // The order matters: the locales are applied first, so recreate rebuilds the activity
            // with the new application locales.
            25 -> {
                (obj as LocaleListCompat).let { locales ->
                    AppCompatDelegate.setApplicationLocales(locales)
                }
                (args as Activity).recreate()
            }
            26 -> {
                (obj as w_2).apply {
                    // The preferences are fetched only once, when the field is still unset and a
                    // Context was passed. A null args leaves the field null.
                    if (a == null && args != null) {
                        a = (args as Context).getSharedPreferences("FirebasePerfSharedPrefs", 0)
                    }
                }
            }
            27 -> {
                (obj as c).let { handler ->
                    (args as CountDownLatch).run {
                        // Any exception is swallowed, so countDown below always runs and releases
                        // a thread waiting on the latch.
                        try {
                            val transportContext = (handler.h.a as j).a(d.HIGHEST)
                            u_2.a().d_3.a(transportContext, 1)
                        } catch (ignored: Exception) {
                        }
                        countDown()
                    }
                }
            }
            else -> {
                (obj as AppStartTrace).b.c(
                    (args as o0_2).build() as r0_2,
                    l_2.FOREGROUND_BACKGROUND
                )
            }
        }
    }
}
