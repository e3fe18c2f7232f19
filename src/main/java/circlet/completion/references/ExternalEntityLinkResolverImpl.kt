/*
 * Turns words and text spans that begin with a known external entity prefix into mention data and
 * link ranges. A coroutine fetches the prefix patterns from the workspace API and builds a trie
 * from them. It rebuilds the trie on every pushed update and fires a change signal each time.
 * resolveMentions and findMentions both read whichever trie is current, so calls made before the
 * first load search an empty trie.
 */
package circlet.completion.references

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.impl.toExternalLinkPatternsService
import circlet.common.mentions.ExternalEntityPatternsTrie
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.platform.api.Unfurl
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.async.backoff
import runtime.defaultDispatch
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.fire
import runtime.routing.Location
import runtime.stringUtils.wordBoundaryRegex

/**
 * The loading coroutine runs on the workspace lifetime, while the pattern request uses a lifetime
 * nested in the one passed here.
 */
class ExternalEntityLinkResolverImpl(workspace: WorkspaceImpl, val lifetime: Lifetime) : ExternalEntityLinkResolver {
    private val workspace: Workspace = workspace
    override val property: PropertyImpl<Boolean>
        get() = initializedProperty
    override val changes: Signal<Unit>
        get() = changeSignal
    override val isResolvable: Boolean
        get() = enabled

    /**
     * Starts with no patterns, so lookups made before loading find no prefix.
     */
    private val patternTrie = Property(Trie(emptyList()))
    /**
     * Turns true after the first pattern list is in the trie and is exposed through property.
     */
    private val initializedProperty = Property(false)
    private val changeSignal: SignalImpl<Unit> = Signal.create()
    /**
     * Constant, so isResolvable always reports true.
     */
    private val enabled = true


    init {
        launchWithLifetime(workspace.lifetime, defaultDispatch, "PrefixEntityLinkPatternResolver") {
            val channel =
                backoff {
                    this@ExternalEntityLinkResolverImpl.workspace.client.apiService.toExternalLinkPatternsService()
                        .getPatterns(this@ExternalEntityLinkResolverImpl.lifetime.makeAsyncNestedOrTerminated())
                }
            // The trie is set before the flag and signal, so anything reacting to them already
            // sees the loaded patterns.
            patternTrie.value = Trie(channel.initial)
            initializedProperty.value = true
            changeSignal.fire()
            // Each later list replaces the whole trie rather than adding to it, then notifies
            // listeners.
            channel.channel.forEach {
                patternTrie.value = Trie(it)
                changeSignal.fire()
            }
        }
    }

    /**
     * Keys are the untrimmed input words in first-seen order; a repeated word overwrites its own
     * entry.
     */
    override suspend fun resolveMentions(
        mentionsContext: MentionsContext?,
        text: ArrayList<String>
    ): Map<String, MentionData?> {
        val result = LinkedHashMap<String, MentionData?>()

        for (word in text) {
            var mentionData: MentionData?
            if (word.length > 50) {
                mentionData = null
            } else {
                val matches = patternTrie.value
                    .searchMaxPrefix(word.trim()).result

                // Keeps a match only when characters follow the prefix. With prefix "ABC" and word
                // "ABC-12", the prefix range ends at 2 and the suffix "-12" trims to "12". If
                // those are entity-name characters, the result is the trimmed word with its
                // patterns. Any rejection gives a null name and no patterns.
                val (segment, patterns) = matches?.takeIf { (segment, _) ->
                    segment.last < word.trim().length - 1
                }?.let { (segment, patterns) ->
                    val suffix = word.trim().substring(segment.last + 1)
                        .trim('-')

                    // Hyphens are stripped at both ends, and what remains must be 1 to 10
                    // entity-name characters.
                    val isValid = suffix.length in 1..10 && suffix.all { ExternalEntityPatternsTrie.isEntityNameChar(it) }
                    if (isValid) word.trim() to patterns else null
                } ?: null to emptyList<ExternalEntityPattern>()

                // Only the first pattern builds the link, and the whole trimmed word serves as
                // name, client view and server view.
                mentionData = patterns.firstOrNull()?.let { pattern ->
                    segment?.let { name ->
                        val link = pattern.buildLink(name)
                        // Repeats the name and link and leaves every other argument null.
                        val unfurl = Unfurl(
                            name, link, name, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null
                        )
                        MentionData(
                            clientView = name,
                            serverView = name,
                            location = Location(link, isAbsolute = true),
                            unfurl = unfurl
                        )
                    }
                }
            }
            result[word] = mentionData
        }


        return result
    }

    /**
     * Indexes each pattern under its own prefix; a lookup yields the matched range and a list of
     * patterns.
     */
    class Trie(patterns: List<ExternalEntityPattern>) : ExternalEntityPatternsTrie<ExternalEntityPattern>() {
        init {
            for (pattern in patterns) {
                add(pattern, pattern.prefix)
            }
        }

        /**
         * From each start offset, the longest pattern prefix plus the entity name that follows it
         * is handed to the matcher with its range; starts without a prefix or a name are skipped.
         */
        fun findAll(
            text: String,
            startOffsets: List<Int>,
            matcher: (String, IntRange, List<ExternalEntityPattern>) -> Pair<String, IntRange>?
        ): List<Pair<String, IntRange>> =
            startOffsets.mapNotNull { start ->
                val (prefix, patterns) = searchMaxPrefix(text, start).result ?: return@mapNotNull null
                // Runs past the prefix over entity-name characters. In "ABC-42 x" with prefix
                // "ABC-" at 0..3, it stops at the space with end 6, if the digits count as name
                // characters. A prefix with nothing after it gives no match.
                var end = prefix.last + 1
                while (end < text.length && ExternalEntityPatternsTrie.isEntityNameChar(text[end])) end++
                if (end == prefix.last + 1) return@mapNotNull null
                // The range starts at the start offset rather than at the prefix and includes the
                // last name character.
                val range = IntRange(start, end - 1)
                matcher(text.substring(range), range, patterns)
            }
    }

    /**
     * Uses the trie that is current at call time for the whole text.
     */
    override fun findMentions(mentionsContext: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        val trie = patternTrie.value
        // Start offsets of the words in text, without the ones at or past its end
        val startEnds = wordBoundaryRegex.split(text, 0)
            .filter { it.isNotEmpty() }
            .runningFold(0) { offset, word -> offset + word.length }
            .dropLastWhile { it >= text.length }
        // FindAllMatcher drops spans longer than 50 characters and spans without patterns.
        return trie.findAll(text, startEnds, FindAllMatcher)
    }
}
