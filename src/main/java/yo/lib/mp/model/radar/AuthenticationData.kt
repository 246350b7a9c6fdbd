/*
 * Holds a token with its expires_in value and the clock time it was received.
 */
package yo.lib.mp.model.radar

class AuthenticationData(val token: String, val expiresIn: Int, val timestamp: Long)
