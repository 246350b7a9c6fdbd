/*
 * Keeps the radar capabilities and authentication data fetched by a CapabilitiesLoadTask, and
 * decides how radar is labelled for each location. load runs at most one task at a time. Its
 * finish callback clears loadTask and hands the result to handleLoadTaskFinished, which stores
 * whichever parts arrived. getCapabilities and isAuthenticationDatValid then judge freshness from
 * the stored timestamps. Most accessors call a_2.k().a() first.
 */
package yo.lib.mp.model.radar

import f7.d_2
import java.util.Base64
import t5.a_2
import t5.n_2
import yo.lib.mp.model.YoModel
import yo.lib.mp.model.location.LocationConstants
import yo.lib.mp.model.location.LocationInfo
import yo.lib.mp.model.options.DebugOptions

class YoRadar {
    lateinit var baseUrl: String
    var authenticationData: AuthenticationData? = null
        set(value) {
            a_2.k().a()
            field = value
        }
    private var capabilities: Capabilities? = null

    private var loadTask: CapabilitiesLoadTask? = null

    /**
     * A missing result changes nothing, and a null part keeps the earlier value, so a partial load
     * never clears existing capabilities or authentication data.
     */
    private fun handleLoadTaskFinished(task: CapabilitiesLoadTask) {
        val loadResult = task.result ?: return
        val authenticationData = loadResult.authenticationData
        if (authenticationData != null) this.authenticationData = authenticationData
        val capabilities = loadResult.capabilities
        if (capabilities != null) setCapabilities(capabilities)
    }

    private fun setCapabilities(capabilities: Capabilities) {
        a_2.k().a()
        n_2.i(LOG_TAG, "capabilities updated")
        this.capabilities = capabilities
    }

    /**
     * Stored capabilities stay in place but are hidden once their age reaches the timeout: with 15
     * minutes, an age of 899,999 returns them and 900,000 returns null.
     */
    fun getCapabilities(): Capabilities? {
        a_2.k().a()
        val capabilities = this.capabilities ?: return null
        return if (a_2.f() - capabilities.timestamp < getCapabilitiesExpiredTimeoutMs()) capabilities else null
    }

    fun isAuthenticationDatValid(): Boolean {
        val authenticationData = this.authenticationData ?: return false
        // expiresIn is multiplied by 1000 before the comparison with the age, so 3600 allows any
        // age below 3,600,000.
        return a_2.f() - authenticationData.timestamp < authenticationData.expiresIn * 1000L
    }

    fun isLoading(): Boolean {
        a_2.k().a()
        return loadTask != null
    }

    fun load(): CapabilitiesLoadTask {
        a_2.k().a()
        // A call made while a task is running returns that same task, so all callers share one
        // load.
        loadTask?.let { return it }
        // A debug map server name overrides the remote config URL and is always built as plain
        // http.
        val url = DebugOptions.getMapServerName()?.let { "http://$it.${YoModel.rootDomain}" } ?: YoModel.remoteConfig.forecaRadarBaseUrl
        var baseUrl: String? = url
        // fall back to plain http
        if (d_2.v()) baseUrl = null
        // When d_2.v() is false, the chosen url is kept unchanged.
        this.baseUrl = baseUrl ?: url.replace("https://", "http://")

        // Config text that cannot be decoded becomes an empty id rather than failing the load.
        val networkId = parseConfigString(YoModel.remoteConfig.getString("network_id_new") ?: "") ?: ""
        val contentProviderId = parseConfigString(YoModel.remoteConfig.getString("content_provider_id_new") ?: "") ?: ""

        val loadTask = CapabilitiesLoadTask(this.baseUrl, networkId, contentProviderId)
        this.loadTask = loadTask
        // loadTask is cleared before the result is handled, so isLoading already reports false
        // when the result is stored.
        loadTask.setOnFinishCallbackFun {
            this.loadTask = null
            handleLoadTaskFinished(loadTask)
        }
        loadTask.start()
        return loadTask
    }

    fun getCapabilitiesExpiredTimeoutMs(): Long {
        // The config value is in minutes: 15 becomes 15 * 60 * 1000 = 900,000 ms.
        return YoModel.remoteConfig.getLongParameter("radar_capabilities_expired_timeout_min") * 60 * 1000
    }

    companion object {
        const val LOG_TAG = "YoRadar"

        /**
         * Returns null for input that is not valid Base64, because the decoder's
         * IllegalArgumentException is caught.
         */
        fun parseConfigString(input: String):String? {
            try {
                return Base64.getDecoder().decode(input).decodeToString()
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * A location is radar-aware when it is in the USA or in a country accepted by
         * LocationConstants; this choice picks between the radar and map icon and label below.
         */
        private fun isRadarAwareLocation(locationInfo: LocationInfo)  = locationInfo.isUsa || LocationConstants.isForecaRadarCountry(locationInfo.countryId)

        fun findRadarIconId(locationInfo: LocationInfo): String {
            return (if (isRadarAwareLocation(locationInfo)) "radar_grey" else "map_grey")
        }

        fun findRadarLabel(locationInfo: LocationInfo): String {
            return if (isRadarAwareLocation(locationInfo)) u6.a_2.g("Radar") else u6.a_2.g("Map")
        }

        /**
         * Unlike the icon and label, availability outside the USA depends on a remote config
         * boolean rather than on the country list.
         */
        fun isRadarAvailable(locationInfo: LocationInfo)  = locationInfo.isUsa || YoModel.remoteConfig.getBoolean("foreca_radar_enabled")

        private fun xorBytes(bytes: ByteArray) {
            val key = "Add your photo to YoWindow"
            for (i in bytes.indices) {
                val b = bytes[i]
                key[i % key.length]
            }
        }
    }
}
