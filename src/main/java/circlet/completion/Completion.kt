/*
 * Defines a completion source for the editor: it recognises and formats the word being completed,
 * parses server text into mentions, and names the providers that feed the suggestion list.
 * createItems builds that list from the getProviders result. For each matcher text, it wraps every
 * provider in a BatchSourceOverProvider and merges them into one paged source.
 */
package circlet.completion

import circlet.batchSource.BatchSourceOverProvider
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.XListElementsOnBatchSourceAggregator
import runtime.batchSource.create
import runtime.batchSource.xListElementsOnBatchSourceAggregator
import runtime.matchers.createMatcher
import runtime.reactive.PropertyImpl

interface Completion : MentionDataProvider
{
    fun getTriggerChar(): Char?

    fun formatWord(word: String): String

    fun matches(text: String, position: Int?): Boolean

    fun toUnwrappedMessage(serverText: String): UnwrappedMessage

    fun parse(serverText: String): List<MentionData>?

    fun createItems(
        lifetime: Lifetime,
        chanelVm: M2ChannelVm?,
        matcher: PropertyImpl<String>,
        pageSize: Int,
        ignoreCase: Boolean
    ): XListElementsOnBatchSourceAggregator<GotoItem> {
        // Providers are fetched once here, so each run of the builder lambda below wraps the same
        // provider list.
        val providers = getProviders(chanelVm, lifetime)
        // The matcher property's text becomes a pattern matcher that honours ignoreCase.
        return xListElementsOnBatchSourceAggregator(lifetime, matcher, {
            createMatcher(
                it,
                ignoreCase
            )
        }) { l, matcher1 ->
            val sources = providers.map {
                // The unchecked cast widens each provider's key type to Any so all of them fit one
                // list of sources; nothing checks it at runtime.
                @Suppress("UNCHECKED_CAST")
                BatchSourceOverProvider(it as BatchSourceProvider<GotoItem, Any>, matcher1, lifetime)
            }
            // Merges the wrapped sources into one aggregate paged by pageSize and bound to the
            // lifetime l that the aggregator passes in.
            create(l, pageSize, sources)
        }
    }

    fun getProviders(
        chanelVm: M2ChannelVm?,
        lifetime: Lifetime
    ): List<BatchSourceProvider<GotoItem, *>>
}
