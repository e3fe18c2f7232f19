/*
 * Mention resolver for predefined mentions. It reports itself as not resolvable and offers no
 * change signal, and its enabled property starts as true.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.completion.MentionChannelContext
import circlet.platform.client.KCircletClient
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal

class PredefinedMentionsResolver(client: KCircletClient) : MentionsResolver {
    private val enabled: PropertyImpl<Boolean> = PropertyImpl(true)
    override val property: PropertyImpl<Boolean>
        get() = enabled

    override val changes: Signal<Unit>?
        get() = null

    override val isResolvable: Boolean
        get() = false

    /**
     * Returns one entry per given mention string, each with a null value. When the context is
     * non-null, each mention must be non-empty, because its first char is read.
     */
    override suspend fun resolveMentions(context: MentionsContext?, mentions: ArrayList<String>): Map<String, MentionData?> {
        return mentions.associateWith { mention ->
            context?.let {
                when (mention[0]) {

                    '@' -> {
                        val name = mention.substring(1)
                        when (val c = it) {
                            is MentionChannelContext -> null
                            else -> null
                        }
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * Both branches return an empty list, so no mentions are found in any text.
     */
    override fun findMentions(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return when (val c = context) {
            is MentionChannelContext -> listOf()
            else -> listOf()
        }
    }
}
