/*
 * Reads the system property yo.mapServerName, or null when it is unset.
 */
package yo.lib.mp.model.options

object DebugOptions {
    fun getMapServerName(): String? = System.getProperty("yo.mapServerName")
}
