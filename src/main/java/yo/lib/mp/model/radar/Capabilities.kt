/*
 * Pairs parsed capabilities data with the clock time it was loaded.
 */
package yo.lib.mp.model.radar

class Capabilities(val data: CapabilitiesData, val timestamp: Long)
