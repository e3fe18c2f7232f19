/*
 * Loads one page of recent public chat channels from the server for a text query and turns each
 * result into a goto item. load sends the query text, cursor and limit to the find-everything API,
 * derives a flag value for each channel, converts it using the shared contact context and badge
 * cache, and returns the items with the next cursor and counts while timing the call.
 */
package circlet.completion.references

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ContactInfoContext
import circlet.client.api.impl.toFindEverything
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts.sources.toGotoEverythingItem
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

class RecentPublicChannelsServerSource(
    lifetime: Lifetime,
    client: KCircletClient,
    meID: String,
    userBadgeCache: UserStatusBadgeCache,
) : BatchSourceProviderBase<GotoItem, String>(client, lifetime) {

    val userStatusBadgeCache = userBadgeCache

    val contactInfoContext = ContactInfoContext(client.arenaManager, meID)

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        val mark = UserTiming.startMark("RecentPublicChannelsServerSource.load(${query.matcher.text})")
        val batch = client.api
            .toFindEverything()
            .chatRecentPublicChannels(
                query.matcher.text,
                BatchInfo(
                    query.cursor,
                    query.limit
                )
            )
        // When match is zero, a fixed constant is used. Otherwise the constant is picked by the
        // access ordinal, and any ordinal above 1 throws. The result is OR-ed with match, so match
        // bits are added on top of it.
        val items = batch.data.map {
            val match = it.match
            // without match bits the flags come from the channel access
            val chatType = if (match == 0) {
                262144
            } else {
                when (it.access.ordinal) {
                    0 -> 16777224
                    1 -> 16777216
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            it.toGotoEverythingItem(chatType or match, contactInfoContext, userStatusBadgeCache, null)
        }
        val res = BatchSourceResponse(items, batch.next, batch.data.size, batch.totalCount)
        UserTiming.reportWithoutData(mark)
        return res
    }

    /**
     * Both getters return fixed values that do not depend on what load returned.
     */
    override val isDone: Boolean get() {
        return false
    }

    override val hasPending: Boolean get() {
        return true
    }
}
