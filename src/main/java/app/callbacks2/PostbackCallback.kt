/*
 * Handles the outcome of a postback for one installed package, chosen by kind. With kind 0
 * (success), it deletes the stored package info and sends a local "postback_complete" broadcast.
 * With any other kind, the value is treated as the failure. Only an HTTP 4xx response deletes the
 * record and then tries to read the error body as a VellezoError; other errors leave the record
 * stored.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.local.InstallPackages
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import kotlin.jvm.internal.Lambda
import retrofit2.HttpException

class PostbackCallback(val context: Context, val packageName: String, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when(kind){
            0->{
                InstallPackages.deletePackageInfo(context, packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("postback_complete"))
            }
            else -> {
                // A failure value that is not a Throwable throws a ClassCastException here.
                val exception = p0 as Throwable
                if(exception is HttpException){
                    val ex = exception as HttpException

                    // Integer division keeps only the hundreds digit, so 404 / 100 = 4 matches,
                    // while 500 / 100 = 5 and 399 / 100 = 3 do not.
                    if(ex.code() / 100 == 4) {
                        val responseBody = ex.response()
                        val gson = GsonBuilder().create()

                        try {
                            // The delete runs before the body is read, so the record is removed
                            // even when parsing then fails.
                            InstallPackages.deletePackageInfo(context, packageName)
                            // A null or empty error body makes Gson return null, so the safe call
                            // on the next line skips it.
                            val errorObj = gson.fromJson(
                                responseBody?.errorBody()?.string(),
                                VellezoError::class.java
                            )
                            errorObj?.message
                        } catch (e: IOException) {

                        } catch (e: JsonParseException) {
                        }

                    }
                }
            }
        }
    }
}
