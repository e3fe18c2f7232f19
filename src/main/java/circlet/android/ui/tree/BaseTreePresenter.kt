package circlet.android.ui.tree

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation

import libraries.coroutines.extra.Lifetime

import mobile.utils.MobileTreeVM

import runtime.reactive.MutableProperty

/**
 * Routes tree actions to model. Until model is set, every action is silently ignored.
 */
abstract class BaseTreePresenter<Key, Item>(
    view: TreeContract.View<Item>,
    buildNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
) : BasePresenter<TreeContract.View<Item>>(view, buildNavigation, null), TreeContract.Presenter<Item> {

    /**
     * Set from outside; read once per action into a local so it cannot change mid-branch.
     */
    var model: MobileTreeVM<Key, Item>? = null

    override suspend fun handleAction(
        lt: Lifetime,
        user: UserSession,
        navigation: Navigation,
        action: ArchAction,
    ) {
        // Any non-tree action causes a cast exception here.
        val treeAction = action as TreeContract.Action<Item>
        when (treeAction) {
            is TreeContract.Action.Select -> {
                val item = treeAction.item
                val localModel = model
                // An item takes priority over a crumb. A crumb is only used when no item is given
                // and model is set.
                when {
                    item != null -> {
                        // Wraps the item with nodeId 0 and folder/loading false, so selection goes
                        // by item, not by node identity.
                        localModel?.selectNode(MobileTreeVM.Item(nodeId = 0, item = item, folder = false, loading = false))
                    }
                    localModel != null -> {
                        val crumb = treeAction.crumb as MobileTreeVM.Breadcrumb<Key>
                        // A key not among the known children gives null, and selectNode then
                        // receives null.
                        val crumbRec = localModel.asyncModel.syncChildren[crumb.key]
                        val crumbNode = crumbRec?.node as MobileTreeVM.Item<Item>?
                        localModel.selectNode(crumbNode)
                    }
                }
            }
            is TreeContract.Action.Expand -> {
                model?.expandNodeItem(treeAction.item)
            }
            is TreeContract.Action.Collapse -> {
                model?.collapseNodeItem(treeAction.item)
            }
        }
    }

}
