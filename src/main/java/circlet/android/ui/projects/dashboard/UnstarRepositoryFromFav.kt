/*
 * Removes a code repository from the user's starred items through the workspace API.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.Action
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind

internal suspend fun unstarRepositoryFromFav(session: UserSession, action: Action): Unit {
    val star = session.workspace.client.apiService.toStar()
    // The action must be RemoveRepoFromFav, otherwise the cast throws.
    val repoId: String = (action as Action.RemoveRepoFromFav).repo.id
    star.unstar(repoId, StarredItemKind.CodeRepository)
}
