// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The SDK's server calls: form posts to the TNK server, answers parsed to
// ValueObject. The address goes through app.config.ServerUrls, so runs and tests reach the
// stand-in server.
package com.tnkfactory.ad.rwd.api

import app.config.ServerUrls
import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.ad.rwd.data.constants.ErrorCodes
import com.tnkfactory.framework.vo.ValueObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class ServiceTask {

    companion object {
        const val BASE_URL = "https://api.tnkfactory.com/tnk"
    }

    suspend fun getPlacementAdList(placementId: String): ResultState<ValueObject> =
        call("/placement/list", mapOf("plcmt_id" to placementId))

    suspend fun getAdList(): ResultState<ValueObject> = call("/ad/list", mapOf())

    suspend fun getNewsList(): ResultState<ValueObject> = call("/news/list", mapOf())

    suspend fun cpsSearch(keyword: String): ResultState<ValueObject> = call("/cps/search", mapOf("keyword" to keyword))

    suspend fun requestJoin(appId: Long, actionId: Int): ResultState<ValueObject> =
        call("/ad/join", mapOf("app_id" to appId.toString(), "actn_id" to actionId.toString()))

    suspend fun sendPayForAttend(appId: Long): ResultState<ValueObject> =
        call("/ad/attend", mapOf("app_id" to appId.toString()))

    suspend fun getEarnPoint(): ResultState<ValueObject> = call("/point/query", mapOf())

    suspend fun getFavoriteKeywords(): ResultState<ValueObject> = call("/cps/keywords", mapOf())

    /** Posts an analytics document (its JSON text) under its name. */
    suspend fun postAssert(docName: String, json: String): ResultState<ValueObject> =
        post("/assert/" + docName, json, "application/json; charset=utf-8")

    private suspend fun call(path: String, params: Map<String, String>): ResultState<ValueObject> {
        val all = LinkedHashMap(params)
        all["user"] = TnkCore.userName
        all["coppa"] = if (TnkCore.coppa) "Y" else "N"
        val body = all.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        return post(path, body, "application/x-www-form-urlencoded")
    }

    private suspend fun post(path: String, body: String, type: String): ResultState<ValueObject> =
        withContext(Dispatchers.IO) {
            try {
                val conn = URL(ServerUrls.resolve(BASE_URL + path)).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.setRequestProperty("Content-Type", type)
                conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val code = conn.responseCode
                if (code != 200) {
                    conn.disconnect()
                    return@withContext ResultState.Error(TnkError(ErrorCodes.NETWORK, "HTTP $code"))
                }
                val text = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                conn.disconnect()
                ResultState.Success(ValueObject.parse(text))
            } catch (e: Exception) {
                ResultState.Error(TnkError(ErrorCodes.NETWORK, e.message ?: ErrorCodes.getErrorMessage(ErrorCodes.NETWORK), e))
            }
        }
}
