// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The SDK's state: the user, the COPPA flag, the server calls and the repository of
// the ads, curations and news it has loaded.
package com.tnkfactory.ad.rwd

import androidx.lifecycle.MutableLiveData
import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.TnkRwdCategory
import com.tnkfactory.ad.off.data.PlacementPubInfo
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.repository.rpc.parser.AdListParser
import com.tnkfactory.ad.rwd.api.ServiceTask
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.ad.rwd.data.constants.ErrorCodes
import com.tnkfactory.ad.rwd.data.view.AdListCuration
import com.tnkfactory.framework.vo.ValueObject

object TnkCore {

    @JvmField
    val offRepository = OffRepository()

    @JvmField
    var userName: String = ""

    @JvmField
    var coppa: Boolean = false

    private val serviceTask = ServiceTask()

    fun getOffRepository(): OffRepository = offRepository

    fun getServiceTask(): ServiceTask = serviceTask

    /** Asks the server for CPS ads matching keyword and adds those not yet held to the ad list. */
    suspend fun cpsSearch(keyword: String): List<AdListVo> {
        val found = offRepository.checked(serviceTask.cpsSearch(keyword)).let {
            AdListParser.parseAdListItem(it["ad_list"] as ValueObject)
        }
        offRepository.merge(found)
        return found
    }

    /** The answer's object when its ret_cd is 0; else a TnkException with the server's code. */
    class TnkException(val error: TnkError) : Exception(error.message)
}

class OffRepository {

    val dataChanged = MutableLiveData<Boolean>()
    val adList = ArrayList<AdListVo>()
    val curiation = ArrayList<AdListCuration>()
    val categories = ArrayList<TnkRwdCategory>()
    var pubInfo = PlacementPubInfo()
    private val newsList = ArrayList<AdListVo>()

    fun getNewsList(): ArrayList<AdListVo> = newsList

    /** Loads the offerwall's ads and curations from the server, replacing those held. */
    suspend fun loadAdList() {
        val answer = checked(TnkCore.getServiceTask().getAdList())
        val ads = AdListParser.parseAdListItem(answer["ad_list"] as ValueObject)
        val curations = (answer["curation_list"] as? ValueObject)?.let { AdListParser.parseCurationList(it) } ?: arrayListOf()
        val cats = (answer["category_list"] as? ValueObject)?.let { AdListParser.parseCategoryList(it) } ?: arrayListOf()
        synchronized(this) {
            (answer["pub_info"] as? ValueObject)?.let { pubInfo = AdListParser.parsePlacementPubInfo(it) }
            categories.clear()
            categories.addAll(cats)
            adList.clear()
            adList.addAll(ads)
            curiation.clear()
            curiation.addAll(curations)
        }
        dataChanged.postValue(true)
    }

    fun loadNewsAdData(): RepositoryTask<ArrayList<AdListVo>> = RepositoryTask {
        val answer = checked(TnkCore.getServiceTask().getNewsList())
        val news = AdListParser.parseAdListItem(answer["ad_list"] as ValueObject)
        synchronized(this) {
            newsList.clear()
            newsList.addAll(news)
        }
        dataChanged.postValue(true)
        news
    }

    internal fun merge(found: List<AdListVo>) {
        synchronized(this) {
            found.filter { vo -> adList.none { it.appId == vo.appId } }.forEach { adList.add(it) }
        }
        dataChanged.postValue(true)
    }

    internal fun checked(state: ResultState<ValueObject>): ValueObject {
        when (state) {
            is ResultState.Error -> throw TnkCore.TnkException(state.e)
            is ResultState.Success -> {
                val code = (state.value["result"] as? ValueObject)?.getInt("ret_cd", 0) ?: 0
                if (code != ErrorCodes.SUCCESS) {
                    val message = (state.value["result"] as ValueObject).getString("ret_msg", ErrorCodes.getErrorMessage(code))
                    throw TnkCore.TnkException(TnkError(code, message))
                }
                return state.value
            }
        }
    }
}

/** A repository load with its success and error handlers; execute runs it. */
class RepositoryTask<T>(private val work: suspend () -> T) {
    private var onSuccess: ((T) -> Unit)? = null
    private var onError: ((String?) -> Unit)? = null

    fun setOnSuccess(handler: (T) -> Unit): RepositoryTask<T> = apply { onSuccess = handler }

    fun setOnError(handler: (String?) -> Unit): RepositoryTask<T> = apply { onError = handler }

    suspend fun execute() {
        val result = try {
            work()
        } catch (e: Exception) {
            onError?.invoke(e.message)
            return
        }
        onSuccess?.invoke(result)
    }
}
