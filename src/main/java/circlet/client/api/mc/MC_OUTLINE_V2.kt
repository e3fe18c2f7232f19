/*
 * Builds the inline elements added to it, in order, into an MCOutlineV2.
 */
package circlet.client.api.mc

@MCMarker
class MC_OUTLINE_V2(elementStyle: MessageStyle) : InlineElementsBuilder(elementStyle, MessageStyle.PRIMARY), MCBuilder<Any> {

    override fun build(): Any {
        return MCOutlineV2(elements.map { it.toInlineElement() })
    }
}
