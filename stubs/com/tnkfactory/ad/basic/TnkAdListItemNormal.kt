// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The normal ad row.
package com.tnkfactory.ad.basic

class TnkAdListItemNormal : TnkAdListBasicItem()
