// Stand-in: the radar map server, with expiring tokens and capabilities computed from the clock.
package mapserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private const val EXPIRES_IN = 3600
private const val FRAME_MS = 900_000L

fun startMapServer(port: Int, user: String, password: String): HttpServer {
    val login = JsonObject(mapOf("user" to JsonPrimitive(user), "password" to JsonPrimitive(password)))
    val tokens = HashMap<String?, Long>()
    val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    server.createContext("/authorize/token") { exchange ->
        if (Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()) != login) return@createContext exchange.reply(401, "refused")
        val token = UUID.randomUUID().toString()
        tokens[token] = System.currentTimeMillis() + EXPIRES_IN * 1000L
        exchange.reply(200, """{"access_token":"$token","expires_in":$EXPIRES_IN}""")
    }
    server.createContext("/api/v1/capabilities") { exchange ->
        val expiry = tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")] ?: 0
        if (expiry > System.currentTimeMillis()) exchange.reply(200, capabilities()) else exchange.reply(401, "refused")
    }
    server.start()
    return server
}

private fun capabilities(): String {
    val last = System.currentTimeMillis() / FRAME_MS * FRAME_MS
    val frames = (-4..4).map { "\"${Instant.ofEpochMilli(last + it * FRAME_MS)}\"" }
    val times = """{"updated":${frames[4]},"current":4,"available":[${frames.joinToString()}]}"""
    fun image(id: Int, title: String, lon: Int, lat: Int) =
        """{"id":$id,"title":"$title","times":$times,"extent":{"minLon":$lon,"maxLon":${lon + 60},"minLat":$lat,"maxLat":${lat + 40}}}"""
    return """{"images":[${image(5, "Europe radar", -15, 32)},${image(10, "North America radar", -130, 20)}]}"""
}

private fun HttpExchange.reply(code: Int, body: String) {
    val bytes = body.toByteArray()
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}
