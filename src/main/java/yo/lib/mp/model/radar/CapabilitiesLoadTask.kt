/*
 * Posts the network and content-provider ids as a JSON user/password body to
 * baseUrl/authorize/token, then sends the returned access_token as a Bearer header to
 * baseUrl/api/v1/capabilities and parses the reply with CapabilitiesData.parseJson. start() runs
 * both requests on the calling thread and fills a new Result step by step, so a failure after the
 * token step leaves authenticationData set and capabilities null. Exceptions are logged and
 * swallowed, and the callback registered beforehand runs after either outcome.
 */
package yo.lib.mp.model.radar

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import rs.lib.mp.json.f_2
import t5.a_2
import t5.n_2

class CapabilitiesLoadTask(private val baseUrl: String, private val networkId: String, private val contentProviderId: String) {
    class Result(var authenticationData: AuthenticationData? = null, var capabilities: Capabilities? = null)

    var result: Result? = null
        private set
    private var onFinish: (() -> Unit)? = null

    fun setOnFinishCallbackFun(fn: () -> Unit) {
        onFinish = fn
    }

    fun start() {
        val result = Result().also { this.result = it }
        try {
            // JsonPrimitive.toString writes each id as a quoted, escaped JSON string.
            val body = """{"user":${JsonPrimitive(networkId)},"password":${JsonPrimitive(contentProviderId)}}"""
            val tokenJson = request("authorize/token", null) { doOutput = true; outputStream.use { it.write(body.toByteArray()) } }
            val authenticationData = AuthenticationData(f_2.e(tokenJson, "access_token")!!, f_2.m(tokenJson, "expires_in", 0), a_2.f())
            result.authenticationData = authenticationData
            val data = CapabilitiesData.parseJson(request("api/v1/capabilities", authenticationData.token) {})
            result.capabilities = data?.let { Capabilities(it, a_2.f()) }
        } catch (e: Exception) {
            n_2.i(YoRadar.LOG_TAG, "capabilities load failed: $e")
        }
        onFinish?.invoke()
    }

    private fun request(path: String, token: String?, send: HttpURLConnection.() -> Unit) = (URL("$baseUrl/$path").openConnection() as HttpURLConnection).run {
        if (token != null) setRequestProperty("Authorization", "Bearer $token")
        send()
        // Non-200 replies throw here and end up in start()'s catch.
        check(responseCode == 200) { "$path answered $responseCode" }
        inputStream.use { Json.parseToJsonElement(it.readBytes().decodeToString()) }
    }
}
