/*
 * Starts the map server on port 8080 with a login decoded from two remote-config entries, then
 * loads a YoRadar and prints its images, token validity and radar choice for three countries.
 */
import mapserver.startMapServer
import yo.lib.mp.model.YoModel
import yo.lib.mp.model.location.LocationInfo
import yo.lib.mp.model.radar.YoRadar

fun main() {
    // Either !! throws if a key is missing or parseConfigString gives null.
    val (user, password) = listOf("network_id_new", "content_provider_id_new").map { YoRadar.parseConfigString(YoModel.remoteConfig.getString(it)!!)!! }
    val server = startMapServer(8080, user, password)
    val radar = YoRadar()
    radar.load()
    radar.getCapabilities()?.data?.images?.forEach { println("${it.id} ${it.title}: ${it.times.getCurrent()}") }
    println("token valid: ${radar.isAuthenticationDatValid()}")
    for (info in listOf("us", "de", "br").map(::LocationInfo)) {
        println("${info.countryId}: ${YoRadar.findRadarLabel(info)} ${YoRadar.findRadarIconId(info)} ${YoRadar.isRadarAvailable(info)}")
    }
    server.stop(0)
}
