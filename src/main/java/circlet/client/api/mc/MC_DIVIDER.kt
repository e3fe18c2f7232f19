/*
 * Builds a new MCDivider each time, with no settings.
 */
package circlet.client.api.mc

@MCMarkerLegacy
@MCMarker
class MC_DIVIDER : MCBuilder<MCDivider> {

    override fun build(): MCDivider = MCDivider()
}
