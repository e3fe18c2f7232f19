package circlet.client.api.mc

/**
 * Builds a line whose accessory (icon, image or tag) is given first; the line's elements take the
 * accessory's style.
 */
@MCMarker
class LineBuilder(style: MessageStyle, val size: MessageTextSize, function: (MC_INLINE_GROUP) -> Unit) :
    AccessorizedElementBuilder<MC_INLINE_GROUP>(style, function) {
    override fun createElement(details: MCElementDetails): MC_INLINE_GROUP = MC_INLINE_GROUP(details, accessoryStyle, accessoryStyle, size)
}
