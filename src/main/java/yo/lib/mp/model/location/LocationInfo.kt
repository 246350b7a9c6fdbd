/*
 * Wraps a possibly null country id; isUsa matches lowercase "us" only.
 */
package yo.lib.mp.model.location

class LocationInfo(val countryId: String?) {
    val isUsa get() = countryId == "us"
}
