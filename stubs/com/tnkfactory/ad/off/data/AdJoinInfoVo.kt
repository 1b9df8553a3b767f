// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. What a join asks the server for: the ad, the user and how the user came.
package com.tnkfactory.ad.off.data

class AdJoinInfoVo(val appId: Long, val userName: String, val actionId: Int = 0)
