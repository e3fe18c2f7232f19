/*
 * Builds a section from a list of element builders that it shares with the container interfaces it
 * implements. Each text, markdown, fields, line or paragraph call adds a builder to elements.
 * build turns those builders into details and then into the elements of one MCSection. The
 * constructor style becomes the section style, and size is the default text size that container
 * defaults read through textSize. Unlike the legacy section, it has no header or footer.
 */
package circlet.client.api.mc

@MCMarker
public class MC_SECTION_V2(
    val defaultStyle: MessageStyle,
    val size: MessageTextSize
) : MCBuilder<MCSection>,
    LineContainer,
    TextContainer,
    MarkdownContainer,
    GroupContainer,
    FieldsContainer,
    ParagraphContainer
{
    // Holds builders rather than built results, so nothing is built until build runs.
    override val elements: MutableList<MCBuilder<out MCElementDetails>> = ArrayList()

    override val style: MessageStyle = defaultStyle
    
    override val textSize: MessageTextSize
        get() = size
    
    override fun text(
        style: MessageStyle,
        size: MessageTextSize,
        function: (MC_TEXT_V2) -> Unit,
    ) {
        textWithContent("", style, size, function)
    }
    
    override fun markdown(
        style: MessageStyle,
        size: MessageTextSize,
        function: MC_TEXT_V2.() -> Unit,
    ) {
        markdownText("", style, size, function)
    }
    
    override fun markdownText(
        content: String,
        style: MessageStyle,
        size: MessageTextSize,
        function: MC_TEXT_V2.() -> Unit,
    ) {
        // Uses MarkdownContainer's default body, which runs init on a new markdown MC_TEXT_V2 with
        // this content and then adds it to elements.
        super<MarkdownContainer>.markdownText(content, style, size, function)
    }
    
    override fun textWithContent(
        content: String,
        style: MessageStyle,
        size: MessageTextSize,
        function: (MC_TEXT_V2) -> Unit,
    ) {
        super<TextContainer>.textWithContent(content, style, size, function)
    }
    
    override fun textBuilder(size: MessageTextSize): TextBuilder {
        return TextBuilder(size, false, TextAppender(this))
    }

    override fun addFields(
        labelSize: MessageTextSize,
        valueSize: MessageTextSize,
        init: MC_FIELDS_V2.() -> Unit,
    ) {
        super<FieldsContainer>.addFields(labelSize, valueSize, init)
    }

    public fun inlineGroup(
        style: MessageStyle?,
        size: MessageTextSize,
        init: MC_INLINE_GROUP.() -> Unit,
    ) {
        line(style, size, init)
    }

    public fun paragraph(): ParagraphBuilder {
        return ParagraphBuilder(ParagraphAppender(this))
    }

    public fun paragraphWithDetails(
        details: MCElementDetails?,
        init: MC_PARAGRAPH.() -> Unit,
    ) {
        paragraph(details, init)
    }

    override fun build(): MCSection {
        val list = elements.buildElementDetails()
        return MCSection(
            elements = list.map { it.toElement() },
            style = style,
            header = null,
            footer = null,
        )
    }
}
