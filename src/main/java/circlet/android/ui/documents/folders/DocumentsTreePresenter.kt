/*
 * Builds one project's documents tree and pushes it to a tree view as a series of view models. On
 * subscribe it first shows a loading state, then resolves project and organization references and
 * wraps a tree data provider in a MobileDocumentsTreeVM. That model is stored in the inherited
 * model field. Only after the model reports its root loaded does the presenter subscribe, for
 * lifetime lt, to breadcrumbs and items. Each item list becomes TreeContract.Item rows or an error
 * state.
 */
package circlet.android.ui.documents.folders

import runtime.reactive.PropertyImpl
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.createMobileCtx
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.tree.BaseTreePresenter
import circlet.android.ui.tree.TreeContract
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectDocumentsLocation
import circlet.documents.DocumentsTreeItem
import circlet.kb.components.structure.ProjectDocumentsTreeDataProvider
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.client.api.TD_MemberProfile
import circlet.client.api.PR_Project
import libraries.coroutines.extra.LifetimeSource
import mobile.utils.MobileDocumentsTreeVM
import runtime.reactive.MutableProperty
import runtime.reactive.awaitFirst
import runtime.reactive.immutable

class DocumentsTreePresenter(
    val projectKey: ProjectKeyId,
    view: TreeContract.View<DocumentsTreeItem>,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BaseTreePresenter<String, DocumentsTreeItem>(view, navigation) {

    override suspend fun onSubscribe(lt: LifetimeSource, ws: UserSession, currentWorkspace: PropertyImpl<ActiveWorkspaceAccess?>, nav: Navigation) {

        // Registered first, so the view has a state while the project is resolved and the root
        // loads.
        registerViewModel(TreeContract.ViewModel.Loading())

        val workspace = ws.workspace
        val client = workspace.client
        val projectId = projectKey.getId(client)

        val project = Ref<PR_Project>(projectId, ProjectArena.arenaId, client.arenaManager)
        // The cast throws ClassCastException if the status value is not an ARecord; its id and
        // arenaId form the organization reference.
        val organizationRecord = workspace.statusProperty.value as ARecord
        val organization = Ref<TD_MemberProfile>(organizationRecord.id, organizationRecord.arenaId, client.arenaManager)

        val location = ProjectDocumentsLocation("documents")
        val source = ProjectDocumentsTreeDataProvider(lt, client, project, organization, location.immutable())
        val ctx = createMobileCtx(this, lt)

        val treeModel = MobileDocumentsTreeVM(source, workspace, ctx)
        // Assigned before the await, so the subscriptions below read the same instance through the
        // nullable model field.
        model = treeModel
        // wait for the tree model to be ready before subscribing to its state
        treeModel.rootLoaded.awaitFirst(lt) { it }

        model?.breadcrumbs?.forEach(lt) { breadcrumbs ->
            if (breadcrumbs == null) return@forEach
            registerViewModel(TreeContract.ViewModel.Breadcrumbs(breadcrumbs))
        }

        model?.items?.forEach(lt) { treeItems ->
            val items = treeItems?.map { treeItem ->
                TreeContract.Item(
                    itemId = treeItem.value.key,
                    name = treeItem.value.name.value,
                    indent = treeItem.indent,
                    folder = treeItem.value is DocumentsTreeItem.Folder,
                    loading = treeItem.loading,
                    data = treeItem
                )
            }
            // A null list becomes an error state, while an empty list still registers Items with
            // no rows.
            if (items == null)
                registerViewModel(TreeContract.ViewModel.ItemsErrorLoading())
            else
                registerViewModel(TreeContract.ViewModel.Items(items))
        }
    }
}
