// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. A curation of the offerwall: its type, title and the ads it lists.
package com.tnkfactory.ad.rwd.data.view

class AdListCuration(val crt_type: Int, val crt_title: String, val app_id_list: List<Long>)
