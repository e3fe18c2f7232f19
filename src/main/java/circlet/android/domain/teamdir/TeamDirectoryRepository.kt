/*
 * Hands out per-id sources for members and teams of one workspace. Each source is built on first
 * request with the repository's lifetime, context and client, then reused for the same id.
 */
package circlet.android.domain.teamdir

import circlet.teamdir.TeamDirectoryVm
import circlet.workspaces.Workspace
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class TeamDirectoryRepository(
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val workspace: Workspace
) {
    private val teamDirectoryVm = TeamDirectoryVm(workspace.client, lifetime)

    private val memberSources = mutableMapOf<String, MemberSource>()

    fun getMemberSource(memberId: String): MemberSource =
        memberSources.getOrPut(memberId) { MemberSource(lifetime, coroutineContext, workspace.client, memberId) }

    /**
     * Team sources sit in a weak-keyed map, while member sources stay in a plain map.
     */
    private val teamSources = WeakHashMap<String, TeamSource>()

    fun getTeamSource(id: String): TeamSource =
        teamSources.getOrPut(id) { TeamSource(lifetime, coroutineContext, workspace, teamDirectoryVm, id) }
}
