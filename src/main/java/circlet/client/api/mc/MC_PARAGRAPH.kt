/*
 * Collects elements through the container interfaces it implements and builds them into an
 * MCParagraph with an optional accessory.
 */
package circlet.client.api.mc

@MCMarker
class MC_PARAGRAPH(accessory: MCElementDetails?) :
    LineContainer,
    TextContainer,
    MarkdownContainer,
    GroupContainer,
    FieldsContainer,
    ParagraphContainer,
    MCBuilder<MCParagraph> {

    /**
     * Style and size are fixed here, not taken from the constructor.
     */
    override val style: MessageStyle = MessageStyle.PRIMARY
    override val textSize: MessageTextSize = MessageTextSize.REGULAR
    override val elements: MutableList<MCBuilder<out MCElementDetails>> = ArrayList()

    val accessory: MCElement? = accessory?.toElement()

    override fun build(): MCParagraph {
        // Elements go through collectElements and are then converted in the order it returns.
        return MCParagraph(accessory, collectElements(elements).map { it.toElement() })
    }
}
