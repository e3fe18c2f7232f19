/*
 * Removes a planning board from the user's starred items through the workspace API.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.Action
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind

private suspend fun unstarBoardFromFav(session: UserSession, action: Action): Unit {
    val star = session.workspace.client.apiService.toStar()
    // The action must be RemoveBoardFromFav, otherwise the cast throws.
    val boardId: String = (action as Action.RemoveBoardFromFav).board.id
    star.unstar(boardId, StarredItemKind.PlanningIssueBoard)
}
