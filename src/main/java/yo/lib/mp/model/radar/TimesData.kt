/*
 * Holds an image's update stamp and its list of available time strings, with current selecting one
 * of them.
 */
package yo.lib.mp.model.radar

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import rs.lib.mp.json.f_2

class TimesData {
    lateinit var updated: String

    // index into available, -1 when unknown
    @JvmField
    var current: Int = -1
    lateinit var available: List<String>

    /**
     * Checks current against the bounds of available, so an out-of-range index gives null: with 3
     * times, current 2 returns the third, while 3 or -1 return null.
     */
    fun getCurrent(): String? {
        val n = available.size
        return if (current >= 0 && current < n) available[current] else null
    }

    companion object {
        fun parseJson(json: JsonElement): TimesData? {
            var updated = f_2.e(json, "updated") ?: return null
            // current is stored here without a range check; getCurrent applies the check on read.
            var current = f_2.m(json, "current", -1)
            var array = f_2.d(json, "available") ?: return null
            var list = ArrayList<String>()
            for (element in array) {
                // Each entry is read as a JSON primitive's content; a nested object or array
                // throws IllegalArgumentException instead of making parseJson return null.
                list.add(element.jsonPrimitive.content)
            }
            val times = TimesData()
            times.updated = updated
            times.current = current
            times.available = list
            return times
        }
    }
}
