/*
 * Keeps a prefix trie of member usernames from the people arena, so that free text can be scanned
 * for profile mentions and "@name" tokens resolved to them. An init coroutine first subscribes to
 * arena updates and reindexes profiles whose name changed. It then waits for the arena to load and
 * bulk-adds every profile not yet indexed, then sets ready. Until ready is true, both lookup
 * methods return nothing. The trie and the id index are always changed together, so a stale entry
 * can still be found and removed.
 */
package circlet.completion.mentions

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayName
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.yield
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatch
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import kotlin.ranges.IntRange

class ProfileNamesArenaResolver(
    private val client: KCircletClient,
    private val lifetime: Lifetime
) : MentionsResolver {
    override val isResolvable = false

    private val ready = PropertyImpl<Boolean>(false)
    override val property: PropertyImpl<Boolean>
        get() = ready

    override val changes: Signal<Unit>?
        get() = null

    private val profileTrie: MentionTrie.Profile = MentionTrie.Profile()

    /**
     * The username and mention each profile is indexed under, by profile id: arena updates carry
     * only the new record, so the entry to remove is looked up here.
     */
    private val indexed = HashMap<String, Pair<String, MentionData>>()

    init {
        launchWithLifetime(lifetime, dispatch()) {
            val arenaRef = client.arenaManager
                .resolveArena(PeopleArena.prefix, "ProfileNamesArenaResolver", true)

            arenaRef.updates().forEach(lifetime) { next ->
                val newProfile = next as? TD_MemberProfile ?: return@forEach
                val old = indexed[newProfile.id]
                // Reindex only when the name or the display name has changed
                if (old == null || old.first != newProfile.username || old.second.displayText != "@${newProfile.getDisplayName()}") {
                    if (old != null) {
                        // Removal uses the stored username, because the incoming record may
                        // already carry a new one.
                        profileTrie.remove(old.second, old.first)
                    }
                    addProfile(newProfile)
                }
            }
            // The bulk pass runs after the subscription is registered, so an update arriving
            // during loading is not lost; ids it already indexed are skipped to avoid duplicate
            // trie entries.
            arenaRef.awaitLoaded()
            UserTiming.instance.measure("build ProfileMentionTrie") {
                arenaRef.recordList().filterIsInstance<TD_MemberProfile>().forEachIndexed { i, it ->
                    if (indexed[it.id] == null) addProfile(it)
                    // Yields after records 10, 20, 30 and so on, so a large arena does not hold
                    // the dispatcher for the whole build.
                    if (i > 0 && i % 10 == 0) {
                        yield()
                    }
                }
            }
            ready.value = true
        }
    }

    private fun addProfile(profile: TD_MemberProfile) {
        // getValue throws if no provider is registered under "p". A null result leaves the profile
        // unindexed, so a later update retries the add because the id has no entry.
        val mentionData = providersByKey.getValue("p").createMentionData(profile.id, profile.username, profile.getDisplayName())
        if (mentionData != null) {
            profileTrie.add(mentionData, profile.username)
            indexed[profile.id] = profile.username to mentionData
        }
    }

    override suspend fun resolveMentions(context: MentionsContext?, names: ArrayList<String>): Map<String, MentionData?> {
        return names.associateWith {
            // "@alice" looks up "alice"; names without a leading '@', and every name before
            // loading finishes, map to null.
            if (it.startsWith('@') && ready.value)
                profileTrie.findFirst(it.substring(1))
            else null
        }
    }

    override fun findMentions(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return if (ready.value) profileTrie.findAll(text) else emptyList()
    }
}
