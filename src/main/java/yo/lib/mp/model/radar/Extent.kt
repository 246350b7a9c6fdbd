/*
 * Builds a lon/lat bounding box by reading four keys of a JSON object as doubles.
 */
package yo.lib.mp.model.radar

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Extent(val minLon: Double, val maxLon: Double, val minLat: Double, val maxLat: Double) {
    companion object {
        /**
         * A missing key or a non-numeric primitive becomes NaN instead of failing, but
         * json.jsonObject throws IllegalArgumentException when json is not an object.
         */
        fun parseJson(json: JsonElement) = listOf("minLon", "maxLon", "minLat", "maxLat")
            .map { json.jsonObject[it]?.jsonPrimitive?.doubleOrNull ?: Double.NaN }.let { Extent(it[0], it[1], it[2], it[3]) }
    }
}
