/*
 * Shows a project repository's file tree. On subscribe it checks the user's VCS read right, works
 * out the start path and branch, builds a MobileRepositoryFileTreeVm, and passes that model's
 * files, directories and branch streams on to the view as view models. handleAction then drives
 * the same model: it moves the path, switches the branch, opens a file, or goes back. The vm field
 * is the state both paths share, so actions change nothing until onSubscribe has set it.
 * isFirstLoad makes sure a linked file's screen opens at most once.
 */
package circlet.android.ui.repositories.fileTree

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.documents.folders.Dir
import circlet.client.api.BranchInfo
import circlet.client.api.GitEntryType
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.findFile
import circlet.client.api.getBranchDisplayName
import circlet.client.api.getFilePath
import circlet.client.api.impl.toCodeViewService
import circlet.client.api.impl.projects
import circlet.common.permissions.VcsRead
import circlet.platform.client.ApiService
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import mobile.repositories.MobileRepositoryFileTreeVm
import mobile.repositories.MobileRepositoryTextFileInfo
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFalse
import runtime.reactive.subscribe

class FileTreePresenter(
    view: FileTreeContract.View,
    private val projectKey: String,
    private val repositoryName: String,

    private val path: String?,
    private val startLine: Int?,
    private val endLine: Int?,
    private val branch: BranchInfo?,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<FileTreeContract.Action, FileTreeContract.ViewModel>(view, createNavigation), FileTreeContract.Presenter {

    companion object : KLogging()

    /**
     * This is null until onSubscribe passes the permission check, so the safe calls in
     * handleAction make earlier actions no-ops.
     */
    private var vm: MobileRepositoryFileTreeVm? = null
    /**
     * Cleared after the first jump to a linked file, so a later resolvePathAndBranch run does not
     * open the file screen again.
     */
    private var isFirstLoad = true

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigationController: Navigation, action: FileTreeContract.Action) {
        when (action) {
            is FileTreeContract.Action.OpenDirectory -> {
                val newPath = action.path
                // Progress is shown only when the path really changes. It is hidden again when
                // filesSource emits the new tree.
                if (newPath != vm?.pathProperty?.value) {
                    registerViewModel(FileTreeContract.ViewModel.ConnectivityViewProgress(true))
                }
                vm?.pathProperty?.value = newPath
            }
            is FileTreeContract.Action.ChangeBranch -> {
                // A null branch, or one whose head and ref both match the current branch, shows no
                // progress, but changeBranch is still called with it.
                if (action.branchInfo != null &&
                    (action.branchInfo.head != vm?.branchSource?.value?.head ||
                        action.branchInfo.ref != vm?.branchSource?.value?.ref)
                ) {
                    registerViewModel(FileTreeContract.ViewModel.ConnectivityViewProgress(true))
                }
                vm?.changeBranch(action.branchInfo)
            }
            is FileTreeContract.Action.OnOpenFile -> {
                // The line-range fields are left null here. The commit comes from the tapped
                // entry, not from the branch.
                vm?.let { vm ->
                    val textFileInfo = MobileRepositoryTextFileInfo(
                        vm.projectKey, repositoryName,
                        action.gitFile.path, vm.branchSource.value?.getBranchDisplayName(),
                        action.gitFile.commit, null, null
                    )
                    registerViewModel(FileTreeContract.ViewModel.FileInfo(textFileInfo))
                }
            }
            is FileTreeContract.Action.OnBackButtonPressed -> {
                // For example, with directories [root, src, src/main] (size 3), index 1 (src)
                // becomes the path and back is consumed. With only [root], the screen closes.
                var consumed = false
                // Progress is shown even when the screen is about to close or the vm is still
                // null.
                registerViewModel(FileTreeContract.ViewModel.ConnectivityViewProgress(true))
                vm?.let { vm ->
                    val directories = vm.directoriesSource.value
                    if (directories.size > 1) {
                        val parentDirPath = directories[directories.size - 2].path
                        vm.pathProperty.value = parentDirPath
                        consumed = true
                    }
                }
                if (!consumed) {
                    registerViewModel(FileTreeContract.ViewModel.CloseScreen)
                }
            }
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        properties: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The spinner stays until the first files emission, or until the permission check fails.
        registerViewModel(FileTreeContract.ViewModel.ConnectivityViewProgress(true))

        val apiService = session.workspace.client.api
        val projectKey = ProjectKey(projectKey)
        registerViewModel(FileTreeContract.ViewModel.RepositoryName(repositoryName))

        // Check vcs permission
        val projectAccess = session.workspace.client.api.projects().getProjectComplete(ProjectIdentifier.Key(projectKey.key))
        // Without VcsRead no vm is built, so every later action does nothing.
        if (!session.workspace.permissions.hasProjectRight(projectAccess, VcsRead)) {
            registerViewModel(FileTreeContract.ViewModel.EmptyState.InsufficientPermissions)
            registerViewModel(FileTreeContract.ViewModel.ConnectivityViewProgress(false))
            return
        }

        // Process file for navigation
        val (normalizedPath, branch) = resolvePathAndBranch(apiService, navigation)

        //Creating vm
        val newVm = MobileRepositoryFileTreeVm(
            lifetime, projectKey, repositoryName, apiService, normalizedPath.trim('/'), branch
        )
        // Stored before the streams are subscribed, so actions taken while loading already reach
        // this model.
        vm = newVm
        newVm.also {
            // Suspends until the first load ends, so the subscriptions below start once the data
            // is in place.
            it.loadingSource.awaitFalse(lifetime)

            it.filesSource.forEach(lifetime) { treeData ->
                registerViewModel(FileTreeContract.ViewModel.ConnectivityViewProgress(false))
                registerViewModel(FileTreeContract.ViewModel.Files(treeData))
                // An empty tree still sends the empty Files list, then adds the NoFiles state.
                if (treeData.isEmpty())
                    registerViewModel(FileTreeContract.ViewModel.EmptyState.NoFiles)
            }

            it.directoriesSource.forEach(lifetime) { directories ->
                if (directories.isNotEmpty()) {
                    // A single directory gives empty breadcrumbs. Deeper paths list every level,
                    // and the entry named "root" gets the repository icon.
                    registerViewModel(FileTreeContract.ViewModel.Breadcrumbs(
                        if (directories.size == 1) emptyList()
                        else directories.map { dir ->
                            Dir(dir.path, dir.name,
                                if (dir.name == "root") R.drawable.ic_git_repo_18 else null)
                        }
                    ))
                }
            }

            // Null branches are skipped, so the button keeps the last non-null branch.
            it.branchSource.forEach(lifetime) { branchInfo ->
                if (branchInfo != null)
                    registerViewModel(FileTreeContract.ViewModel.BranchButton(branchInfo))
            }
        }
    }

    /**
     * Returns the start path and branch. An existing vm wins, so a resubscription keeps the place
     * the user reached. With no path, it returns "/" and the constructor branch.
     */
    private suspend fun resolvePathAndBranch(apiService: ApiService, navigation: Navigation): Pair<String, BranchInfo?> {
        vm?.let { return Pair(it.pathProperty.value, it.branchSource.value) }
        var normalizedBranch: BranchInfo? = branch
        var normalizedPath: String = "/"
        if (path.isNullOrEmpty()) return Pair(normalizedPath, normalizedBranch)
        val codeViewService = apiService.toCodeViewService()
        // The head that the path starts with, as written there, and the commit it is at (both empty when none).
        val historyFile = codeViewService.parseHeadPrefix(ProjectKey(projectKey), repositoryName, path)
            .let { (head, commit) -> Pair(head, BranchInfo(head, commit)) }
            .takeIf { it.second.ref.isNotEmpty() }
        // The head prefix is stripped from the path, and a leading slash is
        // then ensured, so "src/a.kt" becomes "/src/a.kt".
        normalizedPath = path.removePrefix(historyFile?.first ?: "")
        normalizedPath = if (normalizedPath.startsWith("/")) {
            normalizedPath
        } else {
            "/$normalizedPath"
        }

        // A head found in the path replaces the branch passed to the constructor.
        historyFile?.second?.let { normalizedBranch = it }
        val fileInfo = apiService.toCodeViewService()
            .findFile(
                ProjectKey(projectKey),
                repositoryName,
                normalizedBranch?.getBranchDisplayName(),
                normalizedPath
            )
        // Only an entry that was found and has a known type other than DIR counts as a file.
        // Directories and unknown paths keep the normalized path.
        if (
            fileInfo != null &&
            fileInfo.type != GitEntryType.DIR &&
            fileInfo.type != null
        ) {
            // The tree opens on fileInfo.path with the suffix from getFilePath removed.
            normalizedPath = fileInfo.path.removeSuffix(fileInfo.getFilePath())
            // The file screen is opened with the requested line range, but only on the first load.
            if (isFirstLoad) {
                isFirstLoad = false
                val screen = NavigationScreen.FileInRepo(
                    projectKey, repositoryName,
                    normalizedBranch?.getBranchDisplayName(),
                    normalizedBranch?.ref,
                    fileInfo.path, startLine, endLine
                )
                navigation.openScreen(screen, 2131296933)
            }
        }
        // onSubscribe trims slashes from both ends of this path before handing it to the model, so
        // "/" becomes an empty path.
        return Pair(normalizedPath, normalizedBranch)
    }
}
