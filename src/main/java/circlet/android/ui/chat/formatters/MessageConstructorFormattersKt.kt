/*
 * Copies a message-constructor element tree for display, rendering markdown ahead of time and
 * numbering each piece of text. cacheElement is the entry point: it recurses through sections,
 * inline groups, groups, paragraphs and fields, and hands text to cacheText and inline lists to
 * cacheInlineElements. All of these share one idGenerator, so ids follow the order in which the
 * tree is visited. Element types it does not list are returned unchanged and use up no ids.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCFields
import circlet.client.api.mc.MCGroup
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineGroup
import circlet.client.api.mc.MCInlineText
import circlet.client.api.mc.MCParagraph
import circlet.client.api.mc.MCSection
import circlet.client.api.mc.MCText

/**
 * The element's text is carried over as is. Only details change. Child arguments are evaluated in
 * the order they are written, which fixes the ids. A section does elements, then header, then
 * footer. A paragraph does its accessory before its elements. Fields do left before right in each
 * pair. For example, with lastId at 4, a section with one text element, a header and a footer
 * gives ids 5, 6 and 7.
 */
internal fun cacheElement(
        element: MCElement,

        parser: MarkdownParser,
        messageId: String,
        idGenerator: ChatContract.MessageCustomContent.MessageConstructor.IncrementalIdGenerator
): MCElement {
    val id = element.text
    return when (val details = element.details) {
        is MCText -> MCElement(id, cacheText(details, parser, messageId, idGenerator))

        is MCSection -> MCElement(
                id,
                MCCachedSection(
                        elements = cacheElements(details.elements, parser, messageId, idGenerator),
                        style = details.style,
                        header = cacheText(details.header, parser, messageId, idGenerator),
                        footer = cacheText(details.footer, parser, messageId, idGenerator)
                )
        )

        is MCInlineGroup -> MCElement(
                id,
                MCCachedInlineGroup(
                        elements = cacheInlineElements(details.elements, parser, messageId, idGenerator),
                        accessory = details.accessory?.let { cacheElement(it, parser, messageId, idGenerator) },
                        textSize = details.textSize
                )
        )

        is MCGroup -> MCElement(id, MCGroup(cacheElements(details.elements, parser, messageId, idGenerator)))

        is MCParagraph -> MCElement(
                id,
                MCParagraph(
                        accessory = details.accessory?.let { cacheElement(it, parser, messageId, idGenerator) },
                        elements = cacheElements(details.elements, parser, messageId, idGenerator)
                )
        )

        is MCFields -> MCElement(id, MCFields(details.fields.map { (left, right) ->
            left?.let { cacheElement(it, parser, messageId, idGenerator) } to right?.let {
                // Either side of a field pair may be null and stays null, using up no id.
                cacheElement(it,
                        parser, messageId, idGenerator
                )
            }
        }))

        else -> element
    }
}

internal fun cacheText(
        text: MCText?,
        parser: MarkdownParser,
        messageId: String,
        idGenerator: ChatContract.MessageCustomContent.MessageConstructor.IncrementalIdGenerator
): MCCachedText? {
    // A null text returns null before any id is taken, so missing headers or footers leave no gaps
    // in the numbering.
    if (text == null) return null
    val content = ChatMessagesTextRender.render(messageId, text.content, text.markdown, parser)
    // The pre-increment stores the new value back into the shared generator before returning it.
    // If lastId is 7, this text gets "8" and the next one gets "9".
    val id = ++idGenerator.lastId
    return MCCachedText(id.toString(), content, text.markdown, text.accessory, text.style, text.size)
}

internal fun cacheElements(
        list: List<MCElement>,
        parser: MarkdownParser,
        messageId: String,
        idGenerator: ChatContract.MessageCustomContent.MessageConstructor.IncrementalIdGenerator
): List<MCElement> {
    return list.map { cacheElement(it, parser, messageId, idGenerator) }
}

internal fun cacheInlineElements(
        list: List<MCInlineElement>,
        parser: MarkdownParser,
        messageId: String,
        idGenerator: ChatContract.MessageCustomContent.MessageConstructor.IncrementalIdGenerator
): List<MCInlineElement> {
    // Only MCInlineText entries are rendered and given ids. Every other inline element passes
    // through unchanged, in its original position.
    return list.map { el ->
        when (val details = el.details) {
            is MCInlineText -> {
                val content = ChatMessagesTextRender.render(messageId, details.content, details.markdown, parser)
                val id = ++idGenerator.lastId
                // The cached inline text keeps the original markdown flag and style next to the
                // rendered content. The element's own text is unchanged.
                MCInlineElement(el.text, MCCachedInlineText(id.toString(), content, details.markdown, details.style))
            }

            else -> el
        }
    }
}

/**
 * Gives an empty sequence for a null element or null details, so callers need no null checks.
 */
internal fun MCElement?.textContent(): Sequence<String> {
    return this?.details?.textContent() ?: emptySequence()
}
