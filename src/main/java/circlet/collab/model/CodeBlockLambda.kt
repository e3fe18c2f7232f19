/*
 * Maps a code block child to source text: a text node gives its value and a break gives a newline.
 */
package circlet.collab.model

import circlet.client.api.richText.RtBreak
import circlet.client.api.richText.RtCodeBlockContentNode
import circlet.client.api.richText.RtText

object CodeBlockLambda : (RtCodeBlockContentNode) -> String {
    override fun invoke(p: RtCodeBlockContentNode): String = when (p) {
        is RtText -> p.value
        is RtBreak -> "\n"
    }
}
