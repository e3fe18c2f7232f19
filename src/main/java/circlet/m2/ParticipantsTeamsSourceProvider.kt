/*
 * Supplies a paged, searchable list of team goto items for one channel, and only when a reactive
 * permission check allows it. The derived flag combines the channel's participant-view permission
 * with the workspace-wide ViewTeams right. Whenever the flag turns true, a retried background
 * search fills totalCount; when it is false, totalCount is set to zero. Each page load runs the
 * same search with the query text, cursor and limit, refreshes totalCount from the returned offset
 * and maps the results to goto items. Listeners see only totalCount changes through changes, and
 * the done, hanging and pending flags always read false.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.impl.asM2
import circlet.common.permissions.ViewTeams
import circlet.client.api.TD_Team
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.teamGotoItem
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.backoffRetry
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.derived
import runtime.reactive.forEachLifetime
import runtime.reactive.mapToUnit

class ParticipantsTeamsSourceProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: String,
    val workspace: Workspace,
    chatPermissions: Property<ChatPermissions?>
) : Lifetimed, BatchSourceProvider<GotoItem, String> {
    private val canViewTeamsParticipants = derived(false) {
        val chatPerms = chatPermissions.live
        // While chat permissions are still null, the check falls back to true, so only the global
        // ViewTeams right decides.
        val canViewParticipants = chatPerms?.checkPermission(ChannelAction.ViewChannelParticipants, false)?.isPermitted ?: true
        canViewParticipants && workspace.permissions.hasGlobalRight(ViewTeams)(this)
    }

    val totalCount = PropertyImpl<Int?>(null)
    val totalCountSource = totalCount.changes.mapToUnit()

    init {
        canViewTeamsParticipants.forEachLifetime(lifetime) { loopLifetime, canView ->
            if (canView) {
                launch(loopLifetime, dispatcher) {
                    backoffRetry {
                        // An empty query with a batch limit of zero fetches no items and only
                        // reads the total from offset; backoffRetry repeats the call if it fails.
                        totalCount.value = M2Ex(client.apiService.asM2()).searchChannelMessages(ChannelIdentifier.Id(channelId), "", BatchInfo(null, 0)).offset
                    }
                }
            } else {
                // Without permission the count becomes zero instead of staying null.
                totalCount.value = 0
            }
        }
    }

    private suspend fun load(): Batch<Ref<TD_Team>> {
        if (!canViewTeamsParticipants.value) return emptyBatch()
        return M2Ex(client.apiService.asM2())
            .searchChannelMessages(ChannelIdentifier.Id(channelId), null, null)
            .also { totalCount.value = it.offset }
    }

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem> {
        val p = if (!canViewTeamsParticipants.value)
            emptyBatch()
        else
            M2Ex(client.apiService.asM2()).searchChannelMessages(ChannelIdentifier.Id(channelId), query.matcher.text, BatchInfo(query.cursor, query.limit))
        // A null offset keeps the previous count rather than clearing it.
        if (p.offset != null)
            totalCount.value = p.offset
        val items = p.items.map { teamGotoItem(it, 4) }
        // The third value is the size of this page only, while the overall total travels
        // separately as offset.
        return BatchSourceResponse(items, p.next, items.size, p.offset)
    }

    override val isDone: Boolean get() = false
    override val isHanging: Boolean get() = false
    override val hasPending: Boolean get() = false
    override val changes: Source<Unit> get() = totalCountSource
}
