// Stand-in: Base64 decoding, handing on to java.util.Base64.
package y6

import java.util.Base64

object w_2 {
    object a {
        fun a(input: String): ByteArray? = Base64.getDecoder().decode(input)
    }
}
