/*
 * Builds a CustomLinkSpan for each rendered link. It reads the link's text from the render props
 * under a key derived from its destination, then has the parser's mention detector classify the
 * link.
 */
package circlet.android.ui.common.markdown

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.Prop
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps

class CustomLinkSpanFactory(
    private val textColor: Int,
    private val mentionBgColor: Int,
    private val attentionBgColor: Int,
    private val parser: MarkdownParser
) : SpanFactory {

    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any {
        val destination = CoreProps.LINK_DESTINATION.require(props)

        // For destination "x" the key is "link-text-x". When no text is stored, the destination
        // itself is used as the text.
        val text = (props.get(Prop.of<String>("link-text-$destination")) ?: destination)

        val mentionType = parser.mentionDetector.detectMentionType(text, destination)

        return CustomLinkSpan(
            textColor,
            mentionBgColor,
            attentionBgColor,
            configuration.theme(),
            destination,
            mentionType,
            configuration.linkResolver()
        )
    }
}
