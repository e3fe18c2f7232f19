/*
 * Document visitor that renders rich text to HTML through a string tag consumer, with its own tag
 * classes for spans, table header cells and headings.
 */
package circlet.collab.model

import circlet.client.api.richText.RtDocumentNode
import circlet.client.api.richText.RtDocumentVisitor
import kotlinx.html.CommonAttributeGroupFacadeFlowHeadingPhrasingContent
import kotlinx.html.HTMLTag
import kotlinx.html.HtmlBlockInlineTag
import kotlinx.html.TD
import kotlinx.html.TagConsumer
import kotlinx.html.stream.createHTML

class HtmlDocumentVisitor : RtDocumentVisitor() {
    /**
     * Identity mapping, so each link target is returned unchanged.
     */
    val linkMapper: (String) -> String = { it }
    val consumer: TagConsumer<String> = createHTML()
    private val nodeConsumers: MutableMap<RtDocumentNode, TagConsumer<*>> = mutableMapOf()
    private val convertedData: MutableMap<TagConsumer<Int>, MutableMap<RtDocumentNode, Int>> = mutableMapOf()

    /**
     * Renders under the tag name "span2" with no namespace, as a tag that is neither inline nor
     * empty, so it gets a closing tag.
     */
    open class S(initialAttributes: Map<String, String>, override val consumer: TagConsumer<*>) :
        HTMLTag("span2", consumer, initialAttributes, null, false, false),
        HtmlBlockInlineTag

    /**
     * Keeps all of TD's behaviour but reports the tag name "th".
     */
    class TH(initialAttributes: Map<String, String>, consumer: TagConsumer<*>) : TD(initialAttributes, consumer) {
        override val tagName: String
            get() = "th"
    }

    class HEADING(initialAttributes: Map<String, String>, override val consumer: TagConsumer<*>) :
        HTMLTag("aaaaa", consumer, initialAttributes, null, false, false),
        CommonAttributeGroupFacadeFlowHeadingPhrasingContent
}
