/*
 * Binds a list screen's views to a ListContract view model, and sends user input back only through
 * onAction. The constructor wires the search input to ChangeSearch actions and hides the features
 * a screen does not use. Each render call maps the view model's state to loading, error or content
 * views and then applies the action state. The list adapter and its pagination listener are
 * created once, on the first Success, because only the view model supplies the session and
 * lifetime the factory needs. The filters adapter is built when filters first appear and dropped
 * again when they run out.
 */
package circlet.android.ui.common.list

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.HorizontalSpaceItemDecoration
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.ui.common.connectivity.ConnectivityView
import circlet.android.ui.common.list.ListContract.Action
import circlet.android.ui.common.list.ListContract.ViewModel
import circlet.android.ui.common.list.ListContract.ViewModel.Vm
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.settings.EmptyStateComponent
import circlet.android.ui.settings.SearchComponent
import com.google.android.material.textfield.TextInputEditText
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

class ListViewController<Item>(
    private val view: View,
    private val hasSearch: Boolean,
    private val filters: FiltersSettings,
    private val onAction: Action.() -> Unit,
    private val adapterFactory: (UserSession, Lifetime) -> ListAdapter<Item, RecyclerView.ViewHolder>,
    private val onStateChanged: ((Vm.State) -> Unit)?,
) {
    /**
     * Stays null until the first Success render, then keeps the adapter that the factory built
     * from that render's session and lifetime.
     */
    private var adapter: ListAdapter<Item, RecyclerView.ViewHolder>? = null
    /**
     * Non-null only while the latest Success has filters; it is reset to null when they run out,
     * so a later non-empty list builds a new one.
     */
    private var filtersAdapter: FiltersAdapter? = null

    // The list layouts name their list recyclerView or, as the select-members and list-view layouts, recycler_view
    private val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView) ?: view.findViewById(R.id.recycler_view)
    /**
     * findViewById returns null when a layout lacks the id, which is why each use of these views
     * below goes through a safe call.
     */
    private val statusText = view.findViewById<TextView>(R.id.statusText)
    private val progressView = view.findViewById<View>(R.id.progressView)
    val emptyState = view.findViewById<EmptyStateComponent>(R.id.emptyState)
    private val connectivityView = view.findViewById<ConnectivityView>(R.id.connectivityView)
    private val searchView = view.findViewById<View>(R.id.searchView)
    private val filtersList = view.findViewById<RecyclerView>(R.id.filtersList)

    init {
        // At this point no adapter exists; render calls this again when it attaches the adapter.
        recyclerView?.setupRecyclerView()

        if (hasSearch) {
            // Only these two view types get a listener; a search view of any other type sends no
            // ChangeSearch.
            when (searchView) {
                is SearchComponent -> searchView.setQueryListener(0) { onAction(Action.ChangeSearch(it.toString())) }
                is TextInputEditText -> searchView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Fires after every edit, including programmatic text changes, and sends
                        // the whole current text rather than the changed part.
                        onAction(Action.ChangeSearch(s.toString()))
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
            }
        } else {
            // render keeps this hidden, since it shows the search view only when hasSearch is set
            // as well.
            searchView?.visibility = View.GONE
        }

        filtersList?.isVisible = filters.enable

        // Added once here, because each addItemDecoration call would stack one more spacing on the
        // filter chips.
        filtersList?.addItemDecoration(HorizontalSpaceItemDecoration(view.resources.getDimensionPixelOffset(R.dimen.s_margin)))
    }

    fun render(viewModel: ViewModel) {
        // Any other ViewModel type leaves the screen untouched, including onStateChanged and the
        // action state.
        if (viewModel !is Vm<*>) return
        val state = viewModel.state
        when {
            // Loading only starts the connectivity indicator; the list, filters and empty state
            // keep whatever the last Success set.
            state is Vm.State.Loading -> connectivityView?.startInitialLoading()

            state is Vm.State.Error -> {
                connectivityView?.finishInitialLoading()
                // The list adapter keeps its previous items; only the empty state is shown over
                // them.
                emptyState?.setMessageRes(null, R.string.list_error)
                emptyState?.show()
            }

            state is Vm.State.Success -> {
                connectivityView?.finishInitialLoading()

                val filters = viewModel.filters
                filtersAdapter?.submitList(filters)
                searchView?.isVisible = hasSearch && viewModel.searchVisible
                emptyState?.isVisible = viewModel.emptyStateVisible

                // Keyed on the RecyclerView having no adapter, so the factory and the scroll
                // listener run once per view, and later renders keep the first session and
                // lifetime.
                if (recyclerView?.adapter == null) {
                    adapter = adapterFactory(viewModel.userSession, viewModel.lifetime)
                    recyclerView?.adapter = adapter
                    if (recyclerView != null) {
                        // Gives the list a LinearLayoutManager when it has none, so the cast below
                        // holds.
                        recyclerView.setupRecyclerView()

                        val llm = recyclerView.layoutManager as LinearLayoutManager
                        // Requests the next page when the list is scrolled close to its end
                        recyclerView.addOnScrollListener(PaginationScrollListener(llm, viewModel.itemsLoadingThreshold) {
                            onAction(Action.LoadNextPage)
                        })
                    }
                }

                // Here filters is the view model's list, which shadows the constructor's
                // FiltersSettings; the lambdas below reach that through this.filters.
                if (filters.isEmpty()) {
                    filtersList?.adapter = null
                    filtersAdapter = null
                } else {
                    if (filtersList?.adapter == null) {
                        filtersAdapter = FiltersAdapter(
                            {
                                // Tapping a disabled filter does nothing, and an enabled one runs
                                // the placeholder callback registered for its exact class, if
                                // there is one.
                                if (it.enabled) {
                                    this.filters.placeholderCallback[it::class.java]?.invoke()
                                }
                            },
                            { this.filters.delete(it) },
                            { this.filters.showAllFilters() },
                            viewModel.lifetime,
                            viewModel.userSession.imageLoader
                        )
                        filtersList?.adapter = filtersAdapter
                    }
                    filtersAdapter?.submitList(filters)
                }

                (adapter as? ListAdapter<Any, RecyclerView.ViewHolder>)?.submitList(viewModel.filteredItems as List<Any>)
            }
        }

        // Called for every Vm state, after the branches above have updated the views.
        onStateChanged?.invoke(state)

        statusText?.isEnabled = viewModel.actionEnabled
        // Any other action state changes nothing, so the status text and progress view keep their
        // last visibility.
        when (val actionState = viewModel.actionState) {
            is Vm.Action.Error -> {
                // A toast is shown on every render whose action state is Error.
                Toast.makeText(view.context, actionState.message, Toast.LENGTH_LONG).show()
                statusText?.setVisibility(View.VISIBLE)
                progressView?.setVisibility(View.INVISIBLE)
                view.findViewById<View>(R.id.statusLayout).isEnabled = true
            }

            is Vm.Action.Progress -> {
                // INVISIBLE rather than GONE keeps the text's space, so the status layout does not
                // change size while progress shows.
                statusText?.setVisibility(View.INVISIBLE)
                progressView?.setVisibility(View.VISIBLE)
                view.findViewById<View>(R.id.statusLayout).isEnabled = false
            }
        }
    }
}
