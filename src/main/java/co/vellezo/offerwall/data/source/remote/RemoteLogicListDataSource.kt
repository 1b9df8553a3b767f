/*
 * Declares remote sources for banner and popup lists, each returned as an RxJava Observable.
 */
package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.Popups
import io.reactivex.Observable as l_2

interface RemoteLogicListDataSource {

    fun getBanners(): l_2<Banners>

    fun getPopups(): l_2<Popups>

}
