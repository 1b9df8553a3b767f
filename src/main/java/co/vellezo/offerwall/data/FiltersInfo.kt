/*
 * Holds targeting filters; the strings default to null and the arrays to empty.
 */
package co.vellezo.offerwall.data

class FiltersInfo {
    var targetPackages: String? = null
    var targetMinOsVer: String? = null
    var targetAges: Array<AgeFilter> = arrayOf()
    var detargetGenders: Array<String> = arrayOf()
}
