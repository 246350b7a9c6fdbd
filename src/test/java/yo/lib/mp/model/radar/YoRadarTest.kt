/*
 * Tests CapabilitiesData parsing, a full YoRadar load against a local map server, config-string
 * decoding and the per-country choice between radar and map; withSetting puts each changed setting
 * back afterwards.
 */
package yo.lib.mp.model.radar

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.serialization.json.Json
import mapserver.startMapServer
import yo.lib.mp.model.YoModel
import yo.lib.mp.model.location.LocationInfo

class YoRadarTest {
    private fun withSetting(key: String, value: String, block: () -> Unit) {
        // setProperty returns the value it replaced, which the finally block puts back.
        val old = YoModel.remoteConfig.setProperty(key, value)
        try { block() } finally { YoModel.remoteConfig[key] = old }
    }

    /**
     * Port 0 lets the OS choose a free port; the server stops as soon as load() returns, so the
     * asserts that follow rely on loading being done by then.
     */
    private fun loadWith(password: String) = YoRadar().also { radar ->
        val server = startMapServer(0, "radar", password)
        withSetting("foreca_radar_base_url", "http://localhost:${server.address.port}") { radar.load() }
        server.stop(0)
    }

    @Test
    fun parsesCapabilitiesAndSkipsBrokenImage() {
        val times = """"times":{"updated":"u","current":1,"available":["t0","t1"]}"""
        // The second image has no title and an empty extent, and the test expects getImageData(10)
        // to give null for it.
        val json = """{"images":[{"id":5,"title":"Europe",$times,"extent":{"minLon":-15,"maxLon":45.5,"minLat":30,"maxLat":72}},{"id":10,$times,"extent":{}}]}"""
        val data = CapabilitiesData.parseJson(Json.parseToJsonElement(json))!!
        assertNull(data.getImageData(10))
        val image = data.getImageData(5)!!
        // current 1 selects index 1 of available, hence "t1".
        assertEquals("t1", image.times.getCurrent())
        assertEquals(listOf(-15.0, 45.5, 30.0, 72.0), image.extent.run { listOf(minLon, maxLon, minLat, maxLat) })
        // With an index outside available, getCurrent is expected to give null.
        image.times.current = -1
        assertNull(image.times.getCurrent())
    }

    @Test
    fun loadsTokenThenCapabilities() {
        val radar = loadWith("secret")
        assertFalse(radar.isLoading())
        assertTrue(radar.isAuthenticationDatValid())
        assertNotNull(radar.getCapabilities()!!.data.getImageData(CapabilitiesData.ID_EUROPE_RADAR_AND_PRECIP_FORECAST)!!.times.getCurrent())
        // A zero-minute timeout makes the just-loaded capabilities count as expired.
        withSetting("radar_capabilities_expired_timeout_min", "0") { assertNull(radar.getCapabilities()) }
        // A wrong password makes the server refuse the token request, so neither a token nor
        // capabilities get set.
        val refused = loadWith("other")
        assertNull(refused.getCapabilities())
        assertFalse(refused.isAuthenticationDatValid())
    }

    @Test
    fun parsesConfigString() {
        assertEquals("radar", YoRadar.parseConfigString("cmFkYXI="))
        assertNull(YoRadar.parseConfigString("not base64!"))
    }

    private fun choice(country: String) = LocationInfo(country).let { listOf(YoRadar.findRadarLabel(it), YoRadar.findRadarIconId(it), YoRadar.isRadarAvailable(it)) }

    @Test
    fun choosesRadarOrMap() {
        assertEquals(listOf("Radar", "radar_grey", true), choice("de"))
        // Even with Foreca radar disabled, "us" keeps the radar while "br" gets the map.
        withSetting("foreca_radar_enabled", "false") {
            assertEquals(listOf("Radar", "radar_grey", true), choice("us"))
            assertEquals(listOf("Map", "map_grey", false), choice("br"))
        }
    }
}
