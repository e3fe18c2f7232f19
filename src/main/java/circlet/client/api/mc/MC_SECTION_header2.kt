package circlet.client.api.mc

/**
 * Takes an MC_TEXT and ignores it, leaving the text unchanged.
 */
private object MC_SECTION_header2 : (MC_TEXT) -> Unit {
    override fun invoke(p1: MC_TEXT) {}
}
