/*
 * Resolves mention strings in message bodies to MentionData through a list of MentionsResolver
 * instances, caches the results, and rewrites the bodies with rendered mentions. Each body is
 * split around excluded markdown blocks, and every resolver scans each segment concurrently. The
 * found strings are grouped per resolver and passed to resolve. There, each normalized key and
 * resolver pair gets one CompletableDeferred that concurrent callers share, so the request runs
 * once. The cache multimap and the recentKeys LRU list, capped at maxCacheSize keys, are touched
 * only inside blocks synchronized on resolvedByKey, and a resolver's changes stream evicts that
 * resolver's entries.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.common.mentions.TextWithExcludedBlocks
import circlet.completion.references.ExternalEntityLinkResolver
import circlet.platform.api.Unfurl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import libraries.async.mapAsync
import libraries.collections.linkedHashSetMultiMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import runtime.backgroundDispatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.whenFirstTrue
import runtime.stringUtils.replaceRanges
import runtime.stringUtils.withoutIntersections

/**
 * Cache of [MentionData] resolved from entities in textual content
 */
class ResolvedMentionsCache(
    private val lifetime: Lifetime,
    private val resolvers: List<MentionsResolver>
) {
    /**
     * mentionData holds the resolved, non-null results per resolver for all bodies, and toReplace
     * pairs each body with the ranges to replace and the mention that goes there.
     */
    data class MentionResolvedData(
        val mentionData: Map<MentionsResolver, List<MentionData>>,
        val toReplace: List<Pair<String, List<Pair<IntRange, MentionData>>>>
    )

    val maxCacheSize = 300 // number of most recently used keys kept in the cache
    /**
     * Maps a normalized key to Resolved entries, one per resolver that has asked for that key.
     */
    private val resolvedByKey = linkedHashSetMultiMap<String, Resolved>()
    /**
     * Kept oldest first, so index 0 is the least recently used key and the one evicted next.
     */
    private val recentKeys = arrayListOf<String>()

    val allResolversEnabled = PropertyImpl(areAllResolversEnabled())

    init {
        // A resolver that is already enabled needs no watcher; for the others, the flag is
        // recomputed the first time their property turns true, so it becomes true only after the
        // last disabled resolver is enabled.
        resolvers.forEach { resolver ->
            if (!resolver.property.value) resolver.property.whenFirstTrue(lifetime) {
                allResolversEnabled.value = areAllResolversEnabled()
            }
            // drop the cached results of this resolver whenever it reports changes
            resolver.changes?.forEach({
                // Synchronized because change callbacks can run while resolve is updating the same
                // multimap.
                synchronized(resolvedByKey) {
                    resolvedByKey.removeValues { _, value -> value.resolver == resolver }
                }
            }, lifetime)
        }
    }

    /**
     * Replaces simple mentions text from server with formatted version.
     *
     * @param context mentions scope
     * @param string input body.
     * @param renderContext renders the replacement text of a resolved mention.
     */
    suspend fun decorate(
        context: MentionsContext?, string: String, renderContext: MentionData.() -> String = { serverView },
        awaitEnabled: Boolean = false, includeTeamNames: Boolean = false
    ): String? =
        decorateWithUnfurls(context, string, renderContext, awaitEnabled, includeTeamNames).first

    /**
     * Replaces simple mentions text from server with formatted version.
     *
     * @param context mentions scope
     * @param renderContext renders the replacement text of a resolved mention.
     * @return the decorated bodies and the unfurls of the resolved mentions.
     */
    suspend fun List<String>.decorateWithUnfurls(
        context: MentionsContext?,
        awaitEnabled: Boolean = false,
        includeTeamNames: Boolean,
        renderContext: MentionData.() -> String = { serverView }
    ): Pair<List<String>, List<Unfurl>> {
        // Every body must be scanned and resolved before any text is replaced.
        val (mentionData, toReplace) = processUnfurls(context, awaitEnabled, includeTeamNames)

        // Each found mention is rendered with renderContext and substituted at its range in that
        // body.
        val decorated = toReplace.map { (s, ranges) ->
            val replacementDirectives = ranges.map { (range, mention) -> range to renderContext(mention) }
            s.replaceRanges(replacementDirectives)
        }
        // Unfurls are taken from every resolved mention of every body, not only from matched
        // ranges; only those with details are kept, and equal ones are merged.
        val unfurls = mentionData.values.flatten().mapNotNull { it.unfurl }
            .filter { it.details != null }
            .distinct()

        return decorated to unfurls
    }

    /**
     * Replaces simple mentions text from server with formatted version.
     *
     * @param context mentions scope
     * @param string input body.
     * @param renderContext renders the replacement text of a resolved mention.
     */
    suspend fun decorateWithUnfurls(
        context: MentionsContext?, string: String, renderContext: MentionData.() -> String = { serverView },
        awaitEnabled: Boolean = false, includeTeamNames: Boolean = true
    ): Pair<String?, List<Unfurl>> {
        // The single string is wrapped in a list of one, so firstOrNull returns its decorated
        // text.
        val (result, unfurls) = listOf(string).decorateWithUnfurls(context, awaitEnabled, includeTeamNames, renderContext)
        return result.firstOrNull() to unfurls
    }

    suspend fun List<String>.processUnfurls(
        context: MentionsContext?,
        awaitEnabled: Boolean,
        includeTeamNames: Boolean
    ): MentionResolvedData {
        val resolvedEntitiesData = map { body ->
            val text = TextWithExcludedBlocks(body, excludedMarkdownBlocks(body))

            val mentionsFound = mutableListOf<Triple<MentionsResolver, IntRange, String>>()
            val excludedBlocks = text.excludedBlocks
            if (excludedBlocks == null) {
                // With no excluded blocks the whole body is scanned except trailing whitespace,
                // e.g. "hi @a  " (length 7) gives 0 until 5.
                val commonMentionRange = 0 until text.text.trimEnd().length
                mentionsFound += resolveSegment(
                    body = body,
                    range = commonMentionRange,
                    context = context,
                    awaitEnabled = awaitEnabled,
                    includeTeamNames = includeTeamNames
                )
            } else {
                // Scans the gaps between blocks taken in start order, e.g. length 20 with blocks
                // 5..9 and 12..14 gives segments 0..4, 10..11 and 15..19.
                var prevSkippedEndIndex = 0

                for (block in excludedBlocks.sortedBy { it.first }) {
                    // A block that starts at or before the previous block's end, or at or past the
                    // body's end, opens no segment.
                    if (prevSkippedEndIndex < block.first && block.first < body.length) {
                        val mentionRegion = prevSkippedEndIndex until block.first
                        mentionsFound += resolveSegment(
                            body = body,
                            range = mentionRegion,
                            context = context,
                            awaitEnabled = awaitEnabled,
                            includeTeamNames = includeTeamNames
                        )
                    }
                    prevSkippedEndIndex = block.last + 1
                }
                // Scans the text after the last excluded block.
                if (prevSkippedEndIndex < body.length) {
                    val mentionRegion = prevSkippedEndIndex until body.length
                    mentionsFound += resolveSegment(
                        body = body,
                        range = mentionRegion,
                        context = context,
                        awaitEnabled = awaitEnabled,
                        includeTeamNames = includeTeamNames
                    )
                }
            }
            return@map body to mentionsFound
        }

        // group resolving requests
        val allResolveRequests: MutableMap<MentionsResolver, MutableList<String>> = mutableMapOf()
        // Collects the found strings per resolver across all bodies, so each resolver gets one
        // resolve call.
        resolvedEntitiesData.forEach { (_, matches) -> matches.forEach { (resolver, _, text) -> allResolveRequests.getOrPut(resolver) { arrayListOf() }.add(text) } }

        // Unresolved strings are dropped here, so positions no longer line up with the requests
        // and matching below goes by view text.
        val resolvedData = allResolveRequests.mapValues { (k, v) -> resolve(context, k, v).filterNotNull() }

        // match the found mentions with the resolved data
        val resolvedEntitiesData2 = resolvedEntitiesData.map { (body, found) ->
            val sort = found.sortedBy { it.first is ExternalEntityLinkResolver }
            val matchedEntitiesData = sort.mapNotNull { (resolver, range, s) ->
                val resolvedEntitiesList = resolvedData.get(resolver)
                // A found string matches the first resolved item whose clientView1 or displayText
                // normalizes to the same text; a string with no match is left unreplaced.
                val data = resolvedEntitiesList?.firstOrNull {
                    listOfNotNull(it.clientView1, it.displayText).map { view -> view.normalize(resolver) }
                        .contains(s.normalize(resolver))
                }
                if (data != null) {
                    range to data
                } else {
                    null
                }
            }

            val data = matchedEntitiesData.withoutIntersections { (range, _) -> range }
                .map { (range, mention) -> range to mention }
            return@map body to data
        }

        return MentionResolvedData(resolvedData, resolvedEntitiesData2)
    }

    private suspend fun resolveSegment(
        body: String,
        range: IntRange,
        context: MentionsContext?,
        awaitEnabled: Boolean,
        includeTeamNames: Boolean
    ): List<Triple<MentionsResolver, IntRange, String>> {
        val text = body.substring(range)
        // Team-name resolvers are skipped unless includeTeamNames is set; each remaining resolver
        // runs in its own job on backgroundDispatcher, and results are concatenated in resolver
        // order.
        return this.resolvers.filter { includeTeamNames || it !is TeamNamesArenaResolver }
            .map { resolver ->
                asyncWithLifetime(lifetime, backgroundDispatcher) {
                    findMentionsWith(awaitEnabled, resolver, context, text) { r, s, rg ->
                        // shift the mention range from the segment to the whole body; a mention
                        // found without a range has no place in the body and is left out
                        rg?.let { Triple(r, IntRange(it.start + range.start, it.endInclusive + range.start), s) }
                    }
                }
            }
            .awaitAll()
            .flatten()
    }

    private suspend fun <T> findMentionsWith(
        awaitEnabled: Boolean,
        resolver: MentionsResolver,
        context: MentionsContext?,
        text: String,
        transform: (MentionsResolver, String, IntRange?) -> T?
    ): List<T> {
        // With awaitEnabled, each resolver waits until its property (its ready flag) becomes true
        // before findMentions runs.
        if (awaitEnabled) resolver.property.awaitTrue(lifetime)
        // A null from transform drops the mention.
        val results = resolver.findMentions(context, text).mapNotNull { (string, range) ->
            transform(resolver, string, range)
        }
        return results
    }

    /**
     * Resolve and cache external entity mentions from strings [toResolve] via [resolver]
     */
    suspend fun resolve(context: MentionsContext?, resolver: MentionsResolver, toResolve: List<String>): List<MentionData?> {
        // The result keeps the length and order of toResolve, duplicates included.
        val mapped = toResolve.map { it.normalize(resolver) }

        val allResolvers: List<Pair<CompletableDeferred<MentionData?>, String?>>
        synchronized(resolvedByKey) {
            // A key already cached moves to the end of recentKeys, and a new key may first evict
            // the oldest one.
            mapped.distinct().forEach { key ->
                if (resolvedByKey.map.containsKey(key)) {
                    // bubble
                    recentKeys.remove(key)
                } else {
                    // E.g. with 300 keys held, a new key evicts recentKeys[0] and its map entry,
                    // then is appended, leaving 300.
                    if (recentKeys.size + 1 > maxCacheSize) {
                        val oldKey = recentKeys.removeAt(0)
                        resolvedByKey.map.remove(oldKey)
                    }
                }
                recentKeys.add(key)
            }

            // An existing deferred is reused even if another call has not completed it yet.
            // Otherwise a new deferred is registered before the request starts, so a repeated key
            // later in the same list reuses it and is requested once. A non-null key marks the
            // entries this call must resolve itself.
            allResolvers = mapped.map { key ->
                val resolved = resolvedByKey.valuesFor(key)
                val existing = resolved.firstOrNull { it.resolver == resolver }
                if (existing != null) {
                    existing.deferred to null
                } else {
                    CompletableDeferred<MentionData?>().also {
                        resolvedByKey.put2(key, Resolved(resolver, it))
                    } to key
                }
            }
        }
        val toResolveJobs = allResolvers.mapNotNull { (json, key) -> key?.let{ it to json } }

        if (toResolveJobs.isNotEmpty()) {
            // All new keys go to the resolver in one batch call.
            val resolved: Map<String, MentionData?> = try {
                resolver.resolveMentions(context, ArrayList(toResolveJobs.map { (key, _) -> key }))
            } catch (e: Throwable) {
                // On failure the entries are removed from the cache so later calls can retry, and
                // the waiting callers receive the same exception.
                val failed = toResolveJobs.map { (_, json) -> json }.toSet()
                synchronized(resolvedByKey) {
                    resolvedByKey.removeValues { _, value -> value.deferred in failed }
                }
                failed.forEach { it.completeExceptionally(e) }
                throw e
            }
            // A key missing from the result completes with null, and that null stays cached.
            toResolveJobs.forEach { (key, json) -> json.complete(resolved[key]) }
        }
        // Also waits on deferreds owned by other concurrent calls, so a failure there is thrown
        // here.
        return allResolvers.map { (json, _) -> json }.awaitAll()
    }

    /**
     * A cache entry: the resolver that produced it and the deferred result, which callers share.
     */
    class Resolved(
        val resolver: MentionsResolver,
        val deferred: CompletableDeferred<MentionData?>
    )

    /**
     * Fills the cache for every non-team resolver without waiting for it to be enabled: mentions
     * are found, grouped per resolver and resolved concurrently, and the results are discarded.
     */
    private suspend fun resolve(context: MentionsContext?, toResolve: String) {
        val allResolversRequests = buildList<MentionsResolver> {
            resolvers.forEach { if (it !is TeamNamesArenaResolver) add(it) }
        }
            .map { resolver ->
                asyncWithLifetime(lifetime, backgroundDispatcher) {
                    findMentionsWith(false, resolver, context, toResolve) { r, s, _ -> r to s }
                }
            }
            .awaitAll()
            .flatten()
            .groupBy({ (r, _) -> r }, { (_, s) -> s })
            .entries

        mapAsync(null, allResolversRequests) { (resolver, keys) ->
            resolve(context, resolver, keys)
        }
    }

    private fun String.normalize(resolver: MentionsResolver): String {
        val trimmed = this.trim()
        if (!resolver.isResolvable) return trimmed.lowercase()
        return trimmed
    }


    /**
     * With no resolvers this returns true.
     */
    private fun areAllResolversEnabled(): Boolean {
        return resolvers.all { it.property.value }
    }
}
