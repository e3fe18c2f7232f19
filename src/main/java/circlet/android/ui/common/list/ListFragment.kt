/*
 * Base for fragments that show a searchable, filterable list; subclasses supply the presenter and
 * the RecyclerView adapter. Once the view exists, it builds a ListViewController over the root
 * view, wiring dispatchAction for user actions and createAdapter as the adapter factory, and each
 * presenter view model goes to that controller.
 */
package circlet.android.ui.common.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BaseFragmentExperiment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findDescendant
import circlet.android.runtime.utils.initToolbarDefaults
import libraries.coroutines.extra.Lifetime

abstract class ListFragment<Item : Any> : BaseFragmentExperiment<ListContract.Action, ListContract.ViewModel>(), ListContract.View {

    /**
     * Null until onViewCreated runs, so view models that arrive earlier are not rendered.
     */
    var viewController: ListViewController<Item>? = null

    /**
     * Read only once, when onViewCreated builds the controller.
     */
    open val filtersSettings: FiltersSettings = FiltersSettings()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar inside the root view, if there is one
        val toolbar = (requireView() as? ViewGroup)?.findDescendant(Toolbar::class.java)

        // Layouts without a Toolbar skip the default toolbar setup.
        if (toolbar != null) {
            initToolbarDefaults(toolbar, null)
        }

        viewController = ListViewController<Item>(
            view = requireView(),
            hasSearch = true,
            filters = filtersSettings,
            onAction = ::dispatchAction,
            adapterFactory = ::createAdapter,
            onStateChanged = null)
    }

    /**
     * Final, so subclasses provide their presenter through createListPresenter.
     */
    final override fun createPresenter(): BasePresenter<ListContract.Action, ListContract.ViewModel> = createListPresenter()

    /**
     * Passed as a function reference, so the controller chooses when to call it.
     */
    abstract fun createAdapter(session: UserSession, lifetime: Lifetime): ListAdapter<Item, RecyclerView.ViewHolder>

    abstract fun createListPresenter(): ListPresenter<out Item>

    override fun renderViewModel(viewModel: ListContract.ViewModel) {
        viewController?.render(viewModel)
    }
}
