/*
 * Logs by printing tag and message to standard output.
 */
package t5

object n_2 {
    fun i(tag: String, message: String) = println("$tag: $message")
}
