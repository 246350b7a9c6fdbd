/*
 * g hands back its key argument unchanged, with no lookup.
 */
package u6

object a_2 {
    fun g(key: String) = key
}
