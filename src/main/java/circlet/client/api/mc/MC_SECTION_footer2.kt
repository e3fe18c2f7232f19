package circlet.client.api.mc

/**
 * A function object that accepts an MC_TEXT and does nothing.
 */
internal object MC_SECTION_footer2 : (MC_TEXT) -> Unit {
    override fun invoke(p1: MC_TEXT) {}
}
