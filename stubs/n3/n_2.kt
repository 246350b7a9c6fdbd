// Stand-in: string helpers, handing on to the Kotlin standard library.
package n3

object n_2 {
    fun F(s: String, old: String, new: String) = s.replace(old, new)

    fun s(bytes: ByteArray) = bytes.decodeToString()
}
