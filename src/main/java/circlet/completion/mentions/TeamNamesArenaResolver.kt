/*
 * Keeps a searchable index of team names, fed by the team arena, and uses it to resolve and find
 * team mentions in text. A coroutine bound to the lifetime subscribes to arena updates, waits for
 * the arena to load, indexes each loaded team, and then sets property to true. Until that flag is
 * set, and always for MentionChannelContext, both lookups return nothing. indexedNames records the
 * name each team id is indexed under, so a rename drops the stale entry and an unchanged name is
 * not added twice.
 */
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
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatch
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import kotlinx.coroutines.yield

class TeamNamesArenaResolver(
    private val client: KCircletClient,
    private val lifetime: Lifetime
) : MentionsResolver {
    /**
     * Becomes true only after the initial index build, and both lookup methods check it first.
     */
    override val property = PropertyImpl(false)

    private val mentionTrie = MentionTrie.Team()

    /**
     * The name each team is indexed under, by team id: arena updates carry only the new record,
     * so the old name to remove is looked up here.
     */
    private val indexedNames = HashMap<String, String>()

    init {
        launchWithLifetime(lifetime, dispatch()) {
            val arena = client.arenaManager.resolveArena(TeamArena.prefix, "TeamMentionsResolver", true)
            // keep the trie in sync when a team's name changes
            arena.updates().forEach(lifetime) { next ->
                val newTeam = next as? TD_Team ?: return@forEach
                val oldName = indexedNames[newTeam.id]
                if (oldName != newTeam.name) {
                    oldName?.let {
                        val mentionData = providersByKey.getValue("t").createMentionData(newTeam.id, it, null)
                        // The stale entry is removed under the old name, and only when mention
                        // data can be built for it.
                        if (mentionData != null) mentionTrie.remove(mentionData, it)
                    }
                    addTeam(newTeam)
                }
            }

            arena.awaitLoaded()

            UserTiming.instance.measure("build TeamMentionTrie") {
                arena.recordList().filterIsInstance<TD_Team>().forEachIndexed { i, t ->
                    if (indexedNames[t.id] != t.name) addTeam(t)
                    // Yields at i = 10, 20, 30 and so on, so a long build lets other coroutines on
                    // the dispatcher run.
                    if (i > 0 && i % 10 == 0) yield()
                }
            }

            property.value = true
        }
    }

    private fun addTeam(team: TD_Team) {
        val mentionData = providersByKey.getValue("t").createMentionData(team.id, team.name, null)
        // When no mention data is built, the team is left out of indexedNames, so a later update
        // or the load loop tries again.
        if (mentionData != null) {
            mentionTrie.add(mentionData, team.name)
            indexedNames[team.id] = team.name
        }
    }

    override suspend fun resolveMentions(
        context: MentionsContext?,
        mentions: ArrayList<String>
    ): Map<String, MentionData?> {
        if (context is MentionChannelContext) return emptyMap()
        return mentions.associateBy({ it }, {
            if (it.startsWith('@') && property.value) {
                val key = it.substring(1)
                // For example, "@dev" is looked up as "dev".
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
