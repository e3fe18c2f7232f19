/*
 * Loads one page of chat channel members as completion items for mentions, filtered by the typed
 * text. load asks the server for a batch at the query's cursor and limit, then resolves each
 * returned reference to a profile. It drops the current member and any profile that doesn't match,
 * and wraps the rest as GotoItems with a status badge. Paging state travels only in the returned
 * response's next cursor and offset.
 */
package circlet.completion.mentions

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.getUserStatusBadge
import circlet.gotoEverything.providers.gotoProfile.matchProfile
import circlet.m2.contacts.type.refToUserKey
import circlet.m2.contacts2.contactRef
import circlet.m2.ui.ChatIcon
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.MutableProperty
import runtime.reactive.Property

class M2ChannelSubscribersServerSource(
    lifetime: Lifetime,
    client: KCircletClient,
    private val contactRecord: ChatContactRecord,
    private val preferredLanguage: String,
    me: MutableProperty<TD_MemberProfile>,
    val userBadgeCache: UserStatusBadgeCache
) :
    BatchSourceProviderBase<GotoItem, String>(client, lifetime) {
    /**
     * The value is read for every item in load, so a change to the shared property applies from
     * the next page.
     */
    private val currentMember: Property<TD_MemberProfile> = me

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem>? {
        val method = "M2ChannelSubscribersServerSource.load(${query.matcher.text})"
        val mark = UserTiming.startMark(method)

        val ex = M2Ex(client.apiService.asM2)
        val batch = ex.listMessagesAfter(
            BatchInfo(query.cursor, query.limit),
            query.matcher.text,
            ChannelIdentifier.Id(contactRef(contactRecord, client).id),
            null
        )

        val locator = ArrayList<GotoItem>()
        batch.items.forEach { id ->
            val profile = id.resolveOrThrow()
            // resolveOrThrow throws on an unresolved reference, which aborts the whole page. The
            // current member is never offered, and a null from matchProfile drops the profile.
            val match = if (profile.id != currentMember.value.id) matchProfile(
                profile, query.matcher, canBeEmpty = false,
                workspaceLanguage = preferredLanguage
            ) else null
            if (match != null) {
                val badge = getUserStatusBadge(profile, userBadgeCache)
                locator.add(
                    GotoItem(
                        id.refToUserKey(),
                        match.matchScore or 0x8000000,
                        match.text,
                        GotoProfile(
                            profile
                        ),
                        ChatIcon.Member(id.resolveOrThrow()),
                        mainTextDetails = match.matchedField, status = badge
                    )
                )
            }
        }

        // The count passed is the number of items the server returned before filtering, so it can
        // exceed the number of items kept. The timing mark is reported only when no step above has
        // thrown.
        val response = BatchSourceResponse(locator, batch.next, batch.items.size, batch.offset)
        UserTiming.reportWithoutData(mark)
        return response
    }

    override val isDone: Boolean = false
    override val hasPending: Boolean = true
}
