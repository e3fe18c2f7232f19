/*
 * Turns optional article content into description text for the meeting.
 */
package circlet.meetings.vm

import circlet.client.api.ArticleContentRecord
import libraries.coroutines.extra.Lifetimed

class DescriptionMapper : Function2<Lifetimed, ArticleContentRecord?, String?> {
    override fun invoke(p1: Lifetimed, p2: ArticleContentRecord?): String? {
        // Null content gives null, and pinned content gives an empty string instead of its text.
        return when (p2) {
            null -> null
            else -> if (p2.isPinned) "" else p2.content
        }
    }
}
