/*
 * Menu action context that names a document folder, plus a project identifier that may be null.
 */
package circlet.client.api.drafts

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.MenuActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentFolderMenuActionContext(
    val folderIdentifier: FolderIdentifier,
    val projectIdentifier: ProjectIdentifier?
) : MenuActionContext
