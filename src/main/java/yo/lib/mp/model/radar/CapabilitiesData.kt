/*
 * Holds the radar images parsed from a JSON capabilities document and finds them by numeric id;
 * parseJson builds the list once, and getImageData scans it.
 */
package yo.lib.mp.model.radar

import kotlinx.serialization.json.JsonElement
import rs.lib.mp.json.f_2

class CapabilitiesData {
    var images: List<ImageData>? = null

    /**
     * Returns the first image whose id matches, or null when images was never set or nothing
     * matches.
     */
    fun getImageData(id: Int): ImageData? {
        return images?.find { id == it.id }
    }

    companion object {
        const val ID_GLOBAL_PRECIP_FORECAST = 1
        const val ID_EUROPE_RADAR_AND_PRECIP_FORECAST = 5
        const val ID_NORTH_AMERICA_RADAR_AND_PRECIP_FORECAST = 10
        const val ID_EASTERN_ASIA_RADAR_AND_EXTRAPOLATION = 20
        const val ID_AUSTRALIA_RADAR_AND_PRECIP_FORECAST = 21

        const val ID_GLOBAL_PRECIP_FORECAST_15MIN = 22

        /**
         * Returns null only when the "images" lookup yields null; entries that ImageData.parseJson
         * rejects are skipped, so a document whose entries all fail still gives a result with an
         * empty list.
         */
        fun parseJson(json: JsonElement):CapabilitiesData? {
            val array = f_2.d(json, "images") ?: return null
            val list = ArrayList<ImageData>()
            for (element in array) {
                val imageData = ImageData.parseJson(element)
                if (imageData == null) continue
                list.add(imageData)
            }
            val out = CapabilitiesData()
            out.images = list
            return out
        }
    }
}
