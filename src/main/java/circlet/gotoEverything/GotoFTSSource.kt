/*
 * Turns server full-text search results into goto items, paging by the query's cursor and limit.
 * load makes no request for an empty matcher; otherwise it calls findByQuery and keeps only
 * profile hits. Each kept hit becomes a GotoItem with a display name, a member icon, snippet lines
 * and a status badge from the shared cache.
 */
package circlet.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayName
import circlet.client.api.impl.fullTextSearch
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.getUserStatusBadge
import circlet.m2.contacts.type.toUserKey
import circlet.m2.ui.ChatIcon
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.immutable

/**
 * Full-text search source; only profile hits are turned into items
 */
class GotoFTSSource(
    val client: KCircletClient,
    me: MutableProperty<TD_MemberProfile>,
    val userBadgeCache: UserStatusBadgeCache
) : BatchSourceProvider<GotoItem, String> {

    private val currentProfile: Property<TD_MemberProfile> = me

    /**
     * These getters are constants: hanging and pending are always true and done is always false,
     * whatever has been loaded.
     */
    override val isHanging: Boolean get() = true

    override val changes: Source<Unit> = immutable(Unit)

    override val isDone: Boolean get() = false

    override val hasPending: Boolean get() = true

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        // An empty matcher gives no items and makes no request; the incoming cursor is passed
        // back, with null turned into an empty string.
        if (query.matcher.isEmpty) {
            return BatchSourceResponse(emptyList(), query.cursor ?: "")
        }

        val fts = fullTextSearch(client.apiService)
        val result = fts.findByQuery(query.matcher.text, BatchInfo(query.cursor, query.limit))

        // mapNotNull drops every hit whose details are not ProfileHitDetails.
        var items = result.items.mapNotNull { i ->
            i.details.let { details ->
                if (details is ProfileHitDetails) {
                    val profileRef = details.ref
                    val profile = profileRef.resolveOrThrow<TD_MemberProfile>()
                    val displayName = profile.getDisplayName()
                    val badge = getUserStatusBadge(profile, userBadgeCache)
                    // The key is the profile's user key, and GotoItem equality uses only the key,
                    // so two hits on one profile compare equal; each snippet becomes one line of
                    // the form propertyName, colon, snippet.
                    GotoItem(
                        profile.toUserKey(),
                        33554432,
                        displayName,
                        GotoProfile(profile),
                        icon = ChatIcon.Member(profile),
                        secondaryText = i.snippets.map { it.propertyName + ": " + it.snippet },
                        status = badge
                    )
                } else {
                    null
                }
            }
        }
        // The count covers all hits, not just kept items: 10 hits of which 3 are profiles give 3
        // items and a count of 10. The next cursor and the offset come from the search result.
        return BatchSourceResponse(items, result.next, result.items.size, result.offset)
    }
}
