/*
 * Builds a legacy outline from an accessory and one optional text block, set by markdown or text.
 */
package circlet.client.api.mc

@MCMarkerLegacy
class MC_OUTLINE(val accessory: MCElement?) : MCBuilder<Any?> {

    var text: MCText? = null

    fun markdown(text: String) {
        // Markdown text is always PRIMARY and SMALL.
        this.text = MC_TEXT(true, text, MessageStyle.PRIMARY, MessageTextSize.SMALL)
            .apply { }
            .build()
    }

    fun text(
        text: String = "",
        textSize: MessageTextSize = MessageTextSize.SMALL,
        init: MC_TEXT.() -> Unit = {}
    ) {
        // init runs on the builder before it is built; each call replaces the earlier text.
        this.text = MC_TEXT(false, text, MessageStyle.PRIMARY, textSize)
            .also(init)
            .build()
    }

    /**
     * text stays null if neither method was called.
     */
    override fun build(): Any = MCOutlineLegacy(accessory, text)
}
