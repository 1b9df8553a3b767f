// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. What a placement view tells its host.
package com.tnkfactory.ad

interface PlacementEventListener {
    fun didAdItemClicked(appId: String, appName: String)
    fun didAdDataLoaded(placementId: String, custData: String)
    fun didFailedToLoad(placementId: String)
    fun didMoreLinkClicked()
}
