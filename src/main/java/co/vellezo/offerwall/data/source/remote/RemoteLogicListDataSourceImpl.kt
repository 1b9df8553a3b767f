/*
 * Returns banner and popup Observables straight from the ad list request service with ErrorAction
 * applied, without caching or subscribing, so each call gives a fresh request.
 */
package co.vellezo.offerwall.data.source.remote

import offerwall.api.AdListRequests
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.Popups
import io.reactivex.Observable as l_2
import app.offerwall.util.ErrorAction

class RemoteLogicListDataSourceImpl : RemoteLogicListDataSource {

    override fun getBanners(): l_2<Banners> {
        return AdListRequests.service.getBanners().compose(ErrorAction())
    }

    override fun getPopups(): l_2<Popups> {
        return AdListRequests.service.getPopups().compose(ErrorAction())
    }

}
