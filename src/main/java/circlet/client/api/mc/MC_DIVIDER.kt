package circlet.client.api.mc

@MCMarkerLegacy
@MCMarker
class MC_DIVIDER : MCBuilder<Any?> {

    /**
     * A divider has no configuration, so build always returns a fresh, empty divider.
     */
    override fun build(): Any = MCDivider()
}
