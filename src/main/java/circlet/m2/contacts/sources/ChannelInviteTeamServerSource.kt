package circlet.m2.contacts.sources

import circlet.client.M2Ex
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.impl.asM2
import circlet.gotoEverything.providers.GotoTeamServerSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.SectionModel

internal class ChannelInviteTeamServerSource(
    lt: Lifetime,
    workspace: Workspace,
    private val optionalIdProvider: (suspend () -> String?)?
) : GotoTeamServerSource(lt, workspace, SectionModel.EMPTY, null, false, false) {


    /**
     * Team results come from the message search endpoint, scoped by the optional channel id.
     */
    override suspend fun queryServer(query: String, info: BatchInfo): Batch<GoToEverythingTeamData> {
        return M2Ex(client.apiService.asM2()).let { m2 ->
            val b: Batch<GoToEverythingTeamData> =
                m2.searchMessages(query, optionalIdProvider?.invoke(), info)
            val items = b.items.map {
                // XOR with 0x800000 toggles a single bit of the match score; this is a different
                // bit from the one the profile source flips.
                val xoredToPositive = it.match xor 0x800000
                it.copy(match = xoredToPositive)
            }
            return Batch(b.offset, b.isEnd, items)
        }
    }
}
