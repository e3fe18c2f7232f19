/*
 * Removes a document or document folder from the user's starred items through the workspace API.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.documents.DocumentType
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.Action
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind

internal suspend fun unstarDocumentFromFav(session: UserSession, action: Action): Unit {
    val star = session.workspace.client.apiService.toStar()
    val document = (action as Action.RemoveDocFromFav).doc
    // Folders use the DocumentFolder kind; every other document type uses Document.
    star.unstar(document.id, if (document.type == DocumentType.FOLDER) StarredItemKind.DocumentFolder else StarredItemKind.Document)
}
