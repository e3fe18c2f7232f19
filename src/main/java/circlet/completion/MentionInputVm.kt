/*
 * Resolves mention texts to links and adds what they resolve to into a mentions cache.
 */
package circlet.completion

import circlet.common.mentions.MentionData
import runtime.routing.Location

class MentionInputVm {
    suspend fun resolveMentions(resolvable: List<String>) {
        val mentions = resolvable
            .map { it.trim() }
            .filterNot(String::isEmpty)
        // Empty input returns before any request is made.
        if (mentions.isEmpty() || mentions.all(String::isBlank))
            return
        val requests = mentions
            .map { _href.upsert(WResolveLink("$LINK_PREFIX$it")).lift() }
        val resolved = combineAll(requests)
        // Results pair with the trimmed texts by position, and each entity's position and length
        // cut its label from the text, e.g. position 4 and length 4 in "hey @ann!" give "@ann".
        val mentionsData = resolved
            .zip(mentions)
            .flatMap { (entities, text) ->
                entities
                    .map { mention ->
                        val sub = text.substring(mention.position until mention.position + mention.length)
                        MentionData(
                            sub,
                            sub,
                            Location(mention.link, external = true))
                    }
            }
        mentionsCache.addMentions(mentionsData)
    }
}
