// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. One ad joined in a multi-join, with the points it pays.
package com.tnkfactory.ad.off.data

class AdMultiJoinVo(val app_id: Long, val pnt_amt: Long, val pnt_unit: String)
