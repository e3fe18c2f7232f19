/*
 * Contract for finding mention tokens in text and resolving them asynchronously.
 */
package circlet.common.mentions

import runtime.reactive.PropertyImpl
import runtime.reactive.Signal

interface MentionsResolver {
    /**
     * Map values are nullable, so a mention may resolve to null.
     */
    suspend fun resolveMentions(context: MentionsContext?, mentions: ArrayList<String>): Map<String, MentionData?>
    val property: PropertyImpl<Boolean>
    val changes: Signal<Unit>?
    val isResolvable: Boolean

    fun findMentions(context: MentionsContext?, text: String): List<Pair<String, IntRange?>>
}
