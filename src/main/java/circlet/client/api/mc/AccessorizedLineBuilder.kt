package circlet.client.api.mc

/**
 * Keeps style, text size and the text initializer for use when the line is built.
 */
@MCMarkerLegacy
class AccessorizedLineBuilder internal constructor(private val style: MessageStyle?, private val textSize: MessageTextSize?, private val init: MCText.() -> Unit) {

    private var accessory: MCElement? = null

    /**
     * The line's text follows a tag: the tag is kept as the text's accessory.
     */
    fun withTag(text: String, tagStyle: MessageStyle, body: AccessorizedLineBuilder.() -> Unit) {
        accessory = MCTag(text, tagStyle).toElement()
        body()
    }

    fun text(body: MC_TEXT.() -> Unit) {
        val line = MC_TEXT(false, "", style, textSize).also(body).build().copy(accessory = accessory)
        line.init()
    }
}
