// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The server's answer to an action (attendance pay): code, message and points paid.
package com.tnkfactory.ad.off.data

class AdActionInfoVo(val retCode: Int, val message: String, val pointAmount: Long)
