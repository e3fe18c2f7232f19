/*
 * Builds one project's document-folder view from its knowledge-base books, each book's root
 * folder, and the user's rights on them. reloadRootFolders fetches books and per-book permissions
 * together into two properties. A derived property combines those two properties with the loaded
 * project into the root entry. A live feed of book records starts a new load when a known book
 * becomes archived, an unknown active book appears, or a known book leaves the project. Failures
 * at every step go to errors.
 */
package mobile.documents

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectArena
import circlet.common.documents.FolderPermissions
import circlet.common.permissions.ArchiveDocuments
import circlet.common.permissions.CreateDocuments
import circlet.common.permissions.EditDocuments
import circlet.common.permissions.ManageDocuments
import circlet.common.permissions.ManageDocuments2
import circlet.common.permissions.ViewFoldersMetadata
import circlet.documents.folderPermissionsChecker
import circlet.kb.KB_Book
import circlet.kb.KB_BookComplete
import circlet.kb.KbBookContextKind
import circlet.kb.api.impl.createKnowledgeBaseService
import circlet.platform.api.Ref
import circlet.platform.client.recordsLive
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.projects.instance
import circlet.workspaces.Workspace

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

import runtime.dispatch
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.loadValue
import runtime.reactive.valueOrNull

open class MobileProjectFoldersVM(
    lifetime: Lifetime,
    override val workspace: Workspace,
    val projectId: String,
    navPanelScrollId: String?
) : MobileDocumentFoldersVM(lifetime, workspace, arenaId = projectId, navPanelScrollId = navPanelScrollId) {
    /**
     * Null until the first load finishes, which keeps the derived root null as well; after that it
     * holds the books from the latest fetch.
     */
    val books = PropertyImpl<List<KB_BookComplete>?>(null)
    /**
     * Maps a book id to permissions on that book's root folder. Its keys also tell the live
     * listener which books are currently known.
     */
    val permissionsByBook: PropertyImpl<Map<String, MobileDocumentFoldersItemPermissions>> = PropertyImpl(emptyMap())

    /**
     * Assigned in init and null while books or the project value is missing.
     */
    final override val rootFolderWithPermissions: Property<RootFolderWithPermissions?>

    val project: LoadingProperty<PR_ProjectComplete> = instance.getProjectCompleteById(
        lifetime,
        workspace, ProjectIdentifier.Id(projectId)
    )

    init {
        // Resolves the project record in the projects arena, fetching it when it is not held
        // locally.
        loadValue(CoroutineStart.DEFAULT) {
            Ref<PR_Project>(projectId, ProjectArena.arenaId, workspace.client.arenaManager).resolveOrFetch()
        }

        rootFolderWithPermissions = derived(false) {
            val bookList = read(books) ?: return@derived null
            val projectComplete = read(project)?.valueOrNull() ?: return@derived null
            val permissions = read(permissionsByBook)
            // One entry per book, in fetch order; a book with no entry in the map falls back to
            // NONE.
            val rootFolders = bookList.map { bookComplete ->
                FolderWithPermissions(
                    bookComplete.rootDocFolder,
                    permissions[bookComplete.book.id] ?: MobileDocumentFoldersItemPermissions.NONE
                )
            }
            val permissionsVm = workspace.permissions
            val bookCreateFile = permissionsVm.hasProjectRight(projectComplete, CreateDocuments)
            // In the first permissions object, the first two flags come from CreateDocuments, the
            // third from ViewFoldersMetadata, and the other five are false; the second object
            // grants all eight.
            RootFolderWithPermissions(
                MobileDocumentFoldersItemPermissions(
                    bookCreateFile,
                    permissionsVm.hasProjectRight(projectComplete, CreateDocuments),
                    permissionsVm.hasProjectRight(projectComplete, ViewFoldersMetadata),
                    false,
                    false,
                    false,
                    false,
                    false
                ),
                MobileDocumentFoldersItemPermissions(true, true, true, true, true, true, true, true),
                rootFolders
            )
        }

        // Project load failures are reported; the root stays null for as long as the project has
        // no value.
        project.forEachFailure(lifetime) { errors.report(it) }

        launchWithLifetime(lifetime, dispatch()) {
            try {
                // knowledge-base book arena
                val arena = workspace.client.arenaManager.resolveArena("kbBook-", false)
                arena.recordsLive<KB_Book>(lifetime, false).forEach({ inBooks ->
                    val projectBooks = inBooks.filter { it.project?.id == projectId }
                    // A project book counts if it is archived but still known from the last load, or
                    // not archived and not yet known.
                    val hasArchivedBooks = projectBooks.any { it.archived == permissionsByBook.value.containsKey(it.id) }
                    val otherBooks = inBooks.filter { it.project?.id != projectId }
                    // A book of another project matters only if it is still in the map, meaning it
                    // used to be one of this project's books.
                    val hasPublicBooks = otherBooks.any { permissionsByBook.value.containsKey(it.id) }
                    // a known book changed or left this project
                    if (hasArchivedBooks || hasPublicBooks) {
                        reloadRootFolders()
                    }
                }, lifetime)
            } catch (t: Throwable) {
                errors.report(t)
            }
        }

        // Initial load; any later load is started only by the live listener above.
        reloadRootFolders()
    }

    private fun reloadRootFolders() {
        // Each call starts its own coroutine; on any exception both properties keep their previous
        // values and the error is reported.
        launchWithLifetime(lifetime, dispatch()) {
            try {
                val loadedBooks = workspace.client.apiService.createKnowledgeBaseService().getBooks(KbBookContextKind.PROJECT, projectId)
                val kbPermissions = loadedBooks.associateBy({ it.book.id }) { bookComplete ->
                    val rootFolder = bookComplete.rootDocFolder.resolve().folder.resolve()
                    val checker = rootFolder.folderPermissionsChecker(workspace.client.arenaManager)
                    // Per book: the first two flags are false; the third, fourth and eighth come
                    // from canViewFolder; the fifth from either manage right; the sixth from
                    // EditDocuments; the seventh from ArchiveDocuments.
                    MobileDocumentFoldersItemPermissions(
                        false,
                        false,
                        FolderPermissions.canViewFolder(checker),
                        FolderPermissions.canViewFolder(checker),
                        (checker.hasRight(ManageDocuments2) || checker.hasRight(ManageDocuments)),
                        (checker.hasRight(EditDocuments)),
                        (checker.hasRight(ArchiveDocuments)),
                        FolderPermissions.canViewFolder(checker)
                    )
                }
                // Written before books, so that once the new list is visible the derived root
                // already finds entries for its books.
                permissionsByBook.value = kbPermissions
                books.value = loadedBooks
            } catch (t: Throwable) {
                errors.report(t)
            }
        }
    }
}
