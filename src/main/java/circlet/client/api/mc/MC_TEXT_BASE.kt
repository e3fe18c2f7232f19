/*
 * Accumulates content for a legacy message text. Callers set or append the content, and build then
 * copies it into an MCText along with the markdown flag, style and size. The resulting text never
 * has an accessory.
 */
package circlet.client.api.mc

@MCMarkerLegacy
public abstract class MC_TEXT_BASE(
    public val isMarkdown: Boolean,
    public var content: String,
    public val style: MessageStyle?,
    public val size: MessageTextSize?,
) : MCBuilder<MCText> {

    // ----------------------------------------------------------------------
    //
    // content
    //
    // ----------------------------------------------------------------------

    public fun append(s: String) {
        // Concatenates with no separator, so append("a") followed by append("b") gives "ab".
        content += s
    }

    // ----------------------------------------------------------------------
    //
    // build
    //
    // ----------------------------------------------------------------------

    override fun build(): MCText {
        return MCText(
            content = content,
            markdown = isMarkdown,
            accessory = null,
            style = style,
            size = size,
        )
    }
}
