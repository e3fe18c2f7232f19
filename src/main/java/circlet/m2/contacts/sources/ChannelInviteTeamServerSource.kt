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
     * Team results come from the team-for-invite endpoint, scoped by the optional channel id.
     */
    override suspend fun fetchTeams(only: String, info: BatchInfo): Batch<GoToEverythingTeamData> {
        return M2Ex(client.apiService.asM2()).let { m2 ->
            // GoToEverythingTeamData carries no match score here, so the batch is returned as read.
            m2.searchMessages(only, optionalIdProvider?.invoke(), info)
        }
    }
}
