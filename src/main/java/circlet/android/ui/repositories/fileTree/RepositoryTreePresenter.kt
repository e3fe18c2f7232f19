/*
 * Drives the repository tree view from a MobileRepositoryTreeVM. On subscribe it shows a loading
 * state, resolves the project key, builds the view model and waits for the root. It then streams
 * breadcrumbs and item lists to the view, and a null item list is reported as a loading error.
 */
package circlet.android.ui.repositories.fileTree

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.createMobileCtx
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.tree.BaseTreePresenter
import circlet.android.ui.tree.TreeContract
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.getFilePath
import libraries.coroutines.extra.LifetimeSource
import mobile.utils.MobileRepositoryTreeVM
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst

@StabilityInferred(parameters = 1)
class RepositoryTreePresenter(private val projectKey: String, private val repositoryName: String, private val selectedBranchRef: String?,
                              view: TreeContract.View<GitFile>, navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation) : BaseTreePresenter<String, GitFile>(view, navigation) {

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        session: UserSession,
        workspace: PropertyImpl<ActiveWorkspaceAccess?>,
        nav: Navigation
    ) {

        // Loading is registered first, so the view has a state while the key lookup and the root
        // load suspend.
        registerViewModel(TreeContract.ViewModel.Loading())

        val workspace = session.workspace
        val client = workspace.client
        val key = ProjectKeyId(key = projectKey).getKey(client)

        model = MobileRepositoryTreeVM(
            key,
            repositoryName,
            selectedBranchRef,
            createMobileCtx(this, lt),
            workspace
        )

        model?.rootLoaded?.awaitFirst(lt) // wait until the root is loaded

        // Null breadcrumbs are skipped, so no Breadcrumbs model is registered for them.
        model?.breadcrumbs?.forEach(lt) { branch ->
            if (branch != null) {
                registerViewModel(TreeContract.ViewModel.Breadcrumbs(branch))
            }
        }
        // Each item keeps its path, its getFilePath value, its indent and its loading flag. Folder
        // is true only for GitEntryType.DIR, and the source entry is carried along as data.
        model?.items?.forEach(lt) { items ->
            val resultItem = items?.map { i ->
                TreeContract.Item(i.value.path,
                    getFilePath(i.value),
                    i.indent,
                    folder = i.value.type == GitEntryType.DIR,
                    loading = i.loading,
                    data = i)
            }

            // Only a null list means loading failed; an empty list still registers Items with no
            // rows.
            if (resultItem == null) {
                registerViewModel(TreeContract.ViewModel.ItemsErrorLoading())
            }
            else {
                registerViewModel(TreeContract.ViewModel.Items(resultItem))
            }
        }
    }
}
