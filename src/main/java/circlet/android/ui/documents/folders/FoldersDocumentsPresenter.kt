/*
 * Drives the screen that lists a project's document folders. On subscribe it shows Loading,
 * resolves the project id and builds a MobileProjectFoldersVM. It merges the view model's loaded
 * flag and item list with a local filter into one stream that emits either an item list or an
 * empty state, each with a breadcrumb path. handleAction pushes or pops dirStack for navigation
 * and points the view model's currentDirId at the new top, and it sends rename, archive and
 * favourite actions to the view model or a documents proxy. Each loaded emission rebuilds dirStack
 * from the folders the view model reports.
 */
package circlet.android.ui.documents.folders

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.AddToFavourites
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.Archive
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.Filter
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.GoBack
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.OpenDir
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.RemoveFromFavourites
import circlet.android.ui.documents.folders.FoldersDocumentsContract.Action.Rename
import circlet.android.ui.documents.folders.FoldersDocumentsContract.ViewModel.Finish
import circlet.android.ui.documents.folders.FoldersDocumentsContract.ViewModel.Items
import circlet.android.ui.documents.folders.FoldersDocumentsContract.ViewModel.Loading
import circlet.android.ui.documents.folders.FoldersDocumentsContract.ViewModel.LoadingError
import circlet.android.ui.documents.folders.FoldersDocumentsContract.ViewModel.NoItems
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.impl.DocumentsProxy
import circlet.client.api.impl.createDocumentsProxy
import com.jetbrains.space.R
import libraries.basics.assertTrue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import mobile.documents.MobileDocumentFoldersItem
import mobile.documents.MobileProjectFoldersVM
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.merge

