/*
 * Builds styled inline text, with a markdown flag, into an MCInlineText.
 */
package circlet.client.api.mc

@MCMarker
class MC_INLINE_TEXT(
    style: MessageStyle,
    content: String,
    val markdown: Boolean
) : MC_TEXT_BASE_V2(content), MCBuilder<Any> {

    val style = style

    /**
     * A new instance is made on each call.
     */
    override fun build(): Any {

        return MCInlineText(
            style,
            content,
            markdown
        )
    }
}
