/*
 * Reports true when the default SSL context does not support TLSv1.2.
 */
package f7

import javax.net.ssl.SSLContext

object d_2 {
    fun v() = "TLSv1.2" !in SSLContext.getDefault().supportedSSLParameters.protocols
}
