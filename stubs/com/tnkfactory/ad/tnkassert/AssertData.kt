// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. An analytics document: its name and JSON text, posted to the TNK server.
package com.tnkfactory.ad.tnkassert

import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.framework.vo.ValueObject

abstract class AssertData {

    abstract val docName: String

    abstract fun postData(): String

    suspend fun send(): ResultState<ValueObject> = TnkCore.getServiceTask().postAssert(docName, postData())
}