class FoldersDocumentsPresenter(
        val projectKey: ProjectKeyId,
        val folderKey: String,
        view: FoldersDocumentsContract.View,
        launchNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
        context: Context
) : BasePresenter<FoldersDocumentsContract.Action, FoldersDocumentsContract.ViewModel>(view, launchNavigation, null) {

    /**
     * Assigned in onSubscribe; until then every action that goes through it is skipped by the safe
     * calls.
     */
    private var folderVm: MobileProjectFoldersVM? = null

    /**
     * Breadcrumb stack whose last entry is the open folder: OpenDir pushes, GoBack pops, and each
     * loaded emission replaces the whole contents with rootDir followed by the view model's
     * folders.
     */
    private val dirStack = ArrayList<Dir>()
    /**
     * Holds the lowercased query; it starts empty, so nothing is filtered until a Filter action
     * arrives.
     */
    private val filterText = PropertyImpl("")

    /**
     * Root breadcrumb entry; because it has iconRes set, PathAdapter draws it as an icon instead
     * of text.
     */
    private val rootDir = Dir(
        id = "Documents",
        name = context.getString(R.string.documents_root_title),
        iconRes = R.drawable.ic_account_group
    )

    override suspend fun handleAction(lt: Lifetime, loadedSession: UserSession, navigation: Navigation, action: FoldersDocumentsContract.Action) {
        when (action) {
            is OpenDir -> {
                // Opening the folder already on top is ignored, so repeated taps push no
                // duplicates; otherwise the scroll position is stored on the entry being left
                // before the new one is pushed.
                if (dirStack.lastOrNull()?.id != action.dirId) {
                    if (dirStack.isNotEmpty()) {
                        dirStack.last().scrollPosition = action.scrollPosition
                    }
                    dirStack.add(Dir(action.dirId, action.name))
                    // The screen is not redrawn here; it updates when the stream set up in
                    // onSubscribe emits.
                    folderVm?.currentDirId?.value = action.dirId
                }
            }
            is GoBack -> {
                // With one entry or none there is nowhere to go back to, so the screen finishes.
                if (dirStack.size <= 1) {
                    registerViewModel(Finish)
                } else {
                    dirStack.removeLast()
                    folderVm?.currentDirId?.value = dirStack.last().id
                }
            }
            is Rename -> folderVm?.let { vm ->
                val item = action.item
                // Renaming requires edit permission on the item.
                assertTrue(null, item.permissions.canEdit)
                val documentName = action.newName
                // Documents are renamed through updateDocument and folders through renameFolder2
                // after a cast to DocumentsProxy; a root item throws AssertionError.
                vm.workspace.client.apiService.createDocumentsProxy().run {
                    when (item) {
                        is MobileDocumentFoldersItem.Document -> updateDocument(item.id, documentName)
                        is MobileDocumentFoldersItem.Folder -> (this as DocumentsProxy).renameFolder2(item.id, documentName)
                        is MobileDocumentFoldersItem.Root -> throw AssertionError("Unable to rename root item")
                    }
                }
            }
            is Archive -> {
                folderVm?.archive(action.item)
            }
            is AddToFavourites -> {
                folderVm?.setFavourite(action.item, true)
            }
            is RemoveFromFavourites -> {
                folderVm?.setFavourite(action.item, false)
            }
            is Filter -> {
                // Lowercasing here pairs with the case-sensitive contains in onSubscribe, which is
                // run on lowercased names: "Spec" becomes "spec" and matches "API Spec".
                filterText.value = action.query.lowercase()
            }
        }
    }

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        loadedSession: UserSession,
        state: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Shown before the project id lookup, and it stays until the view model reports loaded.
        registerViewModel(Loading)
        val projectId = loadedSession.workspace.client.run { projectKey.getId(this) }
        val vm = MobileProjectFoldersVM(lt, loadedSession.workspace, projectId, folderKey).also {
            folderVm = it
        }

        // Any change to the loaded flag, the filter or the items reruns this block, which reads
        // the current value of all three rather than the value that changed.
        merge(vm.loaded, filterText, vm.items.source).forEach({
            val isLoaded = vm.loaded.value
            val query = filterText.value
            val items = vm.items.value.run {
                if (query.isEmpty()) {
                    this
                } else {
                    filter { it.name.lowercase().contains(query, ignoreCase = false) }
                }
            }
            // The unfiltered count selects the empty message: 0 items gives the root message,
            // while items that the filter removed entirely give the filter message.
            val itemsSize = vm.items.value.size
            if (isLoaded) {
                val updatedDirs = vm.folders.value.map { folder ->
                    Dir(folder.id, folder.name)
                }.toMutableList()
                // The root entry is only added when the view model reports folders; with none,
                // dirs stays empty and isRoot is true.
                if (updatedDirs.isNotEmpty()) {
                    updatedDirs.add(0, rootDir)
                }
                // dirStack follows the view model's path: folders [A, B] give [root, A, B].
                dirStack.clear()
                dirStack.addAll(updatedDirs)
                // True when the path is empty or holds the root entry alone, as when the view
                // model reports no folders.
                val isRoot = updatedDirs.size <= 1

                if (items.isEmpty()) {
                    // dirId is set from the name of the view model's rootInfo.
                    registerViewModel(
                        NoItems(
                            dirId = vm.rootInfo.value.name,
                            root = isRoot,
                            path = ArrayList(updatedDirs),
                            message = if (itemsSize == 0) R.string.documents_no_items_root else R.string.documents_no_items_filter
                        )
                    )
                } else {
                    // Read after the rebuild, so it comes from the new top entry.
                    val scrollPosition = dirStack.lastOrNull()?.scrollPosition
                    // The path gets its own copy of updatedDirs, as in the NoItems branch.
                    registerViewModel(Items(
                        items = items.toList(),
                        root = isRoot,
                        path = ArrayList(updatedDirs),
                        endpoint = loadedSession.endpoint,
                        scrollPosition = scrollPosition
                    ))
                }
            }
        }, lt)

        // Each error goes to onException and then replaces the screen with LoadingError.
        vm.errors.forEachLifetime(lt) { _, error ->
            this.onException(error)
            registerViewModel(LoadingError())
        }
    }
}
