/*
 * Turns tree actions from the view into calls on a MobileTreeVM: selecting a row or breadcrumb,
 * expanding and collapsing. The tree model is assigned from outside, and while it is null every
 * action does nothing.
 */
package circlet.android.ui.tree

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation

import libraries.coroutines.extra.Lifetime

import mobile.utils.MobileTreeVM

import runtime.reactive.MutableProperty

abstract class BaseTreePresenter<Key, Item>(
    view: TreeContract.View<Item>,
    buildNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
) : BasePresenter<TreeContract.Action<Item>, TreeContract.ViewModel<Item>>(view, buildNavigation, null), TreeContract.Presenter<Item> {

    /**
     * Must be set before actions arrive. Until then, each action is ignored.
     */
    var model: MobileTreeVM<Key, Item>? = null

    override suspend fun handleAction(
        lt: Lifetime,
        user: UserSession,
        navigation: Navigation,
        action: TreeContract.Action<Item>,
    ) {
        val treeAction = action
        when (treeAction) {
            is TreeContract.Action.Select -> {
                val item = treeAction.item
                val localModel = model
                // A row item takes priority. The crumb is read only when the item is null.
                when {
                    item != null -> {
                        // Selection goes by the row's node of the tree model.
                        localModel?.selectNode(item.data)
                    }
                    localModel != null -> {
                        // Unchecked cast: the crumb must come from this presenter's own tree, with
                        // keys of type Key.
                        val crumb = treeAction.crumb as MobileTreeVM.Breadcrumb<Key>
                        val crumbRec = localModel.asyncModel.syncChildren[crumb.key]
                        val crumbNode = crumbRec?.node
                        // If the key is missing from syncChildren, crumbNode is null and
                        // selectNode(null) is still called.
                        localModel.selectNode(crumbNode)
                    }
                }
            }
            is TreeContract.Action.Expand -> {
                // Expand and Collapse pass the row's data straight to the model.
                model?.internalExpand(treeAction.item.data)
            }
            is TreeContract.Action.Collapse -> {
                model?.collapse(treeAction.item.data)
            }
        }
    }

}
