/*
 * Renders one mention as an HTML anchor. The label is the override or the real view, the href is
 * the location from the provider registered for the mention type, and both pass through a
 * five-character HTML escaper.
 */
package circlet.completion.mentions

import circlet.common.mentions.formatLocation
import kotlin.ranges.IntRange

class HtmlMentionFormatter : (String, String, String, String?, IntRange) -> String {
    override fun invoke(userKey: String, mentionType: String, realView: String, override: String?, position: IntRange): String {
        val puc = override ?: realView
        val provider: MentionProvider? = providersByKey[mentionType]
        val loc = provider?.resolveLocation(userKey, realView)

        return "<a href=\"${escapeHtml(formatLocation(null, loc))}\">@${escapeHtml(puc)}</a>"
    }

    /**
     * Example: Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
     */
    private fun escapeHtml(text: String): String {
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
