/*
 * Runs plain server-side profile search for channel invites through the M2 search-channels call.
 * It passes the current channel id from the optional provider, or null when there is no provider.
 * Each returned item has one bit of its match value toggled before the batch is rebuilt.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.M2Ex
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.impl.asM2
import circlet.gotoEverything.providers.gotoProfile.GotoProfileServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.SectionModel

internal class ChannelInviteProfileServerSource(
    cache: UserStatusBadgeCache,
    workspace: Workspace,
    groupTag: String,
    private val optionalIdProvider: (suspend () -> String?)?,
    lifetime: Lifetime,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>
) : GotoProfileServerSource(
    lifetime,
    workspace,
    groupTag,
    cache,
    SectionModel.EMPTY,
    null,
    null,
    false,
    false,
    false,
    secondaryTextAttributes,
    false,
    false,
    ProfileOrgRelation.MEMBER
) {
    override suspend fun queryServer(info: BatchInfo, query: String, refresh: Boolean): Batch<GoToEverythingProfileData> {
        val m2 = M2Ex(client.apiService.asM2())
        val ch = optionalIdProvider?.invoke()
        val b = m2.searchChannels(query, ch, info)
        val items = b.items.map {
            // XOR with 0x8000000 toggles only bit 27, and copy keeps every other field of the
            // item. For example, a match of 5 becomes 0x8000005 (134217733), and applying it again
            // clears the bit.
            val xoredToPositive = it.match xor 0x8000000
            it.copy(match = xoredToPositive)
        }

        // Offset and next cursor are kept from the server batch so paging continues unchanged.
        return Batch(b.offset, b.next, items)
    }
}
