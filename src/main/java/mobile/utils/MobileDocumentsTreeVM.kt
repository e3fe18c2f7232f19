/*
 * Presents a project's documents as a mobile tree and builds breadcrumbs for the selected folder.
 * Child loading delegates to DocumentsTreeVM.toLoadResult with the data provider and the
 * expanded-container set, while documents are treated as leaves. Breadcrumbs are derived from
 * keyProperty. They walk from the selected folder up through resolved parent references and
 * replace folders the user cannot view with one collapsed inaccessible marker. A root entry is
 * then prepended, followed by a shared-with-me entry when isInaccessibleFolder holds for the
 * current member.
 */
package mobile.utils

import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFolderContainer
import circlet.common.documents.FolderPermissions
import circlet.documents.DocumentsTreeDataProvider
import circlet.documents.DocumentsTreeItem
import circlet.documents.DocumentsTreeVM
import circlet.documents.folderPermissionsChecker
import circlet.documents.isInaccessibleFolder
import circlet.kb.components.structure.ProjectDocumentsTreeDataProvider
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.ui.ChildLoadResult

class MobileDocumentsTreeVM(
    dataProvider: ProjectDocumentsTreeDataProvider,
    workspace: Workspace,
    ctx: MobileVMCtx
) : MobileTreeVM<String, DocumentsTreeItem>(
    { it?.value?.key },
    ctx,
    workspace
) {

    private val dataProvider: DocumentsTreeDataProvider = dataProvider

    private val expanded = PropertyImpl(emptySet<DocumentsTreeItem.ItemsContainer?>())

    // Documents yield an empty result without calling the provider; null and every other item go
    // through toLoadResult.
    override suspend fun fetchChildren(parent: DocumentsTreeItem?): ChildLoadResult<DocumentsTreeItem> {
        return if (parent is DocumentsTreeItem.Document) {
            ChildLoadResult.Empty()
        } else {
            DocumentsTreeVM.toLoadResult(parent, dataProvider, expanded)
        }
    }

    override val breadcrumbs: Property<List<Breadcrumb<String>>> =
        derived(false) {
            val selectedItem = read(keyProperty)
            val folderItem = selectedItem?.value as? DocumentsTreeItem.Folder

            val arenaManager = this@MobileDocumentsTreeVM.workspace.client.arenaManager
            val me = workspace.statusProperty.value
            val breadcrumbs = ArrayList<Breadcrumb<String>>()
            var isInaccessible = false
            var folder = folderItem?.folder?.value
            // Collects breadcrumbs from the selected folder upward, so the list stays leaf-first
            // until it is reversed at the end.
            while (folderItem != null && folder != null) {
                val parentRef = folder.parentFolderRef
                val folderName = folder.name
                // A parentless folder in a personal container or with a blank name ends the walk
                // and gets no breadcrumb.
                if (parentRef == null && (folder.getFolderContainer() is PersonalDocumentContainerInfo || folderName.isBlank())) {
                    break
                }
                val permissions = folder.folderPermissionsChecker(arenaManager)
                val breadcrumb = if (FolderPermissions.canViewFolder(permissions)) {
                    Breadcrumb("f-${folder.id}", folderName)
                } else {
                    inaccessibleBreadcrumb
                }

                // Consecutive inaccessible folders collapse into a single breadcrumb
                if (breadcrumb != inaccessibleBreadcrumb) {
                    if (isInaccessible) {
                        // A hidden run is flushed only when a visible folder follows, e.g. visible
                        // A above hidden B and C above selected D gives D, Inaccessible, A; a
                        // hidden run at the top is dropped.
                        breadcrumbs += inaccessibleBreadcrumb
                        isInaccessible = false
                    }
                    breadcrumbs += breadcrumb
                } else {
                    isInaccessible = true
                }

                // A null parent ends the loop after this step.
                val parentRefValue = parentRef?.resolveOrThrow()

                folder = parentRefValue
            }

            val selectedFolder = folderItem?.folder?.value
            // A selection that is not a folder never adds the shared marker.
            val isSharedWithMe = selectedFolder != null &&
                selectedFolder.isInaccessibleFolder(Ref<TD_MemberProfile>(me.id, me.arenaId, arenaManager), arenaManager)

            val sharedWithMe = if (isSharedWithMe) listOf(sharedWithMeBreadcrumb) else emptyList()
            // Root and the shared marker come first, then the folders reversed to root-first order.
            listOf(Breadcrumb("root", "Root")) + sharedWithMe + breadcrumbs.reversed()
        }

    companion object {
        private val inaccessibleBreadcrumb = Breadcrumb("inaccessible", "Inaccessible")
        private val sharedWithMeBreadcrumb = Breadcrumb("shared with me", "Shared with me")
    }
}
