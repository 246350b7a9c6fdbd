/*
 * Holds one process-wide RemoteConfig, filled from the classpath resource
 * /remote_config.properties, with typed getters over its entries.
 */
package yo.lib.mp.model

import java.util.Properties

object YoModel {
    const val rootDomain = "localhost"
    val remoteConfig = RemoteConfig()
}

class RemoteConfig : Properties() {
    init {
        // The !! makes the first use of YoModel throw if the resource is missing.
        javaClass.getResourceAsStream("/remote_config.properties")!!.use { load(it) }
    }

    /**
     * A missing key throws here, because the type is non-null.
     */
    val forecaRadarBaseUrl: String get() = getProperty("foreca_radar_base_url")

    fun getString(key: String): String? = getProperty(key)

    fun getLongParameter(key: String) = getProperty(key).toLong()

    fun getBoolean(key: String) = getProperty(key).toBoolean()
}
