package circlet.completion.mentions

import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.completion.MentionChannelContext
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import kotlin.ranges.IntRange
import kotlinx.coroutines.Dispatchers
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.Runtime
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import kotlinx.coroutines.yield
import runtime.reactive.awaitLoaded

class TeamNamesArenaResolver(
    private val client: KCircletClient,
    private val lifetime: Lifetime
) : MentionsResolver {
    override val property = PropertyImpl(false)

    private val mentionTrie = MentionTrie.Team()

    init {
        launchWithLifetime(lifetime, Dispatchers.Runtime) {
            // The update subscription is made before awaitLoaded so that renames during the
            // initial load are not missed.
            val arena = client.arenaManager.resolveArena(TeamArena.prefix, "TeamMentionsResolver", useEventsCatchUp = true)
            // keep the trie in sync when a team's name changes
            arena.updates.subscribe(lifetime) { old, next ->
                val oldTeam = old as? TD_Team
                val newTeam = next as? TD_Team
                // Only a name change touches the trie; other field updates leave the indexed key
                // unchanged.
                if (oldTeam?.name != newTeam?.name) {
                    oldTeam?.let {
                        val mentionData = providersByKey.getValue("t").createMentionData(it.id, it.name, null)
                        // Removal uses the old name, since the trie is keyed by name and the new
                        // name would not find the entry.
                        if (mentionData != null) mentionTrie.remove(mentionData, it.name)
                    }
                    newTeam?.let {
                        val mentionData = providersByKey.getValue("t").createMentionData(it.id, it.name, null)
                        if (mentionData != null) mentionTrie.add(mentionData, it.name)
                    }
                }
            }

            arena.awaitLoaded()

            UserTiming.traceTiming("build TeamMentionTrie") {
                arena.items.forEachIndexed { i, t ->
                    val mentionData = providersByKey.getValue("t").createMentionData(t.id, t.name, null)
                    if (mentionData != null) mentionTrie.add(mentionData, t.name)
                    // Yields every ten teams so a large arena does not hold the dispatcher for the
                    // whole build.
                    if (i > 0 && i % 10 == 0) yield()
                }
            }

            // Set only after the full build, so lookups never see a partially built trie.
            property.value = true
        }
    }

    override suspend fun resolveMentions(
        context: MentionsContext?,
        mentions: ArrayList<String>
    ): Map<String, MentionData?> {
        // Team mentions are not resolved in channel contexts.
        if (context is MentionChannelContext) return emptyMap()
        return mentions.associateBy({ it }, {
            if (it.startsWith('@') && property.value) {
                // Drops the leading '@'; tokens without it map to null.
                val key = it.substring(1)
                mentionTrie.findFirst(key)
            } else null
        })
    }

    override fun findMentions(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return when (context) {
            is MentionChannelContext -> emptyList()
            else -> if (property.value)
                mentionTrie.findAll(text) else emptyList()
        }
    }

    override val changes: Signal<Unit>?
        get() = null

    override val isResolvable: Boolean
        get() = false
}
