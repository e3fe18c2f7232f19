/*
 * Builds one MCText from a fixed markdown flag, style and size, plus content that may be appended
 * after construction.
 */
package circlet.client.api.mc

@MCMarker
public class MC_TEXT_V2(
    private val isMarkdown: Boolean,
    private val style: MessageStyle,
    private val size: MessageTextSize,
    private val details: MCElementDetails? = null,
    content: String = "",
) : MC_TEXT_BASE_V2(content), MCBuilder<MCText> {
    override fun build(): MCText {
        // The optional details become the accessory element, and null details mean no accessory.
        return MCText(
            content = content,
            markdown = isMarkdown,
            accessory = details?.toElement(),
            style = style,
            size = size
        )
    }
}
