/*
 * Rewrites mentions in text into Markdown links, or strips them down to plain text.
 */
package circlet.completion.mentions

import circlet.common.Mention
import circlet.common.mentions.formatLocation

object MentionConverter {
    fun markdown(text: String): String {
        // Example: user u1, type t, view Ann and no override give [@Ann](<location>
        // "mtk=t,mid=u1"), keeping the type and id in the link title.
        return Mention.replaceMentions(text) { userId, mentionType, realView, override, _ ->
            val puc = override ?: realView
            val provider: MentionProvider? = providersByKey[mentionType]
            val loc = provider?.resolveLocation(userId, realView)

            "[@$puc](${formatLocation(null, loc)} \"mtk=${mentionType},mid=${userId}\")"
        }
    }

    @JvmStatic
    fun stripMentions(text: String): String {
        return Mention.plain(text)
    }
}
