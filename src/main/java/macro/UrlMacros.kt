package macro

import offerwall.VellezoSdk

/**
 * The macros an in-app browser address is given, with the current values: each key is a macro
 * name in braces, e.g. {APP_ID}.
 */
object UrlMacros {
    fun getAll(): Map<String, String> {
        val params = if (VellezoSdk.isParamsInitialized) VellezoSdk.getParams() else return emptyMap()
        val macros = LinkedHashMap<String, String>()
        params.appId?.let { macros["{APP_ID}"] = it }
        params.userId?.let { macros["{UID}"] = it }
        params.advertisingId?.let { macros["{ADID}"] = it }
        params.gender.value?.let { macros["{GENDER}"] = it }
        macros["{BIRTH_YEAR}"] = params.birthYear.toString()
        return macros
    }
}
