/*
 * A personal-files folder view: its private constructor passes the fixed arena id "files" and no
 * scroll id to MobileDocumentFoldersVM.
 */
package mobile.documents

import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

class MobilePersonalFoldersVM private constructor(lifetime: Lifetime, workspace: Workspace) : MobileDocumentFoldersVM(lifetime, workspace, "files", null) {
    override val rootFolderWithPermissions: Property<RootFolderWithPermissions?>
        get() = TODO()
}
