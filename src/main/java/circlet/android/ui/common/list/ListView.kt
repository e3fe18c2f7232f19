/*
 * Builds a list widget that inflates its layout and connects an architecture view to a
 * ListViewController. The arch view creates a DefaultPresenter from the source factory and passes
 * each rendered view model to the controller. The controller gets its adapter from the adapter
 * factory, bound to the recycler view. Both source and adapter must be assigned before they are
 * invoked, since their factories are dereferenced with !!.
 */
package circlet.android.ui.common.list

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAndroidView
import circlet.android.runtime.arch.ArchAndroidViewImpl
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.getFragmentActivity
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class ListView<Item : Any> @JvmOverloads constructor(
    emptyViewInFirstPage: Boolean,
    filtersSettings: FiltersSettings,
    onStateChanged: ((ListContract.ViewModel.Vm.State) -> Unit)?,
    context: Context
) : FrameLayout(context, null, 0), ArchAndroidView<ListContract.ViewModel, ListContract.Action>, ListContract.View {
    val archView = ArchAndroidViewImpl<ListContract.ViewModel, ListContract.Action>()
    val controller: ListViewController<Item>

    /**
     * Invoked with the session and lifetime when the presenter is built; if it is left null,
     * presenter creation throws NullPointerException.
     */
    var source: ((UserSession, Lifetime) -> ListSource<Item>)? = null
    var adapter: ((RecyclerView, UserSession, Lifetime) -> ListAdapter<Item, RecyclerView.ViewHolder>)? = null
    var presenter: ListPresenter<Item>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_list_view, this, true)

        archView.initArch(this,
            { session, lifetime ->
                DefaultPresenter(
                    this,
                    { activeFilter, viewActions ->
                        Navigation(this@ListView.context.getFragmentActivity(), viewActions, activeFilter, true)
                    },
                    source!!.invoke(session, lifetime),
                    this@ListView.context
                )
            },
            {
                // Reads controller, which is assigned below, when a view model is rendered.
                controller.render(it)
            })

        // The action callback forwards to archView.executeAction; the adapter is built on the
        // inflated R.id.recycler_view.
        controller = ListViewController(this, emptyViewInFirstPage, filtersSettings, { archView.executeAction(this) }, { session, lifetime ->
            adapter!!.invoke(findViewById(R.id.recycler_view), session, lifetime)
        }, onStateChanged)
    }

    override fun showViewModel(viewModel: ListContract.ViewModel) {
        archView.showViewModel(viewModel)
    }

    class DefaultPresenter<Item : Any>(view: ListView<Item>, navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation, source: ListSource<Item>, context: Context) :
        ListPresenter<Item>(view, navigationFactory, context) {
        private val source2 = source

        override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, viewActions: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
            super.onSubscribe(lifetime, session, viewActions, navigation)
            // Runs after super.onSubscribe, so the source is bound with the same lifetime and
            // session only once the base subscription setup is done.
            bindSource(source2, lifetime, session)
        }
    }
}
