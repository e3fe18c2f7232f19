/*
 * Text builder with a fixed size and bold flag; createElement builds an MC_TEXT_V2 from them, the
 * PRIMARY style and the given details.
 */
package circlet.client.api.mc

@MCMarker
class TextBuilder(
        val size: MessageTextSize,
        val bold: Boolean,
        function: (MC_TEXT_V2) -> Unit
) : AccessorizedElementBuilder<MC_TEXT_V2>(MessageStyle.PRIMARY, function) {
    val style = MessageStyle.PRIMARY


    override fun createElement(details: MCElementDetails): MC_TEXT_V2 {
        return MC_TEXT_V2(bold, style, size, details)
    }
}
