package circlet.android.ui.tree

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import mobile.utils.MobileTreeVM

/**
 * Contract of a tree screen: rows of a lazily loaded tree with breadcrumbs above them.
 */
interface TreeContract {
    interface View<Item> : ArchView<ViewModel<Item>>

    interface Presenter<Item> : ArchPresenter<Action<Item>>

    sealed class Action<out Item> : ArchAction {
        /**
         * A row or, when item is null, a breadcrumb was chosen.
         */
        class Select<Item>(val item: TreeContract.Item<Item>?, val crumb: MobileTreeVM.Breadcrumb<*>?) : Action<Item>()
        class Expand<Item>(val item: TreeContract.Item<Item>) : Action<Item>()
        class Collapse<Item>(val item: TreeContract.Item<Item>) : Action<Item>()
    }

    sealed class ViewModel<out Item> : ArchViewModel {
        class Items<Item>(val items: List<TreeContract.Item<Item>>) : ViewModel<Item>()
        class Breadcrumbs(val items: List<MobileTreeVM.Breadcrumb<*>>) : ViewModel<Nothing>()
        class Loading : ViewModel<Nothing>()
        class ItemsErrorLoading : ViewModel<Nothing>()
    }

    /**
     * One visible row; data is the tree model's node it shows.
     */
    data class Item<T>(
        val itemId: String,
        val name: String,
        val indent: Int,
        val folder: Boolean,
        val loading: Boolean,
        val data: MobileTreeVM.Item<T>
    )
}
