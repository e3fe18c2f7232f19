/*
 * Converts a fetched document into the item shown in the recent-documents list. It adds the star
 * status from the workspace and a folder path built by walking parent folder references.
 */
package circlet.android.ui.documents.all

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.common.star.StarredItemKind
import circlet.platform.api.Ref
import circlet.platform.api.format
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.date.DateFormat

suspend fun Document.toRecent(workspace: Workspace): RecentDocument {
    val id = this.id
    val starInfo = workspace.stars.resolveStatus(id, StarredItemKind.Document).value
    return RecentDocument(
        id,
        starInfo.id,
        this.arenaId,
        this.title,
        starInfo.starred ,
        modified.format(DateFormat.DAY_MONTH_AND_YEAR),
        folderPath(folderRef, ArrayList()),
        bodyInfo
    )
}

// Collects folder names from the given folder up through its parents
private fun folderPath(ref: Ref<DocumentFolder>?, list: ArrayList<String>): List<String> {
    if(ref == null)
    {
        return list.toList()
    }
    val folder = ref.resolveOrThrow()
    list.add(folder.name)
    // Names are added from the document's own folder upward, so a document in folder B inside A
    // gives [B, A]. A null reference means there is no folder, or the top has been reached.
    return folderPath(folder.parentFolderRef, list)
}
