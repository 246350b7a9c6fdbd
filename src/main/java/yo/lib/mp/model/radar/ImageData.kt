/*
 * Describes one radar image (its id, title, time steps and extent), filled from JSON by parseJson.
 */
package yo.lib.mp.model.radar

import kotlinx.serialization.json.JsonElement
import rs.lib.mp.json.f_2

class ImageData {
    @JvmField
    var id: Int = 0
    /**
     * These lateinit fields are set only by parseJson; reading one on an instance built with the
     * bare constructor throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    lateinit var times: TimesData
    lateinit var extent: Extent

    companion object {
        fun parseJson(json: JsonElement): ImageData? {
            var id = f_2.m(json, "id", 0)
            // A null title, times, TimesData or extent result rejects the whole image; id has no
            // such check.
            var title = f_2.e(json, "title") ?: return null
            var timesJson = f_2.n(json, "times") ?: return null
            var timesData = TimesData.parseJson(timesJson) ?: return null
            var extentJson = f_2.n(json, "extent") ?: return null
            val extent = Extent.parseJson(extentJson)
            val out = ImageData()
            out.id = id
            out.title = title
            out.times = timesData
            out.extent = extent
            return out
        }
    }
}
