/*
 * Lenient JSON field readers: each looks a key up in an object and returns null (or the given
 * default) when the element is not an object, the key is absent or the value has another type.
 */
package rs.lib.mp.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

object f_2 {
    private fun get(json: JsonElement, key: String) = (json as? JsonObject)?.get(key)

    fun d(json: JsonElement, key: String) = get(json, key) as? JsonArray

    /**
     * Only string primitives pass, so a number such as 5 gives null.
     */
    fun e(json: JsonElement, key: String) = (get(json, key) as? JsonPrimitive)?.takeIf { it.isString }?.content

    /**
     * Any value that is not an integer within Int range falls back to default.
     */
    fun m(json: JsonElement, key: String, default: Int) = (get(json, key) as? JsonPrimitive)?.intOrNull ?: default

    fun n(json: JsonElement, key: String) = get(json, key) as? JsonObject
}
