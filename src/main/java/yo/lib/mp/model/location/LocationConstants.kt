/*
 * Tells whether a lowercase country id is one of twenty fixed entries; null or "DE" gives false.
 */
package yo.lib.mp.model.location

object LocationConstants {
    private val FORECA_RADAR_COUNTRIES = "at be ch cz de dk es fi fr gb ie it nl no pl pt se au jp kr".split(" ")

    fun isForecaRadarCountry(countryId: String?) = countryId in FORECA_RADAR_COUNTRIES
}
