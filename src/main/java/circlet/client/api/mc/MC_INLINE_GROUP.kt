/*
 * Builds a run of inline elements, with an optional accessory and a text size, into one
 * MCInlineGroup.
 */
package circlet.client.api.mc

@MCMarker
class MC_INLINE_GROUP(
    accessory: MCElementDetails?,
    elementStyle: MessageStyle,
    textStyle: MessageStyle,
    val textSize: MessageTextSize,
) : InlineElementsBuilder(elementStyle, textStyle), MCBuilder<MCInlineGroup> {

    /**
     * The accessory is converted once, at construction.
     */
    val accessory: MCElement? = accessory?.toElement()

    /**
     * Elements keep the order in which they were added.
     */
    override fun build(): MCInlineGroup = MCInlineGroup(
        elements.map(MCInlineElementDetails::toInlineElement),
        accessory,
        textSize
    )
}
