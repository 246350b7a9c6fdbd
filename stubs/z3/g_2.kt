// Stand-in: the JSON library's element functions, handing on to kotlinx.serialization.
package z3

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

object g_2 {
    class Primitive(private val primitive: JsonPrimitive) {
        fun a() = primitive.content
    }

    fun p(element: JsonElement) = Primitive(element.jsonPrimitive)
}
