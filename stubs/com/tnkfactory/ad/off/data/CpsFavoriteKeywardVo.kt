// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. A recommended CPS search keyword: id, text and rank.
package com.tnkfactory.ad.off.data

class CpsFavoriteKeywardVo(val id: Int, val keyword: String, val rank: Int)
